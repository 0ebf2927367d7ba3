package com.lorrovia.sdk.ubform.net.request;

import com.android.volley.NetworkResponse;

import kotlin.text.Charsets;

import java.util.Map;

/**
 * Wrapper class for {@link NetworkResponse} which is from the Volley library.
 */
public final class NetworkResponseWrapper implements HttpResponse {

    private final Map<String, String> headers;

    private final int statusCode;
    private String url;
    private final String body;

    /**
     * headers holds the same map instance as the Volley response.
     */
    NetworkResponseWrapper(NetworkResponse networkResponse) {
        statusCode = networkResponse.statusCode;
        headers = networkResponse.headers;
        // The body bytes are decoded eagerly, once, with the charset given by Charsets.UTF_8.
        this.body = new String(networkResponse.data, Charsets.UTF_8);
    }


    @Override
    public String getBody() {
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Integer getStatusCode() {
        return statusCode;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
