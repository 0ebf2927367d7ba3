/*
 * Adapts the Lorrovia SDK's HttpClient interface to OkHttp. execute copies the SDK request's URL,
 * its non-null headers and, for POST or PATCH, a JSON body into an OkHttp request, then enqueues
 * it. OkHttp reports the result to a ResponseCallback on a background thread. The callback copies
 * the outcome into an HttpResponse, reading the body on that thread, and posts the listener call
 * to the main thread through the shared mainHandler. Every request passes through a ServerRedirect
 * interceptor that is installed once, in the constructor.
 */
package nl.talvenix.app.lorrovia;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorrovia.sdk.ubform.net.request.HttpClient;
import com.lorrovia.sdk.ubform.net.request.HttpRequest;
import com.lorrovia.sdk.ubform.net.request.ResponseListener;

import nl.talvenix.app.network.api.ServerRedirect;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LorroviaHttpClient implements HttpClient {

    /**
     * Bound to the main looper so listener callbacks run on the UI thread, whichever OkHttp thread
     * finished the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final OkHttpClient httpClient;

    /**
     * Snapshot of a finished call, filled in at construction. Fields that are never set stay null,
     * so a failure carries only a message and the URL that the callback adds.
     */
    private static final class HttpResponse implements com.lorrovia.sdk.ubform.net.request.HttpResponse {
        private String body;
        private String message;
        private String url;
        private Integer statusCode;
        private HashMap<String, String> headers;

        public HttpResponse(IOException e) {
            this.parseResponse(null, e);
        }

        public HttpResponse(Response response) {
            this.parseResponse(response, null);
        }

        /**
         * Reads the whole body into a string, then closes it. A read error is logged and leaves
         * body null, while the message, headers, status and URL are still copied. If a header name
         * appears twice, the later value in header order overwrites the earlier one in the map.
         */
        private void parseResponse(Response response, IOException e) {
            if (response != null) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        this.body = body.string();
                        body.close();
                    }

                } catch (IOException readError) {
                    Log.i("Lorrovia", "Custom http client response failed to read body with exception: " + readError.getLocalizedMessage());
                }

                this.message = response.message();
                HashMap<String, String> headers = new HashMap<>();
                Headers responseHeaders = response.headers();
                int i = 0;

                for (int size = responseHeaders.size(); i < size; ++i) {
                    String headerName = responseHeaders.name(i);
                    String value = responseHeaders.value(i);
                    headers.put(headerName, value);
                }

                this.headers = headers;
                this.statusCode = response.code();
                this.url = response.request().url().toString();
            } else if (e != null) {
                // A failed call only carries the error message
                this.message = e.getLocalizedMessage();
            }
        }

        @Override
        public String getBody() {
            return body;
        }

        @Override
        public Map<String, String> getHeaders() {
            return this.headers;
        }

        @Override
        public Integer getStatusCode() {
            return this.statusCode;
        }

        @Override
        public String getUrl() {
            return this.url;
        }
    }

    /**
     * Holds the SDK listener for one call. It is an inner class so it can post through the outer
     * mainHandler.
     */
    private final class ResponseCallback implements okhttp3.Callback {

        private final ResponseListener listener;

        public ResponseCallback(ResponseListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // The failure response has no status code, headers or body, so the URL is set directly
            // on it for the listener.
            final HttpResponse response = new HttpResponse(e);
            response.url = call.request().url().toString();
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onError(response);
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) {
            // The body is read here, on OkHttp's callback thread, before anything is posted, so
            // the main thread only gets the finished snapshot.
            final HttpResponse httpResponse = new HttpResponse(response);
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // Which listener method runs depends on response.isSuccessful(); either way it runs on
                    // the main thread.
                    if (response.isSuccessful()) {
                        listener.onSuccess(httpResponse);
                    } else {
                        listener.onError(httpResponse);
                    }
                }
            });
        }
    }

    public LorroviaHttpClient() {
        // Registered with addInterceptor, so ServerRedirect sees every request this client sends.
        OkHttpClient client = (new OkHttpClient.Builder()).addInterceptor(new ServerRedirect()).build();
        this.httpClient = client;
    }

    /**
     * Uses addHeader, which appends values rather than replacing them. Entries with a null value
     * are skipped, and a null map adds nothing.
     */
    private void addHeaders(HttpRequest request, Request.Builder builder) {
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {

            for (Iterator<String> iterator = headers.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = headers.get(key);
                if (value != null) {
                    builder.addHeader(key, value);
                }
            }
        }

    }

    // Only POST and PATCH requests carry a JSON body
    private void addRequestBody(HttpRequest request, Request.Builder builder) {
        // Any other method leaves the builder at its default, GET, with no body.
        if ("POST".equals(request.getMethod()) || "PATCH".equals(request.getMethod())) {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            String json = request.getBody();
            // A null body becomes an empty string so RequestBody.create gets text to send, still
            // labelled with the JSON media type.
            if (json == null) {
                json = "";
            }

            RequestBody body = RequestBody.create(mediaType, json);
            if ("POST".equals(request.getMethod())) {
                builder.post(body);
            } else {
                builder.patch(body);
            }
        }


    }

    @Override
    public void execute(HttpRequest request, ResponseListener listener) {
        Request.Builder builder = new Request.Builder();
        builder.url(request.getUrl());
        this.addHeaders(request, builder);
        this.addRequestBody(request, builder);
        Request httpRequest = builder.build();
        // Sets the TrafficStats tag of the calling thread to 1 before the call is enqueued.
        TrafficStats.setThreadStatsTag(1);

        ResponseCallback httpCallback = new ResponseCallback(listener);
        // enqueue returns at once, and the result arrives only through httpCallback.
        this.httpClient.newCall(httpRequest).enqueue(httpCallback);
    }
}
