// Stand-in for Firebase Analytics: logEvent writes the event to the log and keeps the last ones for tests.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final int KEPT_EVENTS = 100;

    private final List<Map.Entry<String, Bundle>> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Nothing is sent and the name is not checked, where the library validates event names and
     * uploads events.
     */
    public synchronized void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
        if (events.size() == KEPT_EVENTS) {
            events.remove(0);
        }
        events.add(new AbstractMap.SimpleImmutableEntry<>(name, params));
    }

    /** The last events logged, oldest first: name and parameters (null when none were given). */
    public synchronized List<Map.Entry<String, Bundle>> getEvents() {
        return new ArrayList<>(events);
    }
}
