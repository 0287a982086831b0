/*
 * Plays one YouTube video full screen and records how far it was watched. onCreate picks the video
 * from either the last path segment of a deep link or a database key in the extras. onResume
 * initializes the player view with this activity as the listener, and onInitializationSuccess
 * starts the video at the stored watched position. onPause writes the duration and position back
 * through the item DAO, but only for database items. A back press times the session since
 * onCreate, shows an ad and finishes through finishPlayer.
 */
package in.co.gallavel.tvshows.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import in.co.gallavel.datalib.analytics.Analytics;
import in.co.gallavel.datalib.api.Settings;
import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.model.Item;
import in.co.gallavel.datalib.notification.NotificationHelper;
import in.co.gallavel.datalib.services.AdManager;
import in.co.gallavel.datalib.util.StringUtils;
import in.co.gallavel.tvshows.R;
import in.co.gallavel.tvshows.TVSerialApplication;
import in.co.gallavel.tvshows.activity.support.BaseYouTubePlayerActivity;
import in.co.gallavel.tvshows.activity.support.SplashActivity;

public class PlayerActivity extends BaseYouTubePlayerActivity {

    private DaoSession daoSession;
    /**
     * Set only when the video came from a deep link; such an item is built in memory, so onPause
     * skips saving it and finishPlayer opens SplashActivity.
     */
    private boolean isDeepLink = false;

    /**
     * Wall-clock milliseconds, set in initSession during onCreate; onBackPressed measures the
     * session from this value.
     */
    private long startTime;
    private long elapsedSeconds = 0;
    private Item item;

    private void initSession() {
        daoSession = ((TVSerialApplication) getApplication()).getDaoSession();
        startTime = System.currentTimeMillis();
    }

    private void hideSystemUi() {
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        // The immersive flag is added only above KitKat; older versions get the same fullscreen
        // and layout flags without it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                  YouTubePlayer player,
                  boolean wasRestored) {
        this.player = player;
        // A restored player keeps its current video, so a video is loaded only on a fresh
        // initialization, and the stored watched duration is its start offset.
        if (!wasRestored) {
            try {
                if (item != null && !StringUtils.isEmpty(item.getItemIdentifier())) {
                    player.loadVideo(item.getItemIdentifier(), item.getWatchedDuration());
                }
            } catch (IllegalStateException ex) {
                Toast.makeText(this,
                        "Error initializing the player, please try again E999",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected YouTubePlayer.Provider getPlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    void finishPlayer() {
        // A deep-linked session starts SplashActivity before finishing; otherwise the activity
        // only finishes.
        if (isDeepLink) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
        else finish();
    }

    @Override public void onBackPressed() {
        // Whole seconds since onCreate are passed as the settings' timeout value; for example,
        // 125,900 ms elapsed gives 125. finishPlayer is the callback handed to AdManager.
        elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000;
        final Settings settings = new Settings.Builder()
                .setRetryCount(10)
                .setEnabled(false)
                .setTimeoutMillis(elapsedSeconds).build();

        AdManager.showAdWithCallback(settings, () -> finishPlayer());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.playerview_demo);
        hideSystemUi();
        initSession();
        isDeepLink = false;
        if (getIntent() != null) {
            if (getIntent().getData() != null && getIntent().getData().getEncodedPath() != null) {
                // Deep link: the last path segment is the video identifier
                final String[] split = getIntent().getData().getEncodedPath().split("/");
                // Splitting "/watch/abc" gives ["", "watch", "abc"], so the identifier is "abc"; a
                // path of only slashes yields an empty array and leaves item null.
                if (split.length > 0) {
                    item = new Item();
                    item.setItemIdentifier(split[split.length - 1]);
                    isDeepLink = true;
                    NotificationHelper.cancelNotification(this);
                    Analytics.trackEvent(Analytics.Event.VIDEO_SHARED, "DeepLinkVideo " +
                            item.getItemIdentifier());
                }
            } else if (getIntent().getExtras() != null) {
                // A missing key reads as 0; if findById finds nothing, item stays null, and the
                // null checks in onInitializationSuccess and onPause skip it.
                final long videoDBKey = getIntent().getExtras().getLong("videoDBKey");
                item = DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE)
                        .getItemDao().findById(videoDBKey);
            }
        }
        Analytics.trackScreen(getClass().getSimpleName());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        daoSession = null;
        if(player!=null)player.release();
        player = null;
    }

    @Override protected void onPause() {
        super.onPause();
        // Deep-linked items have no stored row to update, so only database items get their
        // duration and position saved.
        if (player != null && item != null && !isDeepLink) {
            try {
                item.setVideoDuration(player.getDurationMillis());
                item.setWatchedDuration(player.getCurrentTimeMillis());
                DaoFactory.create(daoSession, DaoFactory.SOURCE_REMOTE)
                        .getItemDao().update(item);
            } catch (IllegalStateException ex) {
                Analytics.trackEvent(Analytics.Event.ERROR, "PlayerActivity, on Pause Illegal State");
            }
        }
    }

    @Override protected void onResume() {
        // Initialization is repeated on every resume, and this activity receives the player in
        // onInitializationSuccess.
        super.onResume();
        ((YouTubePlayerView) findViewById(R.id.youtube_view))
                .initialize("YOUR_YOUTUBE_API_KEY", this);

        AdManager.showAd();
    }

    @Override protected void onSaveInstanceState(Bundle bundle) {
    }

    @Override protected void onStop() {
        super.onStop();
        if(player!=null)player.release();
    }
}
