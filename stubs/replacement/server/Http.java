// Replacement server standing in for the app's hosts, which can't be had here: request/response plumbing and small helpers.
package replacement.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the app sent it, after the rewrite to https://127.0.0.1:port/host/path?query. */
final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Http() {
    }

    static final class Req {
        String method, host, path;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, List<String>> headers;
        Map<String, String> cookies = new LinkedHashMap<>();
        byte[] body = new byte[0];

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; an empty or non-object body gives an empty object. */
        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(text());
                return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** Form fields of an application/x-www-form-urlencoded body, with the query as fallback. */
        Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>(query);
            m.putAll(parsePairs(text()));
            return m;
        }

        boolean is(String m, String p) {
            return method.equals(m) && path.equals(p);
        }
    }

    static final class Resp {
        int status;
        String type;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();
        List<String> cookies = new java.util.ArrayList<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Resp cookie(String name, String value) {
            cookies.add(name + "=" + value + "; Path=/; HttpOnly");
            return this;
        }

        Resp header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    /** A JSON object from key/value pairs; values may be JsonElements, Strings, Numbers or Booleans. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? com.google.gson.JsonNull.INSTANCE
                    : v instanceof Number ? new com.google.gson.JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new com.google.gson.JsonPrimitive((Boolean) v) : new com.google.gson.JsonPrimitive(v.toString()));
        }
        return o;
    }

    static Resp json(int status, JsonElement e) {
        return new Resp(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static Resp ok(JsonElement e) {
        return json(200, e);
    }

    static Resp text(int status, String type, String s) {
        return new Resp(status, type, s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The error body the app's ResponseErrorMapper reads: message plus a code. The code goes into both
     * errorCode and code, so it matches LoginErrorCode however the two columns end up mapped; the
     * OAuth names error / error_description are added too.
     */
    static Resp error(int status, String code, String message) {
        return json(status, obj("errorCode", code, "code", code, "message", message, "error", code, "error_description", message));
    }

    static Resp html(int status, String title, String bodyHtml) {
        return text(status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + bodyHtml + "</body></html>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, String> parsePairs(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                m.put(k, v);
            }
        }
        return m;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
        }
        return sb.toString();
    }

    static byte[] unhex(String s) {
        if (s == null || s.length() % 2 != 0 || !s.matches("[0-9a-fA-F]*")) {
            throw new IllegalArgumentException("not hex");
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** Amount text such as "12.5" or "12,50" as a BigDecimal, or null when it is no amount. */
    static BigDecimal amount(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new BigDecimal(s.trim().replace(',', '.')).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** ISO 13616 check: country, check digits and BBAN, mod 97 == 1. */
    static boolean validIban(String iban) {
        if (iban == null) {
            return false;
        }
        String s = iban.replace(" ", "").toUpperCase();
        // Only Dutch IBANs are held to their fixed length of 18 characters; any other country code
        // passes with any length from 14 to 34 characters. The ISO 13616 registry instead fixes
        // one exact length for each country, so an IBAN that has the wrong length for its country
        // but a correct mod-97 checksum is accepted here and not by a full check.
        if (!s.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}") || (s.startsWith("NL") && s.length() != 18)) {
            return false;
        }
        StringBuilder n = new StringBuilder();
        for (char c : (s.substring(4) + s.substring(0, 4)).toCharArray()) {
            n.append(Character.getNumericValue(c));
        }
        return new BigInteger(n.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }
}
