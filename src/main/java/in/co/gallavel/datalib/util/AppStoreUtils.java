/*
 * Opens the store listing for whichever app is running, by viewing a store URI built from its
 * package name through an ACTION_VIEW intent.
 */
package in.co.gallavel.datalib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppStoreUtils {

    /**
     * Opens the app's own store page in the store app.
     */
    public static void openStorePage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
