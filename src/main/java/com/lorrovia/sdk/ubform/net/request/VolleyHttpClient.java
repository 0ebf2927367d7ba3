package com.lorrovia.sdk.ubform.net.request;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.lorrovia.sdk.ubform.net.TlsSocketFactory;
import com.lorrovia.sdk.ubform.util.UbLogger;

import java.security.GeneralSecurityException;

public class VolleyHttpClient implements HttpClient {

    private final RequestQueue requestQueue;
    private final RequestAdapter requestAdapter;
    private final DefaultRetryPolicy defaultRetryPolicy;
    private final DefaultRetryPolicy uploadRetryPolicy;
    /**
     * Field initializers run before the constructor body, so both policies see these values.
     */
    private int defaultRetries = 0;
    private final int uploadRetries = 1;
    private float backoffMultiplier = 0f;

    public static final Companion Companion = new Companion();

    /**
     * Contains static methods which can be used to create a {@link VolleyHttpClient}.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Creates the RequestQueue for Volley. Uses a TLS v1.2 socket factory on API 19 and below.
         *
         * @param context the applications context.
         * @return the created requestQueue.
         */
        public final RequestQueue createRequestQueue(Context context) {
            // Build.VERSION_CODES.KITKAT is API 19. Newer versions use Volley's default stack.
            RequestQueue result;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                HurlStack stack;
                try {
                    stack = new HurlStack(null, new TlsSocketFactory());
                } catch (GeneralSecurityException e) {
                    // Falls back to a plain HurlStack, which has no TLS socket factory. The queue
                    // is still created.
                    UbLogger.INSTANCE.logError("Could not create new stack for TLS v1.2 " + e.getMessage());
                    stack = new HurlStack();
                }
                result = Volley.newRequestQueue(context, stack);
            } else {
                result = Volley.newRequestQueue(context);
            }
            return result;
        }
    }

    /**
     * An HttpClient implementation which delegates the request to Volley.
     * HTTP client creates a new LorroviaRequest which is an implementation of the Volley Request<T> class.
     * The LorroviaRequest is then added to the RequestQueue to be executed.
     *
     * @param requestQueue The queue which dispatches the requests.
     * @see TlsSocketFactory
     */
    public VolleyHttpClient(RequestQueue requestQueue, RequestAdapter requestAdapter) {
        this.requestQueue = requestQueue;
        this.requestAdapter = requestAdapter;
        // Reads: 10000 ms timeout and no retry. Because the backoff multiplier is 0, the timeout
        // never grows.
        defaultRetryPolicy = new DefaultRetryPolicy(10000, defaultRetries, backoffMultiplier);
        // POST and PATCH get a 20000 ms timeout and one retry. With backoff 0 the retry also waits
        // 20000 ms, so up to about 40 s in all.
        uploadRetryPolicy = new DefaultRetryPolicy(20000, uploadRetries, backoffMultiplier);

    }

    @Override
    public void execute(HttpRequest request, ResponseListener listener) {
        try {
            LorroviaRequest convertedRequest = requestAdapter.convert(request, listener);
            // The policy must be set before add(), because the queue may dispatch the request
            // right away.
            applyRetryPolicy(convertedRequest, request.getMethod());
            requestQueue.add(convertedRequest);
        } catch (RequestException exception) {
            // On a conversion failure only a log entry is made. The listener is never called and
            // nothing is queued.
            UbLogger.INSTANCE.logError("Could not convert request for lorrovia internal HTTP client");
        }
    }

    private void applyRetryPolicy(LorroviaRequest convertedRequest, String requestMethod) {
        // Compared by exact enum name. A method such as "post" in lowercase falls through to the
        // default policy.
        if (HttpMethod.PATCH.name().equals(requestMethod) || HttpMethod.POST.name().equals(requestMethod)) {
            convertedRequest.setRetryPolicy(uploadRetryPolicy);
        } else {
            convertedRequest.setRetryPolicy(defaultRetryPolicy);
        }
    }
}
