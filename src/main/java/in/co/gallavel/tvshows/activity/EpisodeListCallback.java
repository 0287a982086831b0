/*
 * Adapts an RxJava Action1 so each emitted value is cast to a List and passed to showEpisodes on
 * the EpisodeListActivity given to create.
 */
package in.co.gallavel.tvshows.activity;

import java.util.List;

import rx.functions.Action1;

final class EpisodeListCallback implements Action1 {
  private final EpisodeListActivity activity;

  private EpisodeListCallback(EpisodeListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EpisodeListActivity activity) {
    return new EpisodeListCallback(activity);
  }

  @Override
  public void call(Object episodes) {
    activity.showEpisodes((List) episodes);
  }
}
