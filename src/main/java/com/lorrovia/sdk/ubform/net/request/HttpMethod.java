/*
 * HTTP verbs whose names can be matched against HttpRequest.getMethod strings.
 */
package com.lorrovia.sdk.ubform.net.request;

public enum HttpMethod {
    GET,
    PUT,
    PATCH,
    POST,
    DELETE
}
