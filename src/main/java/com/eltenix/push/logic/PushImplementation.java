/*
 * Handles an activity opened from a push notification. When the intent carries extras, it copies
 * them into the app's launch intent and saves that intent through UnityProxy. It then records a
 * PushOpen metric built from the "_k" message id and the other extras as JSON, and finally starts
 * the launch intent.
 */
package com.eltenix.push.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eltenix.push.UnityPlugin.UnityProxy;
import com.eltenix.push.data.metrics.PushOpen;
import com.eltenix.push.utils.MetricsSender;

import org.json.JSONObject;

public class PushImplementation {

    public static void onHandle(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();

        // Without extras nothing happens, not even the launch.
        if (extras != null) {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            launchIntent.putExtras(extras);
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the launch activity instead
            // of stacking a new one, and NO_HISTORY drops it from the back stack once the user
            // leaves it.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            UnityProxy.saveExtras(activity.getBaseContext(), launchIntent);

            String messageId = extras.getString("_k");

            // "_k" holds a decimal integer; a missing or non-numeric value is recorded as -1.
            int id = -1;
            try {
                id = Integer.parseInt(messageId);
            } catch (NumberFormatException e) {

            }
            PushOpen pushOpen = new PushOpen(id);
            JSONObject pushData = new JSONObject();
            try {
                for(String k : extras.keySet()) {
                    if(k.equals("_k"))
                        continue;
                    // Values are stored as strings. A null value throws, and the empty catch then
                    // ends the loop, keeping only the keys added before it; for example, if the
                    // third key is null, just the first two are kept.
                    pushData.put(k, extras.get(k).toString());
                }
            }
            catch (Exception e) {

            }
            pushOpen.addParameter("push_data", pushData.toString());
            MetricsSender.saveMetricToStorage(activity, pushOpen);
            activity.startActivity(launchIntent);
        }
    }
}
