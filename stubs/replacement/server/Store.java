// Replacement server standing in for the app's hosts, which can't be had here: the data, loaded from data.json and kept in memory.
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * All state of the replacement. The data file's sections are kept as Gson objects and changed in
 * place (transfers, payments, declarations, claims, ANW requests); the login state (challenges,
 * paired devices, codes, sessions) lives in the maps below. Callers hold the Store's lock.
 */
final class Store {
    final JsonObject data;
    final Map<String, String[]> challenges = new HashMap<>();    // identifier -> {challenge, expiry millis}
    final Map<String, Client> clients = new HashMap<>();         // client_id -> paired device
    final Map<String, String[]> codes = new HashMap<>();         // code -> {client_id or "", redirect_uri, expiry}
    final Map<String, Long> ticketsAndSessions = new HashMap<>(); // idp ticket or api session -> expiry
    final Map<String, JsonObject> pendingTransfers = new HashMap<>();
    int pinAttempts;
    boolean pinBlocked;
    int nextId = 1000;

    /** A device after pairing: its client values and its current tokens. */
    static final class Client {
        String id, secret, key, access, refresh, previousRefresh;
        long accessExpiry;
    }

    Store(JsonObject data) {
        this.data = data;
    }

    static Store load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    JsonObject obj(String name) {
        return data.getAsJsonObject(name);
    }

    JsonArray arr(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject customer() {
        return obj("customer");
    }

    String newId(String prefix) {
        return prefix + (++nextId);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        if (list != null && value != null) {
            for (JsonElement e : list) {
                if (value.equals(str(e.getAsJsonObject(), key))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A customer's bank account by its id, its number (leading zeros optional) or its IBAN. */
    JsonObject account(String number, String id) {
        JsonObject a = find(arr("accounts"), "id", id);
        if (a == null) {
            for (JsonElement e : arr("accounts")) {
                JsonObject o = e.getAsJsonObject();
                String n = str(o, "number");
                if (number != null && (number.equals(n) || strip(number).equals(strip(n)) || number.equalsIgnoreCase(str(o, "iban")))) {
                    return o;
                }
            }
        }
        return a;
    }

    private static String strip(String s) {
        return s == null ? "" : s.replaceFirst("^0+", "");
    }

    /**
     * A minimal valid one-page PDF (Helvetica text, correct xref offsets) naming the document, so a
     * PDF viewer opens what the app saves.
     */
    static byte[] pdf(String title, String subtitle) {
        String content = "BT /F1 20 Tf 72 760 Td (" + pdfText(title) + ") Tj 0 -30 Td /F1 12 Tf (" + pdfText(subtitle)
                + ") Tj 0 -20 Td (Talvenix - replacement document) Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format("%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String pdfText(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : (s == null ? "" : s).toCharArray()) {
            sb.append(c < 32 || c > 126 ? "?" : c == '(' || c == ')' || c == '\\' ? "\\" + c : String.valueOf(c));
        }
        return sb.toString();
    }

    /** PDFResponse: the base64 under all three names the model reads (file_data, documentData, data). */
    static JsonObject pdfResponse(String title, String subtitle) {
        String b64 = java.util.Base64.getEncoder().encodeToString(pdf(title, subtitle));
        JsonObject o = new JsonObject();
        o.addProperty("file_data", b64);
        o.addProperty("documentData", b64);
        o.addProperty("data", b64);
        return o;
    }
}
