/*
 * Builds a LorroviaRequest from an HttpRequest. The method name picks the Volley method, and the
 * URL, headers and body are read from the HttpRequest whenever Volley asks for them. Success and
 * error both go to the ResponseListener. An error is rewrapped as an HttpResponse whose body,
 * headers and status are null when Volley got no response. SubmissionQueue drops a request only on
 * a 4xx status, so it keeps a request that never reached the service.
 */
package com.lorrovia.sdk.ubform.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Turns an HttpRequest into a Volley request whose answers reach the ResponseListener. */
public class RequestAdapter {

    public LorroviaRequest convert(final HttpRequest request, final ResponseListener listener) throws RequestException {
        final int method;
        try {
            // An unknown method name throws IllegalArgumentException and a null one throws
            // NullPointerException; both become a RequestException. Any HttpMethod constant other
            // than these four maps to GET.
            switch (HttpMethod.valueOf(request.getMethod())) {
                case POST: method = Request.Method.POST; break;
                case PUT: method = Request.Method.PUT; break;
                case PATCH: method = Request.Method.PATCH; break;
                case DELETE: method = Request.Method.DELETE; break;
                default: method = Request.Method.GET;
            }
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new RequestException("Unknown method " + request.getMethod());
        }
        return new LorroviaRequest(method, request.getUrl(), listener::onSuccess, error -> {
            NetworkResponse response = error.networkResponse;
            listener.onError(new HttpResponse() {
                public String getBody() {
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    return response == null ? null : new String(response.data, StandardCharsets.UTF_8);
                }

                public Map<String, String> getHeaders() {
                    return response == null ? null : response.headers;
                }

                public Integer getStatusCode() {
                    return response == null ? null : response.statusCode;
                }

                public String getUrl() {
                    return request.getUrl();
                }
            });
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A request without a header map falls back to Volley's own default headers.
                return request.getHeaders() != null ? request.getHeaders() : super.getHeaders();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // A null body sends no bytes.
                return request.getBody() == null ? null : request.getBody().getBytes(StandardCharsets.UTF_8);
            }
        };
    }
}
