// Replacement for the feedback SDK's forms service (sdk.lorrovia.example), which can't be had here.
package replacement.forms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Serves the forms and the campaigns of its data file (forms.json: "forms" by id, "campaigns" with
 * their app_id, status, form_id, position and targeting_options) and keeps every submission in
 * memory. Mounted by the replacement server under /sdk.lorrovia.example/, so the app reaches it at
 * https://sdk.lorrovia.example/v1/... with its host setting on.
 * <ul>
 * <li>GET v1/forms/{id}: the form, 404 when unknown</li>
 * <li>GET v1/apps/{appId}/campaigns: the app's campaigns (without app_id)</li>
 * <li>POST v1/forms/{id}/feedback, POST v1/campaigns/{id}/feedback: stores the JSON body with the
 * form or campaign id and the time received; 201 with the submission's id; 400 for a body that is
 * no JSON object with "data", 404 for an unknown form or campaign</li>
 * <li>GET v1/feedback: everything stored so far</li>
 * </ul>
 */
public final class FormsService implements HttpHandler {
    public static final String HOST = "sdk.lorrovia.example";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject forms;
    private final JsonArray campaigns;
    private final JsonArray submissions = new JsonArray();

    public FormsService() {
        try {
            String file = System.getProperty("replacement.forms", "stubs/replacement/forms/forms.json");
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
            forms = data.getAsJsonObject("forms");
            campaigns = data.getAsJsonArray("campaigns");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+" + HOST + "/+v1/", "").replaceAll("/+$", "");
        String[] parts = path.split("/");
        String method = ex.getRequestMethod().toUpperCase();
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        int status;
        JsonElement answer;
        synchronized (this) {
            if (method.equals("GET") && parts.length == 2 && parts[0].equals("forms")) {
                answer = forms.get(parts[1]);
                status = answer != null ? 200 : 404;
            } else if (method.equals("GET") && parts.length == 3 && parts[0].equals("apps") && parts[2].equals("campaigns")) {
                JsonArray list = new JsonArray();
                for (JsonElement e : campaigns) {
                    if (parts[1].equals(e.getAsJsonObject().get("app_id").getAsString())) {
                        JsonObject campaign = e.getAsJsonObject().deepCopy();
                        campaign.remove("app_id");
                        list.add(campaign);
                    }
                }
                answer = list;
                status = 200;
            } else if (method.equals("POST") && parts.length == 3 && parts[2].equals("feedback")
                    && (parts[0].equals("forms") || parts[0].equals("campaigns"))) {
                boolean known = parts[0].equals("forms") ? forms.has(parts[1]) : campaign(parts[1]) != null;
                JsonObject submission = parse(body);
                if (!known) {
                    status = 404;
                    answer = error("Unknown " + parts[0] + " " + parts[1]);
                } else if (submission == null || !submission.has("data")) {
                    status = 400;
                    answer = error("A submission is a JSON object with data");
                } else {
                    submission.addProperty(parts[0].equals("forms") ? "form_id" : "campaign_id", parts[1]);
                    submission.addProperty("id", "fb" + (submissions.size() + 1));
                    submission.addProperty("received_at", java.time.Instant.now().toString());
                    submissions.add(submission);
                    status = 201;
                    JsonObject ok = new JsonObject();
                    ok.addProperty("id", submission.get("id").getAsString());
                    answer = ok;
                }
            } else if (method.equals("GET") && path.equals("feedback")) {
                answer = submissions.deepCopy();
                status = 200;
            } else {
                status = 404;
                answer = error("No " + method + " " + path + " on " + HOST);
            }
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** The submissions stored so far, newest last. */
    public synchronized JsonArray submissions() {
        return submissions.deepCopy();
    }

    private JsonObject campaign(String id) {
        for (JsonElement e : campaigns) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject parse(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }
}
