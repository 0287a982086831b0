/*
 * Adapts an RxJava Action1 so each emitted value is cast to UrlShortener and passed to showUrl on
 * the EpisodeListActivity given to create; a value of another type fails the cast.
 */
package in.co.gallavel.tvshows.activity;

import in.co.gallavel.datalib.model.UrlShortener;

import rx.functions.Action1;

final class EpisodeUrlCallback implements Action1 {
  private final EpisodeListActivity activity;

  private EpisodeUrlCallback(EpisodeListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EpisodeListActivity activity) {
    return new EpisodeUrlCallback(activity);
  }

  @Override
  public void call(Object urlShortener) {
    activity.showUrl((UrlShortener) urlShortener);
  }
}
