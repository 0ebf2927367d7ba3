package nl.talvenix.app.network.api;

import i.l_2;
import i.m;
import i.t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple in-memory {@link m} implementation.
 */
public final class InMemoryCookieJar implements m {

    /**
     * Keyed by host, then by cookie name. A cookie whose name is already stored for that host
     * replaces the earlier one.
     */
    private final HashMap<String, Map<String, l_2>> cookiesByHost;
    private boolean cookiesSaved;

    public InMemoryCookieJar() {
        this.cookiesByHost = new HashMap<>();
    }

    /**
     * Also registers an empty map for a host seen for the first time, even on a lookup.
     */
    private Map<String, l_2> getCookiesForHost(t url) {
        String host = url.g();
        Map<String, l_2> cookies = cookiesByHost.get(host);
        if (cookies != null) {
            return cookies;
        } else {
            HashMap<String, l_2> cookies2 = new HashMap<>();
            cookiesByHost.put(host, cookies2);
            return cookies2;
        }
    }

    @Override
    public void a(t url, List<l_2> cookies) {
        Map<String, l_2> cookiesForHost = getCookiesForHost(url);

        for (l_2 cookie : cookies) {
            String cookieName = cookie.a();
            cookiesForHost.put(cookieName, cookie);

            // Set once any cookie is stored and never cleared. An empty list leaves it unchanged.
            cookiesSaved = true;
        }
    }

    @Override
    public List<l_2> a(t url) {
        Map<String, l_2> cookiesForHost = getCookiesForHost(url);
        // A new list, so changes to it do not reach the stored map.
        List<l_2> list = new ArrayList<>(cookiesForHost.values());

        return list;
    }

    public final boolean hasCookies() {
        return this.cookiesSaved;
    }
}
