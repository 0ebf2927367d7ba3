/*
 * Contract for sending an HttpRequest and reporting its outcome to a ResponseListener.
 */
package com.lorrovia.sdk.ubform.net.request;

public interface HttpClient {
    void execute(HttpRequest request, ResponseListener listener);
}
