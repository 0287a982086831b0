// Stand-in for the YouTube Android Player API's YouTubePlayerView: initialize hands its listener a StandInPlayer, which plays no media.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private StandInPlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player = new StandInPlayer();
        listener.onInitializationSuccess(this, player, false);
    }

    /** The player handed out by the last initialize, or null. */
    public StandInPlayer getPlayer() {
        return player;
    }

    /** Every video lasts DURATION_MILLIS; the position runs on from the start position since loadVideo. */
    public static class StandInPlayer implements YouTubePlayer {
        public static final int DURATION_MILLIS = 30 * 60 * 1000;

        private String videoId;
        private int startMillis;
        private long loadedAt;

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            startMillis = timeMillis;
            loadedAt = SystemClock.uptimeMillis();
        }

        @Override
        public int getCurrentTimeMillis() {
            return videoId == null ? 0 : startMillis + (int) (SystemClock.uptimeMillis() - loadedAt);
        }

        @Override
        public int getDurationMillis() {
            return videoId == null ? 0 : DURATION_MILLIS;
        }

        /** There is nothing to free. */
        @Override
        public void release() {
        }

        public String getVideoId() {
            return videoId;
        }

        public int getStartMillis() {
            return startMillis;
        }
    }
}
