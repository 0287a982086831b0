/*
 * Adapts an RxJava Action1 so each emitted value is cast to a List and passed to
 * ChannelsActivity.showChannels on the activity given to create.
 */
package in.co.gallavel.tvshows.activity;

import java.util.List;

import rx.functions.Action1;

final class ChannelsListCallback implements Action1 {
  private final ChannelsActivity activity;

  private ChannelsListCallback(ChannelsActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ChannelsActivity activity) {
    return new ChannelsListCallback(activity);
  }

  @Override
  public void call(Object channels) {
    activity.showChannels((List) channels);
  }
}
