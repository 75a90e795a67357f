package com.eltenix.push;

/**
 * Implemented by the app that uses this code and handed to PushClient.
 */
public interface PushListener {

    void onRegisteredForPushNotifications(String token);
}
