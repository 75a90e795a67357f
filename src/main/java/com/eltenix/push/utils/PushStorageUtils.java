package com.eltenix.push.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PushStorageUtils {

    /**
     * Keeps the push token, replacing an older one.
     */
    public static void storeRegistrationId(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("registrationId", token).apply();
    }
}
