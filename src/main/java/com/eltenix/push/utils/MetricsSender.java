/*
 * Appends a PushOpen metric, as JSON, to one array that is kept as a string under key metrics in
 * the metrics preferences file.
 */
package com.eltenix.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltenix.push.data.metrics.PushOpen;

import org.json.JSONArray;
import org.json.JSONException;

public class MetricsSender {

    /**
     * Adds the metric to those kept for sending later.
     */
    public static void saveMetricToStorage(Context context, PushOpen metric) {
        SharedPreferences preferences = context.getSharedPreferences("metrics", Context.MODE_PRIVATE);
        try {
            // Starts from an empty array when nothing is stored yet, so the first metric gives a
            // one-element array.
            JSONArray metrics = new JSONArray(preferences.getString("metrics", "[]"));
            metrics.put(metric.toJson());
            preferences.edit().putString("metrics", metrics.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
