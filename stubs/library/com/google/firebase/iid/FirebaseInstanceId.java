/*
 * Stand-in for Firebase's instance id, a push service that can't be had here: this install's
 * token, kept in the app's own storage once FirebaseInstanceIdService has made it.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "firebase_instance_id";
    private static final String TOKEN = "token";

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    /** Null until a token has been made. */
    public String getToken() {
        // Never starts making a token, unlike Firebase's; only the service does.
        return settings().getString(TOKEN, null);
    }

    void makeToken() {
        settings().edit().putString(TOKEN, UUID.randomUUID().toString()).commit();
    }

    private SharedPreferences settings() {
        return FirebaseApp.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
