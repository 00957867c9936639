/*
 * Stand-in for Firebase Cloud Messaging, which is not served here: it only keeps the topics the
 * app subscribes to, so that the app's push hooks run. Nothing is sent to any server.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** Topics subscribed so far, in order. */
    public final Set<String> subscribedTopics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        subscribedTopics.add(topic);
    }
}
