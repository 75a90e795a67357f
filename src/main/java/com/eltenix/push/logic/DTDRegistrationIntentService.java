/*
 * Obtains a GCM token on the IntentService worker thread. It finds a sender id, asks InstanceID
 * for a token, and hands the token to the PushClient's listener and to PushStorageUtils. Success
 * or failure is recorded in the default shared preferences under "sentTokenToServer". On every
 * path it ends with a local "registrationComplete" broadcast, so receivers can read that flag
 * afterwards.
 */
package com.eltenix.push.logic;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.eltenix.push.PushClient;
import com.eltenix.push.PushListener;
import com.eltenix.push.utils.PushStorageUtils;
import com.google.android.gms.iid.InstanceID;

/**
 * IntentService that obtains the push token and stores it.
 */
public class DTDRegistrationIntentService extends IntentService {

    /**
     * Also passed to the superclass as the worker thread's name.
     */
    private static final String TAG = "DTDRegistrationIntentService";

    public DTDRegistrationIntentService() {
        super(TAG);
    }

    /**
     * The listener is optional; with none registered, the token is only stored.
     */
    private void sendRegistrationToListener(String token){
        PushClient pushClient = PushClient.getInstance(this);
        PushListener pushListener = pushClient.getPushListener();
        if(pushListener != null)
            pushListener.onRegisteredForPushNotifications(token);
    }

    private void sendRegistrationToServer(String token){
        PushStorageUtils.storeRegistrationId(this, token);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            String packageName = getPackageName();
            Resources resources = getPackageManager().getResourcesForApplication(packageName);

            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = null;


            // Sender id comes from resources, else from manifest meta-data
            int id = resources.getIdentifier("gcm_defaultSenderId","string",packageName);
            // getIdentifier returns 0 when no string resource has that name, which sends the
            // lookup to the manifest meta-data instead.
            if(id != 0)
                senderId = getString(id);
            else
            {
                // Errors here are printed and leave senderId null, so the outer block skips
                // fetching rather than reaching its catch.
                try
                {
                    PackageManager pm = getPackageManager();
                    if (pm != null)
                    {
                        ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                        Bundle bundle = ai.metaData;
                        if(bundle != null && bundle.containsKey("PUSH_SENDER_ID"))
                            senderId = bundle.getString("PUSH_SENDER_ID");

                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            // With no sender id from either source, nothing is fetched and "sentTokenToServer"
            // keeps its previous value.
            if(senderId != null) {
                // getToken does blocking network work, which is allowed here because
                // onHandleIntent runs off the main thread.
                String token = instanceID.getToken(senderId,
                        "GCM", null);

                sendRegistrationToListener(token);
                sendRegistrationToServer(token);

                // Set only after both hand-offs return; an exception from getToken or either
                // hand-off jumps to the catch and stores false instead.
                sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
            }
        } catch (Exception e) {
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
