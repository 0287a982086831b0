/*
 * Checks PlayerActivity in two launch modes. Opened from the list with a database key, it resumes
 * the stored position, saves the watched position and video duration on pause, and back simply
 * finishes. Opened by an ACTION_VIEW link, it takes the video id from the URL, clears the shown
 * notification, and back starts SplashActivity before finishing.
 */
package in.co.gallavel.tvshows;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.youtube.player.YouTubePlayerView;

import in.co.gallavel.datalib.data.dao.ItemDataSource;
import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.Item;
import in.co.gallavel.datalib.notification.NotificationHelper;
import in.co.gallavel.tvshows.activity.PlayerActivity;
import in.co.gallavel.tvshows.activity.support.SplashActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static in.co.gallavel.tvshows.ScreenFixtures.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerActivityTest extends RoboTestBase {

    private static YouTubePlayerView.StandInPlayer player(PlayerActivity activity) {
        // Returns the player held by the activity's YouTubePlayerView, whose video id and start
        // position the tests read.
        return ((YouTubePlayerView) activity.findViewById(R.id.youtube_view)).getPlayer();
    }

    @Test
    public void resumesAnEpisodeSavesItsProgressOnPauseAndClosesOnBack() {
        ItemDataSource items = DaoFactory.create(session(), DaoFactory.SOURCE_REMOTE).getItemDao();
        // An item for video road07 in sub-category 2 with a stored position of 90000 ms, which
        // becomes the player's start.
        Item item = new Item(null, "Long Road - Episode 7", "road07", 2, null, null, null, null, null, null,
                0, null, 90000, 0);
        // insert returns the new row's key, which the player receives as the videoDBKey extra.
        long key = items.insert(item);
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(app, PlayerActivity.class).putExtra("videoDBKey", key)).setup();
        PlayerActivity activity = controller.get();
        assertEquals("road07", player(activity).getVideoId());
        assertEquals(90000, player(activity).getStartMillis());

        // Advancing the main looper 70 s lets playback run: 90 s start + 70 s played = 160 s saved
        // on pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        controller.pause();
        // Clearing the session cache makes findById read the row the pause wrote, not the cached
        // object.
        session().clear();
        Item saved = items.findById(key);
        assertEquals(160, saved.getWatchedDuration() / 1000);
        assertEquals(YouTubePlayerView.StandInPlayer.DURATION_MILLIS, saved.getVideoDuration());

        controller.resume();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back from an in-app launch starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playsADeepLinkCancelsTheNotificationAndGoesBackToTheSplash() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationHelper.showNotification(app, android.R.drawable.ic_media_play, "Long Road", "New episode",
                Collections.emptyList());
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://media.example/video/road07"), app, PlayerActivity.class)).setup().get();
        assertEquals("road07", player(activity).getVideoId());
        // Opening the player from the link must leave no notification showing.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        activity.onBackPressed();
        // With a link launch there is no screen beneath, so back starts SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
