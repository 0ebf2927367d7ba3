/*
 * Parses a JSON object into an immutable id and signature pair, read from the keys "id" and "sig".
 */
package com.lorrovia.sdk.ubform.passiveform;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdSignature {

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_SIGNATURE = "sig";

    private final String id;
    private final String signature;

    /**
     * getString throws JSONException when either key is missing, so no instance is built with an
     * absent field.
     */
    public IdSignature(JSONObject json) throws JSONException {
        this.id = json.getString(JSON_KEY_ID);
        this.signature = json.getString(JSON_KEY_SIGNATURE);
    }

    /**
     * Text that is not valid JSON fails while the JSONObject is parsed, before any field is read.
     */
    public IdSignature(String json) throws JSONException {
        this(new JSONObject(json));
    }

    public String getId() {
        return id;
    }

    public String getSignature() {
        return signature;
    }
}
