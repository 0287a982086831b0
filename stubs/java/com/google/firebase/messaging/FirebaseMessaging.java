// Stand-in for Firebase Cloud Messaging: subscribeToTopic is taken, and no message ever arrives here.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing; no topic is joined.
     */
    public void subscribeToTopic(String topic) {
    }
}
