/*
 * Adapts an RxJava Action1 so each emitted value is cast to a List and passed to
 * ChannelsActivity.refreshChannels on the activity given to create.
 */
package in.co.gallavel.tvshows.activity;

import java.util.List;

import rx.functions.Action1;

final class ChannelsRefreshCallback implements Action1 {
  private final ChannelsActivity activity;

  private ChannelsRefreshCallback(ChannelsActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ChannelsActivity activity) {
    return new ChannelsRefreshCallback(activity);
  }

  @Override
  public void call(Object channels) {
    activity.refreshChannels((List) channels);
  }
}
