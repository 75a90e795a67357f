/*
 * Drives push registration through the two services and the PushClient listener. A token refresh
 * must start DTDRegistrationIntentService. With a sender id installed, registration must give the
 * token to the listener, store it under registrationId, set sentTokenToServer to true and send one
 * registrationComplete local broadcast. Without a sender id, or with a listener that throws, no
 * token is stored, yet the broadcast is still sent.
 */
package com.eltenix.push.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.eltenix.push.ExampleHost;
import com.eltenix.push.PushClient;
import com.eltenix.push.PushListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final List<String> tokens = new ArrayList<>();
    /**
     * Counts registrationComplete broadcasts received by the receiver registered before each test.
     */
    private int broadcasts;

    @Before
    public void listenForCompletion() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter("registrationComplete"));
    }

    /**
     * Sets the listener, then runs the service's intent handling synchronously on this thread.
     */
    private void register(PushListener listener) {
        PushClient.getInstance(app).setPushListener(listener);
        Robolectric.buildIntentService(DTDRegistrationIntentService.class).create().handleIntent();
        // Local broadcasts are delivered through the main looper, so it must be drained before
        // broadcasts is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tokenRefreshStartsRegistration() {
        Robolectric.buildService(DTDInstanceIDListenerService.class).create().get().onTokenRefresh();
        assertEquals(DTDRegistrationIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void registrationHandsOnAndStoresToken() {
        ExampleHost.installHost(app, "sender-1");
        register(tokens::add);
        assertEquals(1, tokens.size());
        // The stored token must be the same one the listener received.
        assertEquals(tokens.get(0), prefs.getString("registrationId", null));
        assertTrue(prefs.getBoolean("sentTokenToServer", false));
        assertEquals(1, broadcasts);
    }

    @Test
    public void failedRegistrationsStillBroadcast() {
        // No sender id is installed yet, so no token reaches the listener and the sent flag is
        // never written, though a broadcast still goes out.
        register(tokens::add);
        assertTrue(tokens.isEmpty());
        assertFalse(prefs.contains("sentTokenToServer"));

        ExampleHost.installHost(app, "sender-1");
        // The throw must not escape handleIntent, or the test would stop here.
        register(token -> {
            throw new IllegalStateException("listener failed");
        });
        assertFalse(prefs.contains("registrationId"));
        // With a default of true, this passes only if false was written explicitly.
        assertFalse(prefs.getBoolean("sentTokenToServer", true));
        // One broadcast from each failed run.
        assertEquals(2, broadcasts);
    }
}
