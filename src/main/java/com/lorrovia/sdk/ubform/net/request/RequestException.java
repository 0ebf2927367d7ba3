/*
 * Checked Throwable carrying a message; VolleyHttpClient catches it when request conversion fails.
 */
package com.lorrovia.sdk.ubform.net.request;

public final class RequestException extends Throwable {

    public RequestException(String message) {
        super(message);
    }
}
