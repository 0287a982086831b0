/*
 * Holds the name string of the app's push-messaging permission as a constant.
 */
package in.co.gallavel.tvshows;

/**
 * Stores available permissions
 */
public final class Permissions {

    //Push Permission
    public static final class MessagingPermission {
        public static final String C2D_MESSAGE_PERMISSION = "com.example.tvshows.permission.C2D_MESSAGE";
    }
}
