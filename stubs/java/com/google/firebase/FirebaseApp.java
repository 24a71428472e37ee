/*
 * Stand-in for Firebase (a cloud push service, not usable here without a Firebase project): nothing
 * is sent or received. Only the members the app calls.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
