package com.lorrovia.sdk.ubform.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

public class LorroviaRequest extends Request<HttpResponse> {

    private Response.Listener<HttpResponse> listener;

    /**
     * A Volley request which returns a {@link HttpResponse} response to a {@link Response.Listener}.
     *
     * @param method        the HTTP method to use
     * @param url           URL to request
     * @param listener      Listener to receive the response, may be null
     * @param errorListener Error listener
     */
    public LorroviaRequest(int method, String url, Response.Listener<HttpResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * A null listener means a successful response is dropped without notice.
     */
    @Override
    protected void deliverResponse(HttpResponse response) {
        Response.Listener<HttpResponse> responseListener = this.listener;
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    @Override
    protected Response<HttpResponse> parseNetworkResponse(NetworkResponse networkResponse) {
        int statusCode = networkResponse.statusCode;
        // Status codes outside 400..599 count as success
        if (statusCode < 400 || statusCode > 599) {
            // Cache headers are parsed so that Volley can apply its cache rules to this response.
            return Response.success(new NetworkResponseWrapper(networkResponse), HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        // The error keeps the raw NetworkResponse, so the status, headers and body stay available
        // to the error listener.
        return Response.error(new VolleyError(networkResponse));
    }
}
