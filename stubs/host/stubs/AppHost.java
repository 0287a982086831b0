/*
 * Drives the app under Robolectric as a single JUnit test. main passes the steps in through a
 * system property. run launches the app, then alternates play and settle. settle drains the
 * activity and service starts the app has queued, and keeps its own stack of activity controllers.
 */
package stubs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: stands in for the device and its launcher. It starts the local servers of
 * stubs/, lets Robolectric create the Application, launches the manifest's launcher activity, runs
 * until the app waits for the user, prints the screen (and the log of each service that the app has
 * started, which it runs as a device does: create, then onStartCommand), then plays the steps given as arguments:
 * click=TEXT (a text or a content description, in the dialog when one shows), menu=ID_NAME, type=TEXT, rate=N, back, search=QUERY
 * (what the search box submits), open=URI (a VIEW intent, as a browser or notification sends).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private CharSequence lastToast;
    /** Log lines already printed, by the tag (class name) of each started service. */
    private final Map<String, Integer> serviceLogs = new LinkedHashMap<>();
    private int startId;

    public static void main(String[] args) {
        LocalServers.start();
        System.setProperty("apphost.steps", String.join("\n", args));
        Result result = new JUnitCore().run(AppHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace().lines().limit(12).reduce("", (a, b) -> a + b + "\n")));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        String steps = System.getProperty("apphost.steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\n")) {
            System.out.println("\n> " + step);
            play(step);
            settle();
        }
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Unlike a device, any intent that gets past the resolve check pushes a new activity onto the
     * stack, so launch modes and intent flags such as clear-top are not applied.
     */
    private void launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("  (outside the app) " + intent.getAction() + " " + intent.getDataString()
                        + (shared == null ? "" : " " + shared.getStringExtra(Intent.EXTRA_TEXT)));
                return;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The top activity is paused and stopped before the new one is created, whereas Android
        // stops it only after the new activity has resumed.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private void startService(Intent intent) throws Exception {
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        serviceLogs.putIfAbsent(type.getSimpleName(), 0);
        // Each start builds a fresh service instance and calls onCreate again, whereas Android
        // runs onCreate once and sends later starts to the running instance. Services started here
        // are also never destroyed.
        Robolectric.buildService(type, intent).create().startCommand(0, ++startId);
    }

    /** Runs the main looper and background work, the clock going on, until the screen stops changing. */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String last = "";
        int stable = 0;
        for (int i = 0; i < 300 && stable < (last.contains("(loading)") ? 60 : 20); i++) {
            // The device's clock runs on as the host waits, so delayed work (Picasso's batches) comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null) {
                launch(next);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
                startService(service);
            }
            while (!stack.isEmpty() && current().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            }
            String now = screen();
            stable = now.equals(last) ? stable + 1 : 0;
            last = now;
            Thread.sleep(50);
        }
        System.out.print(last);
        for (Map.Entry<String, Integer> service : serviceLogs.entrySet()) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(service.getKey());
            for (ShadowLog.LogItem log : logs.subList(service.getValue(), logs.size())) {
                System.out.println("  log: " + service.getKey() + ": " + log.msg);
            }
            service.setValue(logs.size());
        }
    }

    private String screen() {
        Activity activity = current();
        if (activity == null) return "[the app has closed]\n";
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "] " + activity.getTitle() + "\n");
        describe(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) describe(dialog.getWindow().getDecorView(), out.append("  dialog:\n"));
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) out.append("  toast: ").append(toast).append("\n");
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof EditText) {
            out.append("  edit: ").append(((EditText) view).getText()).append(" [").append(((EditText) view).getHint()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append("\n");
        } else if (view instanceof YouTubePlayerView && ((YouTubePlayerView) view).getPlayer() != null) {
            YouTubePlayerView.StandInPlayer player = ((YouTubePlayerView) view).getPlayer();
            out.append("  video: ").append(player.getVideoId()).append(" from ").append(player.getStartMillis()).append(" ms\n");
        } else if (view instanceof ProgressBar && !(view instanceof RatingBar)) {
            out.append("  (loading)\n");
        } else if (view instanceof RatingBar) {
            out.append("  rating: ").append(((RatingBar) view).getRating()).append("\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void play(String step) throws Exception {
        lastToast = ShadowToast.getTextOfLatestToast();
        Activity activity = current();
        String arg = step.contains("=") ? step.substring(step.indexOf('=') + 1) : "";
        if (step.startsWith("click=")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            View view = find(root, arg);
            if (view == null) throw new IllegalArgumentException("nothing shows " + arg);
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else if (step.startsWith("menu=")) {
            shadowOf(activity).clickMenuItem(Class.forName("in.co.gallavel.tvshows.R$id").getField(arg).getInt(null));
        } else if (step.startsWith("type=")) {
            EditText edit = firstOf(activity.getWindow().getDecorView(), EditText.class);
            edit.setText(arg);
        } else if (step.startsWith("rate=")) {
            firstOf(activity.getWindow().getDecorView(), RatingBar.class).setRating(Float.parseFloat(arg));
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.startsWith("search=")) {
            Intent intent = new Intent(Intent.ACTION_SEARCH).setPackage(activity.getPackageName());
            launch(intent.putExtra(SearchManager.QUERY, arg));
        } else if (step.startsWith("open=")) {
            launch(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
