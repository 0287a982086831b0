package in.co.gallavel.tvshows.activity;

import java.util.List;

/**
 * Forwards a channel list to refreshChannels; anything but a List throws ClassCastException.
 */
final class ChannelsRefreshCallback implements rx.d.c_2 {
  private final ChannelsActivity activity;

  private ChannelsRefreshCallback(ChannelsActivity activity) {
    this.activity = activity;
  }

  public static rx.d.c_2 create(ChannelsActivity activity) {
    return new ChannelsRefreshCallback(activity);
  }

  @Override
  public void a(Object channels) {
    activity.refreshChannels((List) channels);
  }
}
