/*
 * Collects a push-open metric, a fixed message id plus name-value parameters, and turns it into a
 * JSON object with keys messageId and parameters.
 */
package com.eltenix.push.data.metrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Metric of a push being opened: its message id and parameters.
 */
public class PushOpen {

    private final int messageId;
    private final Map<String, String> parameters = new HashMap<>();

    public PushOpen(int messageId) {
        this.messageId = messageId;
    }

    public void addParameter(String name, String value) {
        // A repeated name overwrites its earlier value.
        parameters.put(name, value);
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("messageId", messageId).put("parameters", new JSONObject(parameters));
    }
}
