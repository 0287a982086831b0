package in.co.gallavel.tvshows.activity;

import in.co.gallavel.datalib.model.UrlShortener;

/**
 * Forwards the result to showUrl; anything but a UrlShortener throws ClassCastException.
 */
final class EpisodeUrlCallback implements rx.d.c_2 {
  private final EpisodeListActivity activity;

  private EpisodeUrlCallback(EpisodeListActivity activity) {
    this.activity = activity;
  }

  public static rx.d.c_2 create(EpisodeListActivity activity) {
    return new EpisodeUrlCallback(activity);
  }

  @Override
  public void a(Object urlShortener) {
    activity.showUrl((UrlShortener) urlShortener);
  }
}
