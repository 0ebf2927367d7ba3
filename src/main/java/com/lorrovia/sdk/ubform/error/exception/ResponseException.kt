package com.lorrovia.sdk.ubform.error.exception

import com.lorrovia.sdk.ubform.net.request.HttpResponse

/** A request the service answered with an error or that did not reach it. */
class ResponseException(val response: HttpResponse) : Exception("Request failed: " + response.statusCode)
