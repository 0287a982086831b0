/*
 * Builds a display name for the device and reads its Android ID. It uses the same logic as
 * DeviceController's static helpers but without the singleton.
 */
package in.co.gallavel.datalib.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceInfoUtils {

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model already starts with the manufacturer, only the model is capitalized.
        // Otherwise the capitalized maker is put in front and the model is kept as is.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String capitalizeWords(String string) {
        String capString = string;
        // A null or empty input is returned unchanged.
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
}
