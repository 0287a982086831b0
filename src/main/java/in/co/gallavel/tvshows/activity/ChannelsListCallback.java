package in.co.gallavel.tvshows.activity;

import java.util.List;

/**
 * Forwards a loaded channel list to showChannels; anything but a List throws ClassCastException.
 */
final class ChannelsListCallback implements rx.d.c_2 {
  private final ChannelsActivity activity;

  private ChannelsListCallback(ChannelsActivity activity) {
    this.activity = activity;
  }

  public static rx.d.c_2 create(ChannelsActivity activity) {
    return new ChannelsListCallback(activity);
  }

  @Override
  public void a(Object channels) {
    activity.showChannels((List) channels);
  }
}
