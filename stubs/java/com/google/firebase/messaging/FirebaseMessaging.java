/*
 * Stand-in for Firebase (a cloud push service, not usable here without a Firebase project): nothing
 * is sent or received. Only the members the app calls.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
