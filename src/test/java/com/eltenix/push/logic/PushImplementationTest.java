/*
 * Launches HostActivity with various intents and checks how a push open is handled. With _k
 * present, the app is relaunched to HostActivity carrying the extras, the extras are copied into
 * the UnityProxy preferences, and a metric is appended with messageId taken from _k and push_data
 * holding the other extras as JSON. A missing _k still appends a metric, with id -1, and an intent
 * with no extras does nothing.
 */
package com.eltenix.push.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eltenix.push.ExampleHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushImplementationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installHost() {
        // Each test needs a launcher activity to relaunch and a sender id.
        ExampleHost.installHost(app, "sender-1");
    }

    private void open(Intent intent) {
        Robolectric.buildActivity(ExampleHost.HostActivity.class, intent).setup();
    }

    /**
     * Assumes at least one metric has been saved.
     */
    private JSONArray metrics() throws Exception {
        return new JSONArray(app.getSharedPreferences("metrics", 0).getString("metrics", null));
    }

    @Test
    public void pushOpenRelaunchesAppAndSavesMetric() throws Exception {
        open(new Intent().putExtra("_k", "7").putExtra("campaign", "winter"));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(ExampleHost.HostActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("winter", launch.getStringExtra("campaign"));
        assertEquals("winter", app.getSharedPreferences("UnityProxy", 0).getString("campaign", null));
        JSONObject metric = metrics().getJSONObject(0);
        assertEquals(7, metric.getInt("messageId"));
        // push_data is a JSON string of the remaining extras, and _k itself is not among them.
        assertEquals("{\"campaign\":\"winter\"}", metric.getJSONObject("parameters").getString("push_data"));

        // An open with only _k grows the array to two, and the clear in saveExtras drops the
        // earlier campaign key.
        open(new Intent().putExtra("_k", "8"));
        assertEquals(2, metrics().length());
        assertFalse(app.getSharedPreferences("UnityProxy", 0).contains("campaign"));

        open(new Intent().putExtra("campaign", "spring"));
        // The third metric sits at index 2.
        assertEquals(-1, metrics().getJSONObject(2).getInt("messageId"));
    }

    @Test
    public void activityWithoutExtrasDoesNothing() {
        open(new Intent());
        // An empty intent starts no activity and leaves the metrics key absent.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(app.getSharedPreferences("metrics", 0).contains("metrics"));
    }
}
