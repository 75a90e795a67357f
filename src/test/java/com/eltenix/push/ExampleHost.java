/*
 * Runs the whole flow end to end and prints what it produces. It installs HostActivity as the
 * launcher with a sender id and sets a listener that prints the token. It then fires a token
 * refresh and runs the registration service from the intent that refresh started. Next, a plain
 * launch shows the promo and its button labels are printed. Last, a launch with push extras prints
 * the relaunch intent and the metric saved for it.
 */
package com.eltenix.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.Cache;

import com.eltenix.push.logic.DTDInstanceIDListenerService;
import com.eltenix.push.logic.DTDRegistrationIntentService;
import com.eltenix.push.logic.PushImplementation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The example: does the part of the app that uses this code, and plays Play services.
 * Run with: mvn -B test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /** The app's launcher activity. */
    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Each creation shows the promo and then handles a possible push, so both a plain
            // launch and a push open go through both steps.
            Cache.showPromo(this);
            PushImplementation.onHandle(this);
        }
    }

    /** Registers HostActivity as the app's launcher and gives the app a PUSH_SENDER_ID, as its manifest would. */
    public static void installHost(Application app, String senderId) {
        // Robolectric's package manager takes the manifest's place: the MAIN/LAUNCHER filter lets
        // a launch intent resolve to HostActivity.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName host = new ComponentName(app, HostActivity.class);
        pm.addActivityIfNotPresent(host);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(host, launcher);
        Bundle metaData = new Bundle();
        metaData.putString("PUSH_SENDER_ID", senderId);
        // The sender id goes into the installed package's application meta-data, replacing any
        // bundle that was there.
        pm.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installHost(app, "example-sender");
        // The listener must be set before registration runs so that the token reaches it.
        PushClient.getInstance(app).setPushListener(token -> System.out.println("Token: " + token));

        // onTokenRefresh only starts the registration service, and the next statement takes that
        // started intent and handles it synchronously.
        Robolectric.buildService(DTDInstanceIDListenerService.class).create().get().onTokenRefresh();
        Robolectric.buildIntentService(DTDRegistrationIntentService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();

        // This launch carries no push extras.
        Robolectric.buildActivity(HostActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Promo buttons: " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " | "
                + dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + " | "
                + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

        // _k carries message id 7 and campaign is an ordinary push parameter, the same pair that
        // PushImplementationTest checks.
        Intent push = new Intent(app, HostActivity.class).putExtra("_k", "7").putExtra("campaign", "winter");
        Robolectric.buildActivity(HostActivity.class, push).setup();
        System.out.println("Launch intent: " + shadowOf(app).getNextStartedActivity().toUri(0));
        System.out.println("Saved metric: " + app.getSharedPreferences("metrics", 0).getString("metrics", null));
    }
}
