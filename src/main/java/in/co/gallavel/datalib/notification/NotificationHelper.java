/*
 * Static helpers that build pending intents and actions, and show or cancel a notification. Every
 * notification uses the same fixed id, so showNotification replaces any notification this class
 * already shows, and cancelNotification removes it.
 */
package in.co.gallavel.datalib.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.List;

public class NotificationHelper {

    private static final int NOTIFICATION_ID = 100;

    public static PendingIntent createContentIntent(Context context, Intent resultIntent) {
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call with an equal intent reuses
        // the existing PendingIntent and replaces its extras.
        return PendingIntent.getActivity(context, 0, resultIntent
                , PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static NotificationCompat.Action createAction(String title, int icon, PendingIntent pendingIntent) {
        return new NotificationCompat.Action(icon, title, pendingIntent);
    }

    public static void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    /**
     * Shows the notification; the last action's intent also becomes the content intent.
     */
    public static void showNotification(Context context, int icon, String title, String text, List<NotificationCompat.Action> actions) {
        // Auto-cancel dismisses the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setSmallIcon(icon)
                .setContentText(text)
                .setAutoCancel(true);
        for (NotificationCompat.Action action : actions) {
            builder.addAction(action);
        }
        // With an empty list, no actions and no content intent are set. With actions [A, B], both
        // buttons appear and tapping the notification body fires B's intent.
        if (actions.size() > 0) {
            builder.setContentIntent(actions.get(actions.size() - 1).getActionIntent());
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }

}
