/*
 * Keeps cookies in memory per exact host name, with at most one cookie per name for each host, so
 * a new cookie replaces an older one of the same name. Both CookieJar callbacks are synchronized
 * on the jar. Saving an already expired cookie deletes the stored cookie of that name. Loading
 * first prunes expired cookies, then returns the rest in a new list.
 */
package nl.talvenix.app.network.api;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A simple in-memory {@link CookieJar} implementation.
 */
public final class InMemoryCookieJar implements CookieJar {

    private final HashMap<String, Map<String, Cookie>> cookiesByHost;
    private boolean cookiesSaved;

    public InMemoryCookieJar() {
        this.cookiesByHost = new HashMap<>();
    }

    /**
     * Creates and registers an empty map on first lookup, so even a load for an unknown host adds
     * an entry for it.
     */
    private Map<String, Cookie> getCookiesForHost(HttpUrl url) {
        String host = url.host();
        Map<String, Cookie> cookies = cookiesByHost.get(host);
        if (cookies != null) {
            return cookies;
        } else {
            HashMap<String, Cookie> newCookies = new HashMap<>();
            cookiesByHost.put(host, newCookies);
            return newCookies;
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> cookiesForHost = getCookiesForHost(url);

        for (Cookie cookie : cookies) {
            String cookieName = cookie.name();
            // An expired cookie in a response is how HTTP deletes a cookie, so it removes the
            // stored one rather than being kept.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cookiesForHost.remove(cookieName);
                continue;
            }
            cookiesForHost.put(cookieName, cookie);

            // Set only when a live cookie is stored and never reset, so hasCookies stays true even
            // after those cookies expire or are removed.
            cookiesSaved = true;
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        Map<String, Cookie> cookiesForHost = getCookiesForHost(url);
        long now = System.currentTimeMillis();
        // Removing through the iterator lets expired entries be pruned during the loop without a
        // ConcurrentModificationException.
        Iterator<Cookie> it = cookiesForHost.values().iterator();
        while (it.hasNext()) {
            if (it.next().expiresAt() < now) {
                it.remove();
            }
        }
        List<Cookie> list = new ArrayList<>(cookiesForHost.values());

        return list;
    }

    public final boolean hasCookies() {
        return this.cookiesSaved;
    }
}
