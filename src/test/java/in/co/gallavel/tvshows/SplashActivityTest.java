/*
 * Checks SplashActivity's start-up paths. A launcher start opens ChannelsActivity, starts
 * GetRemoteConfigService, syncs four channels and five shows, records the config timestamps in
 * preferences and starts the timer from a stored task. A videoId extra forwards to PlayerActivity.
 * A newer version in the config shows the update panel, which can be skipped unless the minimum
 * supported version requires the update. configFrom swaps the config file the service reads and
 * reruns the service.
 */
package in.co.gallavel.tvshows;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import in.co.gallavel.datalib.factory.DaoFactory;
import in.co.gallavel.datalib.model.DaoMaster;
import in.co.gallavel.datalib.model.DaoSession;
import in.co.gallavel.datalib.service.GetRemoteConfigService;
import in.co.gallavel.datalib.timer.TimerFacade;
import in.co.gallavel.datalib.timer.TimerTask;
import in.co.gallavel.tvshows.activity.ChannelsActivity;
import in.co.gallavel.tvshows.activity.PlayerActivity;
import in.co.gallavel.tvshows.activity.support.SplashActivity;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Date;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends RoboTestBase {

    private static Intent next(SplashActivity splash) {
        // The splash finishes only after it has started its next screen, so waiting for
        // isFinishing avoids reading the started intent too early.
        waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchSyncsAndOpensChannelsAndStartsTimer() {
        TVSerialApplication app = (TVSerialApplication) RuntimeEnvironment.getApplication();
        // A task written straight into the timer_db database before the splash starts; its first
        // tick later proves the timer was started from stored tasks.
        new DaoMaster(new DaoMaster.DevOpenHelper(app, "timer_db").getWritableDb()).newSession()
                .getTimerTaskDao().insert(new TimerTask(null, "t", new Date(), 5, 0, new Date()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertEquals(ChannelsActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals(GetRemoteConfigService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        DaoSession session = app.getDaoSession();
        assertEquals(4, session.getCategoryDao().count());
        // After the sync, channel 9 and the show PLoldShow must both be absent.
        assertNull(DaoFactory.create(session, DaoFactory.SOURCE_REMOTE).getCategoryDao().findById(9));
        assertEquals(5, session.getSubCategoryDao().count());
        assertNull(DaoFactory.create(session, DaoFactory.SOURCE_REMOTE).getSubCategoryDao().findByIdentifier("PLoldShow"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Each stored preference must equal the current remote config value it was synced against.
        assertEquals(config.getString("parm_channel_list_last_updated"), prefs.getString("preference_channel_list_last_updated", null));
        assertEquals(config.getString("parm_play_list_last_updated"), prefs.getString("preference_list_last_updated", null));

        waitFor(() -> TimerFacade.getTasks().get(0).getElapsedDuration() == 1);
        // The first tick proves the timer runs; stopping it keeps the scheduler from running into
        // the second launch.
        TimerFacade.stop();

        splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("videoId", "road07")).setup().get();
        Intent player = next(splash);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The video id from the extra reaches the player inside a /video/road07/ path.
        assertTrue(player.getDataString().contains("/video/road07/"));
    }

    @Test
    public void newerVersionShowsUpdatePanel() throws Exception {
        Properties values = new Properties();
        values.load(new FileReader("stubs/data/remote_config.properties"));
        // A copy of the usual config file with tv_series_new_version set to 1011, written to a
        // temporary file.
        values.setProperty("tv_series_new_version", "1011");
        File file = File.createTempFile("config", ".properties");
        values.store(new FileWriter(file), null);
        try {
            configFrom(file.getPath());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The panel appears after the config loads, and the splash must neither finish nor
            // start a screen while it is shown.
            waitFor(() -> splash.findViewById(R.id.layout_update_view).getVisibility() == View.VISIBLE);
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
            splash.findViewById(R.id.btn_update).performClick();
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market", store.getData().getScheme());
            // With only a newer version available, skip stays offered after the store is opened.
            assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_skip).getVisibility());
            // Pending main-thread work runs before skip is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            splash.findViewById(R.id.btn_skip).performClick();
            assertEquals(ChannelsActivity.class.getName(), next(splash).getComponent().getClassName());

            // Raising the minimum supported version to the new version makes the update required,
            // so skip is hidden.
            values.setProperty("tv_series_minimum_supported_version", "1011");
            values.store(new FileWriter(file), null);
            configFrom(file.getPath());
            SplashActivity required = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> required.findViewById(R.id.layout_update_view).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, required.findViewById(R.id.btn_skip).getVisibility());
        } finally {
            System.clearProperty("firebase.remoteconfig.file");
            // Reloads the usual config file, so later tests read the normal values.
            configFrom("stubs/data/remote_config.properties");
            file.delete();
        }
    }

    /** Runs the config service as the splash starts it: the values that it fetches become current. */
    private static void configFrom(String path) {
        System.setProperty("firebase.remoteconfig.file", path);
        // The service is created and started as the system would start it, then the main looper is
        // idled so its posted work completes before the splash reads the values.
        Robolectric.buildService(GetRemoteConfigService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
