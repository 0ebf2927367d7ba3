/*
 * Callback for a finished request, called with the HttpResponse on success or error.
 */
package com.lorrovia.sdk.ubform.net.request;

public interface ResponseListener {
    void onSuccess(HttpResponse response);
    void onError(HttpResponse response);
}
