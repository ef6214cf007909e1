/* Stand-in for Firebase Messaging, a push service that can't be had here: it keeps the topics. */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /** The topics this install is subscribed to. */
    public final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        // Takes any name, unlike Firebase's, which rejects invalid topic names.
        topics.add(topic);
    }
}
