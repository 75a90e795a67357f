/*
 * Reacts to Google Play services reporting a refreshed instance ID token by logging the event and
 * starting DTDRegistrationIntentService, which fetches and stores the new token.
 */
package com.eltenix.push.logic;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

public class DTDInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Log.i("eltenix", "Push token has refreshed.");
        // Re-run registration to fetch the new token.
        Intent intent = new Intent(this, DTDRegistrationIntentService.class);
        startService(intent);
    }

}
