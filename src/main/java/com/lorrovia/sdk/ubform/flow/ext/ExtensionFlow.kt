/*
 * Adapts a callback-based HttpClient into coroutine flows. executeRequest starts the request only
 * when collected, suspends until the listener settles a deferred, then emits that single response
 * or fails with ResponseException. serviceFlow turns each response into onSuccess's result,
 * converting a null body or a JSONException into FormParseException, while a ResponseException
 * from upstream goes to onError and ends the flow with no value.
 */
package com.lorrovia.sdk.ubform.flow.ext

import com.lorrovia.sdk.ubform.error.exception.FormParseException
import com.lorrovia.sdk.ubform.error.exception.ResponseException
import com.lorrovia.sdk.ubform.net.request.HttpClient
import com.lorrovia.sdk.ubform.net.request.HttpRequest
import com.lorrovia.sdk.ubform.net.request.HttpResponse
import com.lorrovia.sdk.ubform.net.request.ResponseListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.json.JSONException

fun HttpClient.executeRequest(request: HttpRequest) = flow {
    // Settled by whichever callback runs first; later completions are ignored.
    val deferred = CompletableDeferred<HttpResponse>()

    val listener = object : ResponseListener {
        override fun onSuccess(response: HttpResponse) {
            deferred.complete(response)
        }

        override fun onError(response: HttpResponse) {
            deferred.completeExceptionally(ResponseException(response))
        }
    }
    execute(request, listener)
    // An exceptional completion rethrows ResponseException here instead of emitting.
    emit(deferred.await())
}

fun <T> Flow<HttpResponse>.serviceFlow(onSuccess: (HttpResponse) -> T, onError: (HttpResponse) -> Unit): Flow<T> = flatMapConcat { data ->
    flowOf(data).map { ubResponse ->
        ubResponse.body?.let {
            // Copies the response with the body narrowed to non-null, so onSuccess never sees a
            // null body.
            val response = object : HttpResponse {
                override fun getBody(): String = it
                override fun getHeaders(): Map<String, String>? = data.headers
                override fun getStatusCode(): Int? = data.statusCode
                override fun getUrl(): String? = data.url
            }
            onSuccess(response)
        } ?: throw FormParseException(message = "UbResponse has body parameter null")
    }.catch { throwable ->
        when (throwable) {
            is JSONException -> throw FormParseException(message = "Parsing exception $throwable")
            else -> throw throwable
        }
    }
}.catch { throwable ->
    when (throwable) {
        is ResponseException -> onError(throwable.response)
        else -> throw throwable
    }
}
