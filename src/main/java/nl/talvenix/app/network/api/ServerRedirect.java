package nl.talvenix.app.network.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that points the app's hosts at another server on this machine: when the system
 * property {@code talvenix.server} holds a base URL (such as {@code http://127.0.0.1:8089}),
 * {@code https://<host>/<path>} is sent to {@code <base>/<host>/<path>}. Unset, nothing changes.
 */
public final class ServerRedirect implements Interceptor {

    public static final String SETTING = "talvenix.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = redirect(request.url());
        return chain.proceed(target == null ? request : request.newBuilder().url(target).build());
    }

    /** The URL on the configured server, or null when the setting is off. */
    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(SETTING);
        if (server == null || server.isEmpty()) {
            return null;
        }
        return HttpUrl.get(server).newBuilder()
                .encodedPath("/" + url.host() + url.encodedPath())
                .encodedQuery(url.encodedQuery())
                .build();
    }

    /** The same for a URL given as text, as a web view loads it. */
    public static String redirect(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        HttpUrl target = parsed == null ? null : redirect(parsed);
        return target == null ? url : target.toString();
    }
}
