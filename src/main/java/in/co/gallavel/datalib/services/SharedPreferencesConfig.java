/*
 * Provides PreferenceStore on top of an Android SharedPreferences, passing keys and defaults
 * straight through. Writes use apply(), which updates the in-memory values at once and saves to
 * disk in the background.
 */
package in.co.gallavel.datalib.services;

import android.content.SharedPreferences;

import java.util.Set;

import in.co.gallavel.datalib.api.PreferenceStore;

public class SharedPreferencesConfig implements PreferenceStore {
    private SharedPreferences preferences;

    public SharedPreferencesConfig(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public long getLong(String key,long defaultValue) {
        return preferences.getLong(key,defaultValue);
    }

    @Override
    public String getString(String key) {
        // A missing key gives an empty string instead of null.
        return preferences.getString(key, "");
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        return preferences.getStringSet(key, defaultValues);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        // Each put opens its own editor, so two separate puts are saved as two separate edits.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }
}
