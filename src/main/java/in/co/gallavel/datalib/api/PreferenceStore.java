/*
 * Declares preference reads and writes addressed by a token. Every read except the one-argument
 * getString takes a default value, and writes cover strings and string sets.
 */
package in.co.gallavel.datalib.api;

import java.util.Set;

public interface PreferenceStore {

    String getString(String prefToken);

    String getString(String prefToken, String defaultVal);

    Set<String> getStringSet(String prefToken, Set<String> defaultVal);

    long getLong(String prefToken, long defaultVal);

    boolean getBoolean(String prefToken, boolean defaultVal);

    void putString(String prefToken, String newVal);

    void putStringSet(String prefToken, Set<String> newVal);

}
