/*
 * Read-only view of an outgoing request: body, headers, URL and method name.
 */
package com.lorrovia.sdk.ubform.net.request;

import java.util.Map;

public interface HttpRequest {
    String getBody();
    Map<String, String> getHeaders();
    String getUrl();
    String getMethod();
}
