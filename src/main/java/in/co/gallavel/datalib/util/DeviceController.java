/*
 * Groups device helpers behind an enum singleton. Static methods report the device name and
 * Android ID, adjust the window and the audio volume, and need no INSTANCE. The instance methods
 * leave or query lock task mode, and only on Lollipop and newer.
 */
package in.co.gallavel.datalib.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.WindowManager;

public enum DeviceController {
    INSTANCE;

    public final static int REQUEST_CODE = 99;

    private final static String TAG = DeviceController.class.getSimpleName();

    public DevicePolicyManager devicePolicyManager;

    protected ComponentName adminComponent;

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already names it. Manufacturer "abc" with
        // model "abc one" gives "Abc One", while model "x1" gives "Abc x1", leaving the model's
        // case untouched.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    public static String getAndroidId(@NonNull Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Upper-cases the first letter at the start and after any whitespace. Non-letters do not use
     * up the pending capital, so "a 1b" becomes "A 1B". An empty or null string is returned as is.
     */
    private static String capitalizeWords(@NonNull String string) {
        String capString = string;
        if (!TextUtils.isEmpty(string)) {
            capString = "";
            boolean capNext = true;
            for (char c : string.toCharArray()) {
                if ((capNext) && (Character.isLetter(c))) {
                    capString += Character.toUpperCase(c);
                    capNext = false;
                } else {
                    if (Character.isWhitespace(c)) {
                        capNext = true;
                    }
                    capString += c;
                }
            }
        }
        return capString;
    }


    // Keeps the screen on with the brightness turned fully down.
    public static void secureWindow(@NonNull Activity activity) {
        WindowManager.LayoutParams layout = activity.getWindow().getAttributes();
        // The OR keeps the window's other flags. The edited attributes take effect only once
        // handed back through setAttributes.
        layout.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layout.screenBrightness = 0;
        activity.getWindow().setAttributes(layout);
    }

    public static void increaseVolume(@NonNull Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Moves the most relevant stream's volume one step and shows the system volume panel.
        audio.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public static void decreaseVolume(@NonNull Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stopLockTask(@NonNull Activity activity) {
        // Any exception from stopLockTask is swallowed, so on failure the call quietly does
        // nothing.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.stopLockTask();
            }
        } catch (Exception ignored) {
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean isInLockTaskMode(@NonNull Context context) {
        // The version check short-circuits, so older releases get false without touching
        // ActivityManager.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isInLockTaskMode();
    }
}
