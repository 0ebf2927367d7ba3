// Replacement server standing in for the app's hosts, which can't be had here: the login site (www.insurer.example), the authorize page (sso.example), the app-config host and Remote Config's fetch.
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static replacement.server.Http.error;
import static replacement.server.Http.ok;

/**
 * Pairing (challenge, OCRA response), the authorize pages, tokens, the PIN check, and the message,
 * FAQ and document feeds. The PIN payload is checked the way TokenManager and CryptoUtils build it.
 */
final class LoginSite {
    static final String OCRA_SUITE = "OCRA-1:HOTP-SHA256-8:QA64-T5m";
    static final int TOKEN_SECONDS = 3600;
    private static final long WINDOW = 300_000L;
    private final Store s;

    LoginSite(Store s) {
        this.s = s;
    }

    Http.Resp handle(Http.Req q) {
        String p = q.path;
        if (q.host.equals(ReplacementServer.CONFIG)) {
            if (q.is("GET", "contents/ppi/anw_tariff_table.json")) {
                return ok(s.obj("anwTariffTable"));
            }
            return q.is("GET", "feedback/generic.json") ? ok(s.obj("feedback")) : null;
        }
        if (q.host.equals(ReplacementServer.REMOTE_CONFIG)) {
            // Any POST to this path gets every stored remote-config entry, and the request body
            // and any API key are ignored. Firebase's Remote Config fetch instead rejects a
            // request that carries no valid API key.
            return q.is("POST", "v1/projects/talvenix/namespaces/firebase:fetch") ? ok(Http.obj("entries", s.obj("remoteConfig"))) : null;
        }
        boolean post = q.method.equals("POST");
        if (p.equals("sso-box/oauth/authorize") && (post || q.method.equals("GET"))) {
            return authorize(q, "insurerapp://oauthcallback", true);
        }
        if (q.host.equals(ReplacementServer.SSO)) {
            return null;
        }
        if (p.equals("sso-box/oauth/authorize/registration") && (post || q.method.equals("GET"))) {
            return authorize(q, "insurerapp://oauthcallback", false);
        }
        if (p.startsWith("sso-box/oauth/")) {
            Http.Resp bad = checkAppHeaders(q);
            if (bad != null) {
                return bad;
            }
        }
        if (q.is("GET", "sso-box/oauth/client/challenge")) {
            return challenge();
        }
        if (q.is("POST", "sso-box/oauth/client/response")) {
            return pair(q.form());
        }
        if (q.is("POST", "sso-box/oauth/token")) {
            return token(q);
        }
        if (q.is("POST", "sso-box/oauth/token/authenticate")) {
            return authenticate(q);
        }
        if (q.is("GET", "particulier/feed/json/mobile/list/onderhoudsmelding")) {
            return ok(s.arr("messages"));
        }
        if (q.is("GET", "particulier/feed/json/mobile/list/schade-documents")) {
            return ok(s.arr("nonLifeDocuments"));
        }
        if (q.is("GET", "lpa/feed/json/faqs_cats")) {
            return ok(s.obj("faq").getAsJsonObject("menu"));
        }
        if (q.method.equals("GET") && p.startsWith("lpa/feed/json/faqs/")) {
            JsonElement d = s.obj("faq").getAsJsonObject("details").get(p.substring("lpa/feed/json/faqs/".length()));
            return d != null ? ok(d) : error(404, "404", "No FAQ for term " + p);
        }
        if (q.method.equals("GET") && p.startsWith("particulier/documents/") && p.endsWith(".pdf")) {
            return documentFeedPdf("https://" + ReplacementServer.WWW + "/" + p);
        }
        if ((post || q.method.equals("GET")) && p.startsWith("ideal/checkout/")) {
            JsonObject stored = s.data.has("paymentRequests") ? Store.find(s.arr("paymentRequests"), "id", p.substring(15)) : null;
            if (stored == null || !"pending".equals(Store.str(stored, "status"))) {
                return Http.html(200, "iDEAL", "<p>Betaling " + Http.esc(p.substring(15)) + " is onbekend of al afgehandeld.</p>"
                        + "<p><a href=\"insurerapp://ideal?status=Exception&amp;paymentTkn=\">Terug naar de app</a></p>");
            }
            if (!post) {
                return Http.html(200, "iDEAL", "<p>Betaling " + Http.esc(p.substring(15)) + " van EUR " + Http.esc(Store.str(stored, "totalAmount"))
                        + "</p><form method=\"post\"><button name=\"action\" value=\"pay\">Betalen</button><button name=\"action\" value=\"cancel\">Annuleren</button></form>");
            }
            boolean pay = "pay".equals(q.form().get("action"));
            stored.addProperty("status", pay ? "paid" : "cancelled");
            if (pay) {
                ApiSite.markPaid(s, stored);
            }
            String back = "insurerapp://ideal?status=" + (pay ? "Success" : "Cancel") + "&paymentTkn=" + Store.str(stored, "token");
            return Http.html(302, "iDEAL", "<p><a href=\"" + Http.esc(back) + "\">Terug naar de app</a></p>").header("Location", back);
        }
        return null;
    }

    /** The login site answers 400.15 / 400.14 when the app's platform or version header is wrong. */
    private static Http.Resp checkAppHeaders(Http.Req q) {
        String platform = q.header("X-Talvenix-App-Platform");
        if (platform != null && !platform.equals("android") && !platform.equals("ios")) {
            return error(400, "400.15", "Unknown platform " + platform);
        }
        String version = q.header("X-Talvenix-App-Version");
        if (version != null && !version.matches("\\d+(\\.\\d+)*")) {
            return error(400, "400.14", "Unknown app version " + version);
        }
        return null;
    }

    // ------------------------------------------------------------------ pairing

    private Http.Resp challenge() {
        String identifier = Http.randomHex(16);
        // Digits only: a valid QA64 question that reads the same as text or as hex.
        String challenge = String.valueOf(Math.abs(new java.security.SecureRandom().nextLong()) % 9_000_000_000L + 1_000_000_000L);
        s.challenges.put(identifier, new String[]{challenge, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
        return ok(Http.obj("identifier", identifier, "challenge", challenge));
    }

    private Http.Resp pair(Map<String, String> f) {
        String identifier = f.get("identifier");
        String response = f.get("response");
        String[] ch = identifier == null ? null : s.challenges.remove(identifier);
        if (ch == null || Long.parseLong(ch[1]) < System.currentTimeMillis()) {
            return error(400, "400.13", "Unknown or expired challenge identifier");
        }
        if (response == null || !response.matches("\\d{8}")) {
            return error(400, "400.16", "The response must be an 8-digit OCRA one-time password");
        }
        boolean matches = ocraMatches(ch[0], response);
        log("OCRA response for challenge " + ch[0] + (matches ? " verified" : " does not match the reference OCRA"));
        if (!matches) {
            return error(400, "400.16", "The OCRA response does not match the challenge");
        }
        Store.Client c = new Store.Client();
        c.id = Http.randomHex(32);
        c.secret = Http.randomHex(32);
        c.key = Http.randomHex(32);
        s.clients.put(c.id, c);
        return ok(Http.obj("client_id", c.id, "client_secret", c.secret, "client_key", c.key));
    }

    /** RFC 6287 reference computation for the app's suite, with the app's two secrets and a window of +-1. */
    static boolean ocraMatches(String question, String response) {
        long now = System.currentTimeMillis() / WINDOW;
        for (String secret : new String[]{"OCRA_SECRET_PLACEHOLDER_1", "OCRA_SECRET_PLACEHOLDER_2"}) {
            for (long t = now - 1; t <= now + 1; t++) {
                if (response.equals(ocra(secret.getBytes(StandardCharsets.US_ASCII), question, t))) {
                    return true;
                }
            }
        }
        return false;
    }

    static String ocra(byte[] key, String question, long timeStep) {
        try {
            StringBuilder qHex = new StringBuilder(question);
            while (qHex.length() < 256) {
                qHex.append('0');
            }
            StringBuilder tHex = new StringBuilder(Http.hex(Long.toString(timeStep).getBytes(StandardCharsets.US_ASCII)));
            while (tHex.length() < 16) {
                tHex.insert(0, '0');
            }
            byte[] suite = OCRA_SUITE.getBytes(StandardCharsets.US_ASCII);
            ByteBuffer msg = ByteBuffer.allocate(suite.length + 1 + 128 + 8);
            msg.put(suite).put((byte) 0).put(Http.unhex(qHex.toString())).put(Http.unhex(tHex.toString()));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] h = mac.doFinal(msg.array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%08d", bin % 100_000_000);
        } catch (Exception e) {
            return null; // a question that is not hex cannot follow the reference computation
        }
    }

    // ------------------------------------------------------------------ authorize pages

    private Http.Resp authorize(Http.Req q, String defaultRedirect, boolean needsClient) {
        Map<String, String> f = q.form();
        String clientId = f.get("client_id");
        if (needsClient && (clientId == null || !s.clients.containsKey(clientId))) {
            return Http.html(400, "invalid_client", "<p>Onbekend apparaat; koppel de app opnieuw.</p>");
        }
        if (f.containsKey("response_type") && !"code".equals(f.get("response_type"))) {
            return Http.html(400, "unsupported_response_type", "<p>Alleen response_type=code.</p>");
        }
        String user = f.get("username");
        JsonObject cust = s.customer();
        if (!(Store.str(cust, "username").equals(user) && Store.str(cust, "password").equals(f.get("password")))) {
            return Http.html(200, "Inloggen", "<p>Gebruikersnaam of wachtwoord onjuist.</p><form method=\"post\">"
                    + "<input name=\"username\"><input name=\"password\" type=\"password\"><button>Inloggen</button></form>");
        }
        String redirect = f.getOrDefault("redirect_uri", defaultRedirect);
        if (!redirect.endsWith("://oauthcallback")) {
            return Http.html(400, "invalid_request", "<p>redirect_uri must be an app callback.</p>");
        }
        String code = Http.randomHex(20);
        s.codes.put(code, new String[]{clientId == null ? "" : clientId, redirect, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
        String location = redirect + "?code=" + code + (f.containsKey("state") ? "&state=" + f.get("state") : "");
        return Http.html(302, "Ingelogd", "<p><a href=\"" + Http.esc(location) + "\">Verder naar de app</a></p>").header("Location", location);
    }

    // ------------------------------------------------------------------ tokens

    private Http.Resp token(Http.Req q) {
        Map<String, String> f = q.form();
        String id = f.get("client_id");
        String secret = f.get("client_secret");
        String auth = q.header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            String[] pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            if ((id != null && !id.equals(pair[0])) || pair.length < 2) {
                return error(401, "invalid_client", "Basic credentials and client_id differ");
            }
            id = pair[0];
            secret = pair[1];
        }
        Store.Client c = id == null ? null : s.clients.get(id);
        if (c == null || secret == null || !MessageDigest.isEqual(secret.getBytes(), c.secret.getBytes())) {
            return error(401, "invalid_client", "Unknown client or wrong client secret");
        }
        String grant = f.get("grant_type");
        if ("authorization_code".equals(grant)) {
            String[] code = s.codes.remove(f.getOrDefault("code", ""));
            if (code == null || Long.parseLong(code[2]) < System.currentTimeMillis() || !(code[0].isEmpty() || code[0].equals(c.id))) {
                return error(400, "invalid_grant", "Unknown, used or expired authorization code");
            }
            if (!code[1].equals(f.get("redirect_uri"))) {
                return error(400, "invalid_grant", "redirect_uri differs from the one the code was issued for");
            }
            s.pinAttempts = 0; // a new sign-in with username and password unblocks the PIN
            s.pinBlocked = false;
            c.previousRefresh = null;
        } else if ("refresh_token".equals(grant)) {
            if (c.refresh == null || !c.refresh.equals(f.get("refresh_token"))) {
                return error(400, "invalid_grant", "Unknown refresh token");
            }
            c.previousRefresh = c.refresh;
        } else {
            return error(400, "unsupported_grant_type", "grant_type must be authorization_code or refresh_token");
        }
        c.access = Http.randomHex(32);
        c.refresh = Http.randomHex(32);
        c.accessExpiry = System.currentTimeMillis() + TOKEN_SECONDS * 1000L;
        return ok(Http.obj("access_token", c.access, "refresh_token", c.refresh, "token_type", "bearer", "expires_in", TOKEN_SECONDS));
    }

    /**
     * The PIN proof. payload = hex of AES/CBC/NoPadding(zero IV, key client_key) over 160 bytes:
     * 32 random | client_id | client_secret XOR the refresh token the app refreshed with |
     * PIN digits followed by random hex (32 bytes) | access XOR refresh (the new tokens).
     * mac = lowercase hex HMAC-SHA256(client_key, encrypted payload bytes | 8-byte big-endian
     * currentTimeMillis / 300000).
     */
    private Http.Resp authenticate(Http.Req q) {
        Map<String, String> f = q.form();
        String payloadHex = f.get("payload");
        String macHex = f.get("mac");
        Store.Client c = s.clients.get(String.valueOf(f.get("client_id")));
        if (payloadHex == null || macHex == null || f.get("client_id") == null) {
            return error(400, "400.01", "client_id, mac and payload are required");
        }
        if (c == null) {
            return error(400, "400.06", "Unknown client_id");
        }
        if (c.access == null || !c.access.equals(q.header("access-token")) || c.accessExpiry < System.currentTimeMillis()) {
            return error(400, "400.08", "Access token missing, unknown or expired");
        }
        byte[] key, payload;
        try {
            key = Http.unhex(c.key);
            payload = Http.unhex(payloadHex);
            Http.unhex(macHex);
        } catch (IllegalArgumentException e) {
            return error(400, "400.01", "mac and payload must be hex");
        }
        if (payload.length != 160 || macHex.length() != 64) {
            return error(400, "400.01", "payload must be 160 bytes and mac 32 bytes");
        }
        if (!macValid(key, payload, macHex)) {
            return error(400, "400.02", "The MAC does not match (key, payload or time window)");
        }
        byte[] plain;
        try {
            Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            plain = aes.doFinal(payload);
        } catch (Exception e) {
            return error(400, "400.04", "The payload cannot be decrypted");
        }
        if (!Http.hex(slice(plain, 32)).equalsIgnoreCase(c.id)) {
            return error(400, "400.06", "client_id in the payload differs");
        }
        if (c.previousRefresh == null || !Http.hex(xor(slice(plain, 64), Http.unhex(c.previousRefresh))).equalsIgnoreCase(c.secret)) {
            return error(400, "400.07", "client_secret XOR refresh token does not match");
        }
        if (!Http.hex(slice(plain, 128)).equals(Http.hex(xor(Http.unhex(c.access), Http.unhex(c.refresh))))) {
            return error(400, "400.08", "access XOR refresh token does not match");
        }
        if (s.pinBlocked) {
            return error(400, "400.10", "PIN blocked; sign in again with username and password");
        }
        String pin = Store.str(s.customer(), "pin");
        if (!Http.hex(slice(plain, 96)).startsWith(pin)) {
            s.pinAttempts++;
            int max = s.customer().has("maxPinAttempts") ? s.customer().get("maxPinAttempts").getAsInt() : 3;
            if (s.pinAttempts >= max) {
                s.pinBlocked = true;
                return error(400, "400.10", "PIN blocked after " + s.pinAttempts + " wrong attempts");
            }
            return error(400, "400.12", "Wrong PIN, " + (max - s.pinAttempts) + " attempts left");
        }
        s.pinAttempts = 0;
        return ok(Http.obj("status", "authenticated")).cookie("SSO_SESSION", Http.randomHex(24));
    }

    private static boolean macValid(byte[] key, byte[] payload, String macHex) {
        try {
            long now = System.currentTimeMillis() / WINDOW;
            for (long w = now - 1; w <= now + 1; w++) {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key, "HmacSHA256"));
                mac.update(payload);
                mac.update(ByteBuffer.allocate(8).putLong(w).array());
                if (MessageDigest.isEqual(Http.hex(mac.doFinal()).getBytes(), macHex.toLowerCase().getBytes())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private static byte[] slice(byte[] b, int from) {
        return java.util.Arrays.copyOfRange(b, from, from + 32);
    }

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] r = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            r[i] = (byte) (a[i] ^ (i < b.length ? b[i] : 0));
        }
        return r;
    }

    // ------------------------------------------------------------------ documents of the feed

    private Http.Resp documentFeedPdf(String url) {
        for (JsonElement group : s.arr("nonLifeDocuments")) {
            JsonArray props = group.getAsJsonObject().getAsJsonArray("properties");
            JsonObject doc = Store.find(props, "insuranceDoc", url);
            if (doc != null) {
                String name = url.substring(url.lastIndexOf('/') + 1);
                return new Http.Resp(200, "application/pdf", Store.pdf(name, "Verzekering: " + Store.str(doc, "insuranceType")));
            }
        }
        return error(404, "404", "No such document");
    }

    private static void log(String line) {
        if (!"false".equals(System.getProperty("replacement.log"))) {
            System.out.println("[replacement] " + line);
        }
    }
}
