/*
 * Lazily creates one PushClient for the whole process and keeps a single PushListener on it, which
 * each setPushListener call replaces.
 */
package com.eltenix.push;

import android.content.Context;

/**
 * The one push client of the process; holds the app's PushListener.
 */
public class PushClient {

    private static PushClient instance;

    private PushListener pushListener;

    public static synchronized PushClient getInstance(Context context) {
        // The class lock makes concurrent first calls share one instance.
        if (instance == null)
            instance = new PushClient();
        return instance;
    }

    public PushListener getPushListener() {
        return pushListener;
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }
}
