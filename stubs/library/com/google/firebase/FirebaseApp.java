/*
 * Stand-in for Firebase's app set-up, a push service that can't be had here: it keeps the app's
 * context for the other Firebase stand-ins.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static Context applicationContext;

    public static void initializeApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Null before initializeApp; Firebase's getInstance() throws IllegalStateException then.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
