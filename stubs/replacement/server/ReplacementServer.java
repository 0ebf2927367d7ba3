// Replacement server standing in for the app's hosts (api.talvenix.nl, www.insurer.example, sso.example, appconfig.insurer.example, firebaseremoteconfig.googleapis.com), which can't be had here.
package replacement.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1, with the key pair in replacement.p12 beside this file; its certificate is the
 * one the app pins (src/main/assets/*.pem) and names the app's hosts. With the app's setting on, the
 * app sends a request for https://HOST/PATH?QUERY to https://127.0.0.1:PORT/HOST/PATH?QUERY, so the first path segment names
 * the original host, and routing is on (host, method, path). Every URL this server hands out keeps
 * the original https://HOST form; the app rewrites it itself.
 */
public final class ReplacementServer {
    static final String API = "api.talvenix.nl";
    static final String WWW = "www.insurer.example";
    static final String SSO = "sso.example";
    static final String CONFIG = "appconfig.insurer.example";
    static final String REMOTE_CONFIG = "firebaseremoteconfig.googleapis.com";
    /** The key store with the server's key pair, and its password. */
    static final String KEY_STORE = "stubs/replacement/server/replacement.p12";
    static final char[] PASSWORD = "replacement".toCharArray();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final LoginSite login;
    private final ApiSite api;

    private ReplacementServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.login = new LoginSite(store);
        this.api = new ApiSite(store);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.createContext("/" + replacement.forms.FormsService.HOST + "/", new replacement.forms.FormsService());
    }

    /**
     * Starts on 127.0.0.1:port (0 picks a free port). The data comes from the file named by the
     * system property replacement.data, else stubs/replacement/server/data.json under the working
     * directory; the key pair from the PKCS12 store named by replacement.keys, else KEY_STORE.
     */
    public static ReplacementServer start(int port) throws IOException {
        Path file = Paths.get(System.getProperty("replacement.data", "stubs/replacement/server/data.json"));
        HttpsServer http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try (InputStream in = new java.io.FileInputStream(System.getProperty("replacement.keys", KEY_STORE))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            http.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        ReplacementServer server = new ReplacementServer(http, Store.load(file));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Replacement server on https://127.0.0.1:" + server.port()
                + "/ for " + API + ", " + WWW + ", " + SSO + ", " + CONFIG);
    }

    private void handle(HttpExchange ex) throws IOException {
        Http.Resp resp;
        try {
            Http.Req req = parse(ex);
            synchronized (store) {
                resp = route(req);
            }
            log(req.method + " " + req.host + "/" + req.path + " -> " + resp.status);
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Http.error(500, "500.00", "Internal error in the replacement server: " + e);
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        for (String c : resp.cookies) {
            ex.getResponseHeaders().add("Set-Cookie", c);
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private static Http.Req parse(HttpExchange ex) throws IOException {
        Http.Req req = new Http.Req();
        req.method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        path = path.startsWith("/") ? path.substring(1) : path;
        int slash = path.indexOf('/');
        req.host = (slash < 0 ? path : path.substring(0, slash)).toLowerCase();
        req.path = slash < 0 ? "" : path.substring(slash + 1);
        if (req.path.endsWith("/")) {
            req.path = req.path.substring(0, req.path.length() - 1);
        }
        req.query = Http.parsePairs(ex.getRequestURI().getRawQuery());
        req.headers = ex.getRequestHeaders();
        String cookie = req.header("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int i = part.indexOf('=');
                if (i > 0) {
                    req.cookies.put(part.substring(0, i).trim(), part.substring(i + 1).trim());
                }
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            req.body = in.readAllBytes();
        }
        return req;
    }

    private Http.Resp route(Http.Req req) {
        Http.Resp r = null;
        switch (req.host) {
            case API:
                r = api.handle(req);
                break;
            case WWW:
            case SSO:
            case CONFIG:
            case REMOTE_CONFIG:
                r = login.handle(req);
                break;
            default:
                return Http.error(404, "404", "Unknown host " + req.host + "; the first path segment must be one of "
                        + API + ", " + WWW + ", " + SSO + ", " + CONFIG + ", " + REMOTE_CONFIG);
        }
        return r != null ? r : Http.error(404, "404", "No " + req.method + " " + req.path + " on " + req.host);
    }

    private static void log(String line) {
        if (!"false".equals(System.getProperty("replacement.log"))) {
            System.out.println("[replacement] " + line);
        }
    }
}
