package in.co.gallavel.datalib.analytics;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches analytics events and screen views to every registered {@link Listener}.
 */
public final class Analytics {

    /**
     * Events that can be tracked.
     */
    public enum Event {
        CHANNEL_VIEWED, PLAYLIST_VIEWED, VIDEO_VIEWED, CHANNEL_LIST_SYNCED, PLAYLIST_SYNCED,
        ERROR, FEEDBACK_SHARED, PLAYLIST_ADDED_TO_FAV, APP_STORE_FEEDBACK, SEARCH_TEXT,
        SEARCH_VOICE, VIDEO_SHARED, SEARCH_RESULT_VIEWED, USER_SIGNED_IN_GOOGLE,
        USER_LOGGED_OUT, USER_REMOVING_ADD, USER_ADDED_MEDIA, REMOTE_ACTION,
        MEDIA_ADD, ADS_SHOWN, FAVOURITE
    }

    public interface Listener {

        void onScreen(String screenName);

        void onEvent(Event event, Object value);

    }

    /**
     * One shared empty array, so dispatching with no listeners allocates nothing.
     */
    private static final Listener[] EMPTY_LISTENERS = new Listener[0];

    /**
     * The registered listeners, guarded by its own lock.
     */
    private static final List<Listener> listenerList = new ArrayList<>();

    /**
     * Snapshot of the registered listeners, iterated without locking.
     */
    private static volatile Listener[] listenerArray = EMPTY_LISTENERS;

    /**
     * Reads the volatile snapshot without locking, so listeners run with no lock held. A listener
     * added during a dispatch is only called from the next dispatch on.
     */
    private static final Listener broadcaster = new Listener() {

        @Override
        public void onEvent(Event event, Object value) {
            for (Listener listener : listenerArray)
                listener.onEvent(event, value);
        }

        @Override
        public void onScreen(String screenName) {
            for (Listener listener : listenerArray)
                listener.onScreen(screenName);
        }
    };

    /**
     * Adds a new listener to the default broadcaster.
     */
    public static void addListener(Listener listener) {
        // Nulls are rejected here, so the broadcast loops never meet a null element.
        if (listener == null) throw new NullPointerException("listener == null");
        synchronized (listenerList) {
            listenerList.add(listener);
            // Copy-on-write: the snapshot is rebuilt on every add, so readers never see a partly
            // built array. Listeners are called in the order they were added. A listener added
            // twice is called twice per event.
            listenerArray = listenerList.toArray(new Listener[listenerList.size()]);
        }
    }

    /**
     * Log a screen view.
     *
     * @param name Name of the new opened screen
     */
    public static void trackScreen(@NonNull String name) {
        broadcaster.onScreen(name);
    }

    /**
     * Log an event.
     *
     * @param event  The tracked event
     * @param params value passed along with the event
     */
    public static void trackEvent(@NonNull Event event, Object params) {
        broadcaster.onEvent(event, params);
    }

}
