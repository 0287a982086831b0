package in.co.gallavel.tvshows.activity;

/**
 * Shared single instance. It holds no state because showError is static.
 */
final class EpisodeErrorCallback implements rx.d.c_2 {
  private static final EpisodeErrorCallback INSTANCE = new EpisodeErrorCallback();

  private EpisodeErrorCallback() {
  }

  public static rx.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object throwable) {
    EpisodeListActivity.showError((Throwable) throwable);
  }
}
