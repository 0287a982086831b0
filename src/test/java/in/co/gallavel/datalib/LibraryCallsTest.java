/*
 * Robolectric tests of the datalib helpers that talk to Android. They cover analytics fan-out and
 * its Firebase logging, the notification helper, image loading into views, the settings row view,
 * and device naming, id, window flags and lock-task state. Each test drives the helper through its
 * static or singleton entry point and checks the resulting Android objects through Robolectric
 * shadows.
 */
package in.co.gallavel.datalib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.co.gallavel.datalib.analytics.Analytics;
import in.co.gallavel.datalib.notification.NotificationHelper;
import in.co.gallavel.datalib.ui.SettingRowView;
import in.co.gallavel.datalib.util.DeviceController;
import in.co.gallavel.datalib.util.DeviceInfoUtils;
import in.co.gallavel.datalib.util.ImageLoader;
import in.co.gallavel.tvshows.RoboTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LibraryCallsTest extends RoboTestBase {

    /**
     * The Robolectric application, used as the context for every helper call.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each registered listener receives every call, in registration order, so two listeners turn
     * two calls into four entries ordered by call, then by listener. The Firebase part checks how
     * each event type's value is packed into the logged bundle. Screen views carry no bundle,
     * channel and favourite events put the value under item_category, feedback puts it under
     * quantity, and playlist sync drops it.
     */
    @Test
    public void analyticsDispatchesInOrderAndFirebaseBundles() {
        List<String> calls = new ArrayList<>();
        for (String tag : new String[]{"a", "b"})
            Analytics.addListener(new Analytics.Listener() {
                public void onScreen(String name) { calls.add(tag + name); }
                public void onEvent(Analytics.Event e, Object v) { calls.add(tag + e + v); }
            });
        Analytics.trackScreen("Home");
        Analytics.trackEvent(Analytics.Event.ERROR, "x");
        assertEquals(Arrays.asList("aHome", "bHome", "aERRORx", "bERRORx"), calls);
        assertEquals("Home=null", logged(null, null));
        assertEquals("CHANNEL_VIEWED=Bundle[{item_category=Drama}]", logged(Analytics.Event.CHANNEL_VIEWED, "Drama"));
        assertEquals("FAVOURITE=Bundle[{item_category=Road}]", logged(Analytics.Event.FAVOURITE, "Road"));
        assertEquals("FEEDBACK_SHARED=Bundle[{quantity=5}]", logged(Analytics.Event.FEEDBACK_SHARED, "5"));
        assertEquals("PLAYLIST_SYNCED=Bundle[{}]", logged(Analytics.Event.PLAYLIST_SYNCED, "x"));
    }

    /** Tracks the event (a screen view of "Home" when null) and answers what the app's listener logged last. */
    private String logged(Analytics.Event event, String value) {
        // Only the final recorded entry, printed as name=bundle, is read, so each call checks just
        // what its own track call produced.
        if (event == null) Analytics.trackScreen("Home");
        else Analytics.trackEvent(event, value);
        List<Map.Entry<String, android.os.Bundle>> events = FirebaseAnalytics.getInstance(app).getEvents();
        return String.valueOf(events.get(events.size() - 1));
    }

    @Test
    public void notificationShowsTitleAndTextTakesLastActionAndIsCancelled() {
        // Two distinct intents give two PendingIntents, so assertSame below can tell which one
        // became the content intent.
        PendingIntent play = NotificationHelper.createContentIntent(app, new Intent("play"));
        PendingIntent open = NotificationHelper.createContentIntent(app, new Intent("open"));
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationHelper.showNotification(app, R.drawable.ic_warning_black_24dp, "t", "x", Arrays.asList(
                NotificationHelper.createAction("Play", 0, play), NotificationHelper.createAction("Open", 0, open)));
        // The helper posts under id 100, and cancelNotification removes that same id.
        Notification shown = manager.getNotification(100);
        assertEquals("t", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("x", shown.extras.getString(Notification.EXTRA_TEXT));
        // With several actions, the last action's intent is the one opened by tapping the
        // notification, while both actions stay as buttons.
        assertSame(open, shown.contentIntent);
        assertEquals(2, shown.actions.length);
        NotificationHelper.cancelNotification(app);
        assertNull(manager.getNotification(100));
        // With no actions there is no content intent at all.
        NotificationHelper.showNotification(app, R.drawable.ic_warning_black_24dp, "t", "x", Collections.<NotificationCompat.Action>emptyList());
        assertNull(manager.getNotification(100).contentIntent);
    }

    @Test
    public void loadImageHandlesBlankVectorAndBadPaths() {
        AppCompatImageView image = new AppCompatImageView(app);
        ProgressBar progress = new ProgressBar(app);
        // A path without a scheme and a blank path both end with the progress bar hidden, so a
        // failed or skipped load never leaves it spinning.
        ImageLoader.loadImage(app, image, "no host", progress);
        assertEquals(View.GONE, progress.getVisibility());
        progress.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(app, image, "  ", progress);
        assertEquals(View.GONE, progress.getVisibility());
        progress.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(app, image, "app://vector/ic_warning_black_24dp", progress);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(R.drawable.ic_warning_black_24dp, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(12, image.getPaddingLeft());
    }

    @Test
    public void settingRowShowsAttributesOrFallbackIcon() {
        // displayText fills the title and displayIcon fills the icon.
        SettingRowView row = new SettingRowView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.displayText, "Sound")
                .addAttribute(R.attr.displayIcon, "@drawable/abc_ic_star_black_16dp").build());
        assertEquals("Sound", ((TextView) row.findViewById(R.id.setting_row_title)).getText().toString());
        assertEquals(R.drawable.abc_ic_star_black_16dp, iconOf(row));
        // Without the attributes, the title is empty and the icon falls back to the warning
        // drawable.
        SettingRowView plain = new SettingRowView(app, Robolectric.buildAttributeSet().build());
        assertEquals("", ((TextView) plain.findViewById(R.id.setting_row_title)).getText().toString());
        assertEquals(R.drawable.ic_warning_black_24dp, iconOf(plain));
    }

    /**
     * Resource id the row's icon drawable was created from, read through its shadow.
     */
    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.setting_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void deviceNameIdWindowAndLockTask() {
        // Both helpers must agree. When the model does not start with the manufacturer, the result
        // is the capitalised manufacturer plus the unchanged model. When it does, the model alone
        // is used with each word's first letter raised, which turns "1st" into "1St".
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("galaxy 1st");
        assertEquals("Samsung galaxy 1st", DeviceInfoUtils.getDeviceName());
        assertEquals("Samsung galaxy 1st", DeviceController.getDeviceName());
        ShadowBuild.setModel("samsung galaxy 1st");
        assertEquals("Samsung Galaxy 1St", DeviceInfoUtils.getDeviceName());
        assertEquals("Samsung Galaxy 1St", DeviceController.getDeviceName());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        assertEquals("abc", DeviceInfoUtils.getAndroidId(app));
        assertEquals("abc", DeviceController.getAndroidId(app));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceController.secureWindow(activity);
        // Reads the attributes the view root actually holds, so the check sees what secureWindow
        // applied to the window: keep-screen-on set and brightness 0.
        WindowManager.LayoutParams applied = ReflectionHelpers.getField(
                activity.getWindow().getDecorView().getViewRootImpl(), "mWindowAttributes");
        assertTrue((applied.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(0f, applied.screenBrightness, 0f);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Lock-task state follows ActivityManager: the default state reads as false, and
        // LOCK_TASK_MODE_LOCKED reads as true.
        assertFalse(DeviceController.INSTANCE.isInLockTaskMode(app));
        shadowOf(am).setLockTaskModeState(ActivityManager.LOCK_TASK_MODE_LOCKED);
        assertTrue(DeviceController.INSTANCE.isInLockTaskMode(app));
    }
}
