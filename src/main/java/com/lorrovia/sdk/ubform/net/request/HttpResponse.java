/*
 * Read-only view of a received response: body text, headers, status code and URL.
 */
package com.lorrovia.sdk.ubform.net.request;

import java.util.Map;

public interface HttpResponse {
    String getBody();
    Map<String, String> getHeaders();
    Integer getStatusCode();
    String getUrl();
}
