package com.talrarex.unf.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the vendor middleware's argument packer (com.talrarex.unf.client.PlatformJsonUtil):
 * the values put, in order, as a JSON array.
 */
public class PlatformJsonUtil {
    private final JSONArray array = new JSONArray();

    public void putString(String value) {
        array.put(value == null ? JSONObject.NULL : value);
    }

    public void putInt(int value) {
        array.put(value);
    }

    public void putBool(boolean value) {
        array.put(value);
    }

    public void putFloat(float value) {
        try {
            array.put((double) value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getJsonString() {
        return array.toString();
    }
}
