/*
 * The callback pair CallJson reports to. onPostSuceess may throw JSONException, which CallJson
 * turns into onPostError.
 */
package com.zenvitix.bonheurpharma.Services;

import org.json.JSONException;

/**
 * Receives the reply of a CallJson request on the main thread. method is the tag given to
 * SendRequest.
 */
public interface JsonCallbacks {
    void onPostSuceess(String json, String method) throws JSONException;

    void onPostError(String msg);
}
