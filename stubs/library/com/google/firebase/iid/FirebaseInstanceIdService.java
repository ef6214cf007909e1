/*
 * Stand-in for Firebase's instance id service, a push service that can't be had here: when
 * started, it makes this install's token if there is none and calls onTokenRefresh().
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.FirebaseApp;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FirebaseApp.initializeApp(this);
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        // Runs only for a new token, never on a later refresh.
        if (instanceId.getToken() == null) {
            instanceId.makeToken();
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }
}
