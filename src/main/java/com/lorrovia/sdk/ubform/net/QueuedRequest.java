/*
 * Carries a request's URL, method, optional body, headers and id, and turns it into JSON text and
 * back so it can be stored while it waits. A new request gets a random UUID id and an Accept
 * header for JSON. fromJson builds a fresh request and then replaces that new id with the stored
 * one, so a request keeps its id across storage.
 */
package com.lorrovia.sdk.ubform.net;

import com.lorrovia.sdk.ubform.net.request.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/** A request to the forms service; submissions wait as these in the queue until the service has them. */
public final class QueuedRequest implements HttpRequest {
    private String id;
    private final String url;
    private final String method;
    private final String body;
    private final Map<String, String> headers = new HashMap<>();

    public QueuedRequest(String url, String method, String body) {
        this.id = UUID.randomUUID().toString();
        this.url = url;
        this.method = method;
        this.body = body;
        headers.put("Accept", "application/json");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map, so headers a caller adds become part of the request and of its
        // JSON.
        return headers;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMethod() {
        return method;
    }

    public String toJson() throws JSONException {
        return new JSONObject().put("id", id).put("url", url).put("method", method)
                .putOpt("body", body).put("headers", new JSONObject(headers)).toString();
    }

    public static QueuedRequest fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // A stored request without a body reads back with a null body, which matches toJson
        // leaving out a null body.
        QueuedRequest request = new QueuedRequest(o.getString("url"), o.getString("method"), o.optString("body", null));
        request.setId(o.getString("id"));
        JSONObject headers = o.optJSONObject("headers");
        if (headers != null) {
            for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                request.headers.put(key, headers.getString(key));
            }
        }
        return request;
    }
}
