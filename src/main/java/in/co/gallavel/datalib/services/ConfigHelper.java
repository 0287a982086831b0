/*
 * Static facade over one PreferenceStore. setConfigProvider must run before any getter, because
 * every getter reads the static field. getLong asks for a default of -1 and getBoolean for false,
 * and the store decides how missing keys are answered.
 */
package in.co.gallavel.datalib.services;

import in.co.gallavel.datalib.api.PreferenceStore;

// PreferenceStore is the interface; SharedPreferencesConfig and RemoteConfig implement it
public class ConfigHelper {
    private final static String tag = ConfigHelper.class.getSimpleName();

    public static String getString(String key) {
        return configProvider.getString(key);
    }

    public static void setConfigProvider(PreferenceStore provider) {
        if (provider == null) {
            throw new NullPointerException("config provider == null");
        }
        configProvider = provider;
    }

    private static PreferenceStore configProvider;

    public static long getLong(String key) {
        return configProvider.getLong(key, -1);
    }

    public static boolean getBoolean(String key) {
        return configProvider.getBoolean(key, false);
    }
}
