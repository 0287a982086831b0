/*
 * Forwards Analytics events and screen views to Firebase Analytics. Each event is logged under its
 * enum constant name, with a bundle built from the value passed along.
 */
package in.co.gallavel.datalib.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsListener implements Analytics.Listener {

    private FirebaseAnalytics analytics;

    public FirebaseAnalyticsListener(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void onEvent(Analytics.Event event, Object value) {
        Bundle bundle = new Bundle();
        // Three events (the two sync events and APP_STORE_FEEDBACK) log an empty bundle.
        // FEEDBACK_SHARED stores the value under "quantity". Every other event, including those
        // reaching the default branch, stores it under "item_category". The value must be a String
        // or null, or the cast throws ClassCastException.
        switch (event) {
            case CHANNEL_LIST_SYNCED:
            case PLAYLIST_SYNCED:
            case APP_STORE_FEEDBACK:
                break;
            case CHANNEL_VIEWED:
            case PLAYLIST_VIEWED:
            case VIDEO_VIEWED:
            case SEARCH_TEXT:
            case SEARCH_VOICE:
            case SEARCH_RESULT_VIEWED:
            case ERROR:
                bundle.putString("item_category", (String) value);
                break;
            case FEEDBACK_SHARED:
                bundle.putString("quantity", (String) value);
                break;
            default:
                bundle.putString("item_category", (String) value);

        }
        analytics.logEvent(event.name(), bundle);
    }

    @Override
    public void onScreen(String screenName) {
        // A screen view becomes an event named after the screen, with no parameters.
        analytics.logEvent(screenName, null);
    }
}
