/*
 * One shared, stateless Action1 that casts each emitted value to Throwable and passes it to the
 * static EpisodeListActivity.showError.
 */
package in.co.gallavel.tvshows.activity;

import rx.functions.Action1;

final class EpisodeErrorCallback implements Action1 {
  private static final EpisodeErrorCallback INSTANCE = new EpisodeErrorCallback();

  private EpisodeErrorCallback() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    EpisodeListActivity.showError((Throwable) throwable);
  }
}
