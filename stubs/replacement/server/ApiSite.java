// Replacement server standing in for the app's hosts, which can't be had here: the customer API (api.talvenix.nl).
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static replacement.server.Http.amount;
import static replacement.server.Http.error;
import static replacement.server.Http.money;
import static replacement.server.Http.obj;
import static replacement.server.Http.ok;
import static replacement.server.Store.str;

/**
 * Every call of RetrofitCustomerApi, answered from the Store. A session comes from
 * authorization/getidp: its URL sets the TVX_SESSION cookie, which the other calls must carry
 * (switch off with -Dreplacement.requireSession=false).
 */
final class ApiSite {
    private static final String IDP_PATH = "authorization/idp/session";
    private static final long SESSION_MILLIS = 30 * 60_000L;
    private final Store s;
    private final RiskTool riskTool;
    private String lastNonLifePolicy;

    ApiSite(Store s) {
        this.s = s;
        this.riskTool = new RiskTool(s);
    }

    Http.Resp handle(Http.Req q) {
        String p = q.path;
        String[] v;
        long now = System.currentTimeMillis();
        if (q.is("GET", "authorization/getidp")) {
            String ticket = Http.randomHex(20);
            s.ticketsAndSessions.put("ticket:" + ticket, now + 60_000);
            return Http.text(200, "text/plain; charset=utf-8", "https://" + ReplacementServer.API + "/" + IDP_PATH + "?ticket=" + ticket);
        }
        if (q.is("GET", IDP_PATH)) {
            Long exp = s.ticketsAndSessions.remove("ticket:" + q.query.get("ticket"));
            if (exp == null || exp < now) {
                return error(401, "401", "Unknown or expired ticket");
            }
            String session = Http.randomHex(24);
            s.ticketsAndSessions.put("session:" + session, now + SESSION_MILLIS);
            return Http.text(200, "text/plain; charset=utf-8", "session started").cookie("TVX_SESSION", session);
        }
        String session = q.cookies.get("TVX_SESSION");
        Long exp = session == null ? null : s.ticketsAndSessions.get("session:" + session);
        if ((exp == null || exp < now) && !"false".equals(System.getProperty("replacement.requireSession"))) {
            return error(401, "401", "No API session: call authorization/getidp and its URL first");
        }
        if (exp != null) {
            s.ticketsAndSessions.put("session:" + session, now + SESSION_MILLIS);
        }
        boolean get = q.method.equals("GET"), post = q.method.equals("POST");
        JsonObject body = post ? q.json() : null;

        // ---------------------------------------------------------------- overview and bank
        if (q.is("GET", "consumer/customers/contracts/v2")) {
            return ok(overview());
        }
        if (q.is("GET", "v1/consumer/banking/balances")) {
            return ok(balances());
        }
        if (post && (v = match(p, "v1/consumer/banking/transactions/confirmations/*")) != null) {
            return confirmTransfer(v[0], str(body, "transId"));
        }
        if ((v = match(p, "v1/consumer/banking/transactions/*/*")) != null && (get || post)) {
            JsonObject a = s.account(v[0], v[1]);
            if (a == null) {
                return error(404, "03-01-404-001", "Unknown account " + v[0] + "/" + v[1]);
            }
            return get ? transactions(a, q.query.get("start_date"), q.query.get("end_date")) : submitTransfer(a, body);
        }
        if (get && (v = match(p, "v1/consumer/banking/transferableaccounts/*/*")) != null) {
            return transferable(s.account(v[0], v[1]));
        }
        if (get && (v = match(p, "v1/consumer/banking/savingsaccounts/*/*")) != null) {
            return productDetails(s.account(v[0], v[1]), "savings");
        }
        if (get && (v = match(p, "v1/consumer/banking/investmentaccounts/*/*")) != null) {
            return productDetails(s.account(v[0], v[1]), "investment");
        }
        if (q.is("GET", "consumer/banking/documents/v1")) {
            return ok(s.obj("bankDocuments"));
        }
        if (q.is("POST", "enterprise/bank/application/caseservices/v1")) {
            String id = str(body, "file_id");
            for (Map.Entry<String, JsonElement> kind : s.obj("bankDocuments").entrySet()) {
                JsonObject d = Store.find(kind.getValue().getAsJsonArray(), "id", id);
                if (d != null) {
                    return ok(Store.pdfResponse(str(d, "description"), "Rekening " + str(d, "accountNumber") + ", " + str(d, "date")));
                }
            }
            return error(404, "404", "No bank document " + id);
        }
        if (q.is("GET", "consumer/banking/kyc/notification")) {
            return ok(s.obj("kyc"));
        }
        if (q.is("GET", "authorization/me/accesstoken")) {
            return ok(obj("access_token", sha256Hex("access:" + session)));
        }
        if (q.is("GET", "consumer/parties/customers/details/v2/personal")) {
            return ok(s.customer().get("person"));
        }

        // ---------------------------------------------------------------- payments
        if (q.is("GET", "consumer/payments/transactions/v3")) {
            s.arr("payments").forEach(t -> recomputeOutstanding(t.getAsJsonObject()));
            return ok(obj("payments", s.arr("payments")));
        }
        if (q.is("POST", "life/paymentarrears/payments/paymentrequest")) {
            return paymentRequest(body);
        }

        // ---------------------------------------------------------------- insurance
        if (get && (v = match(p, "consumer/lifeinsurances/widget/*")) != null) {
            JsonObject d = lifeDetails(v[0]);
            if (d == null) {
                return error(404, "404", "No life insurance " + v[0]);
            }
            JsonObject po = d.getAsJsonObject("policyOverview");
            return ok(obj("markup", "<div class=\"life-widget\"><h2>" + Http.esc(str(po, "productName")) + "</h2><p>Polisnummer "
                    + Http.esc(str(po, "policyNumber")) + "</p><p>Ingelegd bedrag &euro; " + str(po, "investedAmount")
                    + "</p><p>Doelkapitaal &euro; " + str(po, "targetCapital") + " op " + str(po, "targetCapitalDate") + "</p></div>"));
        }
        if (get && (v = match(p, "consumer/insurance/life/documents/file/*")) != null) {
            JsonObject d = Store.find(s.arr("lifeDocuments"), "documentId", v[0]);
            return d == null ? error(404, "404", "No life document " + v[0])
                    : ok(Store.pdfResponse(str(d, "title"), "Polis " + str(d, "policyNumber") + ", " + str(d, "date")));
        }
        if (q.is("GET", "consumer/insurance/life/documents")) {
            return ok(obj("documents", s.arr("lifeDocuments")));
        }
        if (get && (v = match(p, "consumer/insurance/life/details/*")) != null) {
            JsonObject d = lifeDetails(v[0]);
            return d == null ? error(404, "404", "No life insurance " + v[0]) : ok(d);
        }
        if (q.is("POST", "consumer/nonlifeinsurances/details")) {
            JsonObject d = nonLifeDetails(str(body, "polnr"));
            if (d == null) {
                return error(404, "404", "No non-life insurance " + str(body, "polnr"));
            }
            lastNonLifePolicy = str(d, "number");
            return ok(d);
        }
        if (q.is("POST", "consumer/nonlifeinsurances/claims")) {
            return claim(body);
        }

        // ---------------------------------------------------------------- mortgage
        if (q.is("GET", "consumer/mortgages/applications/details/v4")) {
            String id = headerOrQuery(q, "application_id");
            JsonElement d = s.obj("quotes").get(mortgageKey(id, "mortgageApplications"));
            return d == null ? error(404, "404", "No mortgage application " + id) : ok(d);
        }
        if (q.is("GET", "consumer/mortgages/contracts/details/v4")) {
            String id = headerOrQuery(q, "contractId");
            JsonElement d = s.obj("mortgageDetails").get(mortgageKey(id, "mortgageContracts"));
            return d == null ? error(404, "404", "No mortgage contract " + id) : ok(d);
        }
        if (q.is("POST", "consumer/mortgages/services/depots/declarations/submit/v3")) {
            return declaration(body);
        }
        if (q.is("POST", "consumer/mortgages/documents/v3/list")) {
            return ok(obj("documents", s.arr("mortgageDocuments")));
        }
        if (q.is("POST", "consumer/mortgages/documents/v3/retrieve")) {
            String id = body.has("document") ? str(body.getAsJsonObject("document"), "id") : null;
            for (JsonElement e : s.arr("mortgageDocuments")) {
                JsonObject doc = e.getAsJsonObject().getAsJsonObject("document");
                if (str(doc, "id").equals(id)) {
                    String contract = str(e.getAsJsonObject().getAsJsonObject("contract"), "id");
                    return ok(obj("code", doc.get("code"), "id", id, "name", doc.get("name"), "type", doc.get("type"),
                            "file", Store.pdfResponse(str(doc, "name"), "Hypotheek " + contract + ", " + str(doc, "created"))));
                }
            }
            return error(404, "404", "No mortgage document " + id);
        }

        // ---------------------------------------------------------------- pension
        if (q.is("GET", "consumer/pensions/pensionoverview/v4")) {
            return ok(s.obj("pensionOverview"));
        }
        if (get && p.startsWith("consumer/pensions/ppi/")) {
            String part = p.substring("consumer/pensions/ppi/".length());
            String key = part.equals("pension-overview") ? "details" : part.equals("contract-overview") ? "contract"
                    : part.equals("partner-pension-overview") ? "partner" : null;
            return key == null ? null : ok(s.obj("ppi").get(key));
        }
        if (q.is("GET", "consumer/pensions/documents/v3")) {
            return ok(s.obj("pensionDocuments"));
        }
        if (q.is("POST", "consumer/pensions/documents/retrieve")) {
            String id = str(body, "id");
            for (Map.Entry<String, JsonElement> group : s.obj("pensionDocuments").entrySet()) {
                JsonObject d = Store.find(group.getValue().getAsJsonObject().getAsJsonArray("documents"), "id", id);
                if (d != null) {
                    return ok(Store.pdfResponse(str(d, "name"), "Pensioen, " + str(d, "displayDate")));
                }
            }
            return error(404, "404", "No pension document " + id);
        }
        if (q.is("POST", "consumer/pensions/ppi/email")) {
            return anwRequest(body);
        }
        return q.is("POST", "consumer/pensions/ppi/risktool") ? riskTool.answer(body) : null;
    }

    /** Path segments matched against a pattern where * stands for one segment. */
    static String[] match(String path, String pattern) {
        String[] a = path.split("/"), b = pattern.split("/");
        if (a.length != b.length) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length; i++) {
            if (b[i].equals("*")) {
                out.add(a[i]);
            } else if (!b[i].equals(a[i])) {
                return null;
            }
        }
        return out.toArray(new String[0]);
    }

    private static String headerOrQuery(Http.Req q, String name) {
        String h = q.header(name);
        return h != null ? h : q.query.get(name);
    }

    private static String sha256Hex(String text) {
        try {
            return Http.hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static BigDecimal sum(JsonArray list, String key) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonElement e : list == null ? new JsonArray() : list) {
            BigDecimal v = amount(str(e.getAsJsonObject(), key));
            t = v == null ? t : t.add(v);
        }
        return t;
    }

    private static boolean isSavings(JsonObject a) {
        return "savings".equals(str(a, "kind"));
    }

    /** Savings: main balance plus deposits. Investments: cash plus the value of the funds. */
    private static BigDecimal totalValue(JsonObject a) {
        return amount(str(a, "balance")).add(sum(a.getAsJsonArray(isSavings(a) ? "depositAccounts" : "funds"), "value"));
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    // -------------------------------------------------------------------- overview and bank

    private JsonObject overview() {
        JsonArray savings = new JsonArray(), investments = new JsonArray();
        for (JsonElement e : s.arr("accounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject item = copy(a, "id", "mid", "sid", "securitiesAccountId", "number", "iban", "description",
                    "customizedDescription", "category", "subcategory", "active", "isTransferAllowed");
            item.add("advisor", s.obj("advisor"));
            if (isSavings(a)) {
                item.addProperty("totalValue", money(totalValue(a)));
                JsonArray deposits = new JsonArray();
                a.getAsJsonArray("depositAccounts").forEach(d -> deposits.add(copy(d.getAsJsonObject(), "id", "number")));
                item.add("depositAccount", deposits);
            }
            (isSavings(a) ? savings : investments).add(item);
        }
        JsonObject o = obj("savingsAccounts", savings, "investmentAccounts", investments);
        s.obj("overview").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private JsonObject balances() {
        JsonArray savings = new JsonArray(), investments = new JsonArray();
        for (JsonElement e : s.arr("accounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject b = copy(a, "id", "number", "iban", "securitiesAccountId");
            if (isSavings(a)) {
                b.add("balance", a.get("balance"));
                JsonArray deposits = new JsonArray();
                a.getAsJsonArray("depositAccounts").forEach(d -> deposits.add(obj("id", d.getAsJsonObject().get("id"),
                        "number", d.getAsJsonObject().get("number"), "balance", d.getAsJsonObject().get("value"))));
                b.add("depositAccount", deposits);
            } else {
                b.addProperty("balance", money(totalValue(a)));
            }
            (isSavings(a) ? savings : investments).add(b);
        }
        return obj("savingsAccounts", savings, "investmentAccounts", investments);
    }

    private Http.Resp transactions(JsonObject a, String from, String to) {
        for (String d : new String[]{from, to}) {
            if (d != null && !d.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return error(400, "03-01-400-008", "start_date and end_date must be yyyy-MM-dd");
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("transactions")) {
            String date = str(e.getAsJsonObject(), "executionDate");
            if ((from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((x, y) -> str(y, "executionDate").compareTo(str(x, "executionDate")));
        JsonArray arr = new JsonArray();
        list.forEach(arr::add);
        return ok(obj("transactions", arr));
    }

    /** Step 1 of a transfer: checked and kept as pending; the money moves on confirmation. */
    private Http.Resp submitTransfer(JsonObject source, JsonObject body) {
        BigDecimal amt = amount(str(body, "amount"));
        String type = str(body, "transferType");
        String destIban = str(body, "destinationAccount");
        String destName = str(body, "accountHolderName");
        JsonObject dest = null;
        if (amt == null || amt.signum() <= 0) {
            return error(400, "03-01-400-008", "The amount must be a positive number");
        }
        if (!source.get("active").getAsBoolean() || !source.get("isTransferAllowed").getAsBoolean()) {
            return error(403, "03-01-403-001", "Transfers from this account are not allowed");
        }
        if (s.pendingTransfers.size() >= 20) {
            return error(400, "03-01-400-009", "Too many unconfirmed transfers");
        }
        if ("internal".equals(type) || (type == null && body.has("destinationAccountId"))) {
            dest = s.account(null, str(body, "destinationAccountId"));
            dest = dest != null ? dest : s.account(destIban, null);
            if (dest == null || dest == source) {
                return error(400, "03-01-400-008", "Unknown destination account");
            }
            destIban = str(dest, "iban");
            destName = str(dest, "description");
        } else if (!Http.validIban(destIban)) {
            return error(400, "03-01-400-008", "The destination IBAN is not valid");
        } else if (destName == null || destName.trim().isEmpty()) {
            return error(400, "03-01-400-008", "The account holder name is required");
        }
        if (amount(str(source, "balance")).compareTo(amt) < 0) {
            return error(400, "03-01-400-006", "The amount exceeds the available balance of " + str(source, "balance"));
        }
        String id = s.newId("TR-");
        s.pendingTransfers.put(id, obj("id", id, "sourceId", str(source, "id"), "destinationId", dest == null ? null : str(dest, "id"),
                "destinationAccount", destIban.replace(" ", "").toUpperCase(), "destinationName", destName, "amount", money(amt),
                "description", str(body, "description") == null ? "" : str(body, "description")));
        return ok(obj("id", id, "status", "pending"));
    }

    /** Step 2: moves the money and books a transaction on each of the customer's accounts involved. */
    private Http.Resp confirmTransfer(String sourceNumber, String transId) {
        JsonObject t = transId == null ? null : s.pendingTransfers.get(transId);
        JsonObject source = t == null ? null : s.account(null, str(t, "sourceId"));
        if (source == null || s.account(sourceNumber, sourceNumber) != source) {
            return error(404, "03-01-404-001", "No unconfirmed transfer " + transId + " for account " + sourceNumber);
        }
        s.pendingTransfers.remove(transId);
        BigDecimal amt = amount(str(t, "amount"));
        if (amount(str(source, "balance")).compareTo(amt) < 0) {
            return error(400, "03-01-400-006", "The amount exceeds the available balance");
        }
        source.addProperty("balance", money(amount(str(source, "balance")).subtract(amt)));
        book(source, amt.negate(), str(t, "description"), str(t, "destinationName"), str(t, "destinationAccount"));
        JsonObject dest = s.account(null, str(t, "destinationId"));
        if (dest != null) {
            dest.addProperty("balance", money(amount(str(dest, "balance")).add(amt)));
            book(dest, amt, str(t, "description"), str(source, "description"), str(source, "iban"));
        }
        return ok(obj("id", transId, "status", "executed"));
    }

    private static void book(JsonObject account, BigDecimal amt, String description, String name, String number) {
        account.getAsJsonArray("transactions").add(obj("executionDate", Store.today(), "amount", amt,
                "description", description, "accountName", name, "accountNumber", number));
    }

    private Http.Resp transferable(JsonObject source) {
        if (source == null) {
            return error(404, "03-01-404-001", "Unknown account");
        }
        JsonArray own = new JsonArray();
        for (JsonElement e : s.arr("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a != source && a.get("active").getAsBoolean()) {
                JsonObject t = copy(a, "iban", "number", "description", "balance", "id", "bic", "category");
                t.addProperty("accountHolderName", str(s.customer().getAsJsonObject("person"), "name"));
                t.addProperty("internal", true);
                own.add(t);
            }
        }
        return ok(obj("bankAccounts", own, "contraAccounts", s.arr("contraAccounts")));
    }

    private Http.Resp productDetails(JsonObject a, String kind) {
        if (a == null || !kind.equals(str(a, "kind"))) {
            return error(404, "404", "No " + kind + " account there");
        }
        JsonObject o = copy(a, "interestRate", "iban", "transactionsAllowed", "description", "accruedInterest", "funds", "investmentAccountNumber");
        o.addProperty("totalValue", money(totalValue(a)));
        o.add("transferAllowed", a.get("isTransferAllowed"));
        o.add("userDefinedDescription", a.get("customizedDescription"));
        if (isSavings(a)) {
            o.add("savingsAccountValue", a.get("balance"));
            o.add("depositAccount", a.get("depositAccounts"));
        } else {
            o.add("cashAccountValue", a.get("balance"));
            o.addProperty("portfolioAccountValue", money(sum(a.getAsJsonArray("funds"), "value")));
        }
        return ok(o);
    }

    // -------------------------------------------------------------------- payments

    private static void recomputeOutstanding(JsonObject t) {
        BigDecimal out = BigDecimal.ZERO;
        for (JsonElement i : t.getAsJsonArray("invoices")) {
            out = out.add(i.getAsJsonObject().get("outstandingAmount").getAsBigDecimal());
        }
        t.addProperty("outstandingAmount", out.doubleValue());
        t.addProperty("showPaymentButton", out.signum() > 0);
    }

    /** iDEAL request: checks policy, debtor, bank and every invoice amount; it waits as pending for the bank's checkout page. */
    private Http.Resp paymentRequest(JsonObject r) {
        JsonObject t = Store.find(s.arr("payments"), "policyNumber", str(r, "policyNumber"));
        String problem = null;
        BigDecimal total = BigDecimal.ZERO;
        if (t == null) {
            problem = "Unknown policy number";
        } else if (str(r, "debtorId") != null && !str(r, "debtorId").equals(str(t, "debtorId"))) {
            problem = "The debtor does not belong to this policy";
        } else if (str(r, "issuerId") == null || str(r, "issuerId").isEmpty()) {
            problem = "Choose a bank (issuerId)";
        } else if (str(r, "currency") != null && !"EUR".equals(str(r, "currency"))) {
            problem = "Only EUR";
        } else if (!r.has("payments") || r.getAsJsonArray("payments").size() == 0) {
            problem = "No invoices to pay";
        } else {
            for (JsonElement e : r.getAsJsonArray("payments")) {
                JsonObject inv = Store.find(t.getAsJsonArray("invoices"), "invoiceDate", str(e.getAsJsonObject(), "invoiceDate"));
                BigDecimal amt = amount(str(e.getAsJsonObject(), "amount"));
                if (inv == null || amt == null || amt.signum() <= 0 || amt.compareTo(inv.get("outstandingAmount").getAsBigDecimal()) != 0) {
                    problem = "Invoice " + str(e.getAsJsonObject(), "invoiceDate") + " is not open for that amount";
                    break;
                }
                total = total.add(amt);
            }
            BigDecimal claimed = amount(str(r, "totalAmount"));
            if (problem == null && (claimed == null || claimed.compareTo(total) != 0)) {
                problem = "totalAmount differs from the sum of the payments";
            }
        }
        if (problem != null) {
            JsonArray errors = new JsonArray();
            errors.add(obj("code", 400, "message", problem, "backend_code", "PAY-400", "backend_message", problem,
                    "backend_system", "replacement", "origin_system", "replacement"));
            return Http.json(400, obj("errors", errors));
        }
        int id = ++s.nextId;
        JsonObject stored = r.deepCopy();
        stored.addProperty("id", id);
        stored.addProperty("status", "pending");
        stored.addProperty("date", Store.today());
        if (!s.data.has("paymentRequests")) {
            s.data.add("paymentRequests", new JsonArray());
        }
        s.arr("paymentRequests").add(stored);
        return ok(obj("id", id, "instruction", "Rond de betaling van EUR " + money(total) + " af bij uw bank.",
                "link", "https://" + ReplacementServer.WWW + "/ideal/checkout/" + id, "success", true));
    }

    /** Paying on the bank's checkout page: the request's invoices show as paid from then on. */
    static void markPaid(Store s, JsonObject request) {
        JsonObject t = Store.find(s.arr("payments"), "policyNumber", str(request, "policyNumber"));
        for (JsonElement e : request.getAsJsonArray("payments")) {
            JsonObject inv = Store.find(t.getAsJsonArray("invoices"), "invoiceDate", str(e.getAsJsonObject(), "invoiceDate"));
            inv.addProperty("outstandingAmount", 0.0);
            inv.addProperty("statusCode", 1);
            inv.addProperty("statusName", "PAID");
            inv.addProperty("statusDescription", "Betaald");
        }
        recomputeOutstanding(t);
    }

    // -------------------------------------------------------------------- insurance

    /** Details by their key (the insurance id) or by the policy number inside. */
    private static JsonObject byKeyOr(JsonObject all, String key, String inner, String field) {
        if (key == null) {
            return null;
        }
        if (all.has(key)) {
            return all.getAsJsonObject(key);
        }
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            if (key.equals(str(inner == null ? o : o.getAsJsonObject(inner), field))) {
                return o;
            }
        }
        return null;
    }

    private JsonObject lifeDetails(String id) {
        return byKeyOr(s.obj("lifeDetails"), id, "policyOverview", "policyNumber");
    }

    private JsonObject nonLifeDetails(String nr) {
        return byKeyOr(s.obj("nonLifeDetails"), nr, null, "id");
    }

    /**
     * InsuranceClaimRequest names no policy, so the claim goes to the non-life policy whose details
     * the app loaded last (the claim form is opened from there), else the first one; it is listed
     * in that policy's "claims" from then on.
     */
    private Http.Resp claim(JsonObject c) {
        String date = str(c, "damageDate");
        String iso = date != null && date.matches("\\d{2}-\\d{2}-\\d{4}") ? date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2) : date;
        if (iso == null || !iso.matches("\\d{4}-\\d{2}-\\d{2}") || iso.compareTo(Store.today()) > 0) {
            return error(400, "invalid_request", "damageDate must be a date, not in the future");
        }
        if (str(c, "damageDescription") == null || str(c, "damageDescription").trim().isEmpty()) {
            return error(400, "invalid_request", "damageDescription is required");
        }
        if (str(c, "emailAddress") == null || !str(c, "emailAddress").contains("@")) {
            return error(400, "invalid_request", "emailAddress is not valid");
        }
        String claimed = str(c, "claimAmount");
        if (claimed != null && !claimed.isEmpty() && amount(claimed) == null) {
            return error(400, "invalid_request", "claimAmount is not an amount");
        }
        JsonObject policy = nonLifeDetails(lastNonLifePolicy);
        policy = policy != null ? policy : s.obj("nonLifeDetails").entrySet().iterator().next().getValue().getAsJsonObject();
        JsonObject stored = c.deepCopy();
        stored.remove("images");
        stored.addProperty("id", s.newId("CLAIM-"));
        stored.addProperty("imageCount", c.has("images") ? c.getAsJsonArray("images").size() : 0);
        stored.addProperty("submitted", Store.today());
        stored.addProperty("status", "ontvangen");
        if (!policy.has("claims")) {
            policy.add("claims", new JsonArray());
        }
        policy.getAsJsonArray("claims").add(stored);
        return ok(obj("status", "OK"));
    }

    // -------------------------------------------------------------------- mortgage

    /** The key of a mortgage in the data: its overview id, also when the app passes the number. */
    private String mortgageKey(String idOrNumber, String overviewList) {
        JsonObject m = Store.find(s.obj("overview").getAsJsonObject("mortgages").getAsJsonArray(overviewList), "number", idOrNumber);
        return m != null ? str(m, "id") : String.valueOf(idOrNumber);
    }

    /** Construction-deposit declaration: IBAN, amounts and what is left in the deposit are checked; it is listed afterwards. */
    private Http.Resp declaration(JsonObject d) {
        String contract = str(d, "contractId");
        JsonObject m = contract == null ? null : s.obj("mortgageDetails").getAsJsonObject(mortgageKey(contract, "mortgageContracts"));
        JsonArray depots = m == null ? null : m.getAsJsonArray("depots");
        if (depots == null || depots.size() == 0) {
            return error(400, "400.11", "No construction deposit for contract " + contract);
        }
        JsonObject depot = depots.get(0).getAsJsonObject();
        JsonObject payment = d.has("payment") ? d.getAsJsonObject("payment") : new JsonObject();
        JsonObject beneficiary = payment.has("beneficiary") ? payment.getAsJsonObject("beneficiary") : new JsonObject();
        boolean toCustomer = beneficiary.has("iscustomer") && beneficiary.get("iscustomer").getAsBoolean();
        if (!toCustomer && !Http.validIban(str(beneficiary, "iban"))) {
            return error(400, "15-02-400-112", "The IBAN of the beneficiary is not valid");
        }
        BigDecimal total = amount(str(d, "totalAmount"));
        JsonArray invoices = d.getAsJsonArray("invoices");
        if (total == null || total.signum() <= 0 || invoices == null || invoices.size() == 0 || total.compareTo(sum(invoices, "amount")) != 0) {
            return error(400, "invalid_request", "totalAmount must be positive and equal to the sum of the invoices");
        }
        BigDecimal open = amount(str(depot, "prorestoAmount"));
        for (JsonElement e : depot.getAsJsonArray("declarations")) {
            if (!"Uitbetaald".equals(str(e.getAsJsonObject(), "status"))) {
                open = open.subtract(amount(str(e.getAsJsonObject(), "amount")));
            }
        }
        if (total.compareTo(open) > 0) {
            return error(400, "invalid_request", "The amount exceeds what is left in the construction deposit (" + money(open) + ")");
        }
        String desc = str(invoices.get(0).getAsJsonObject(), "description");
        depot.getAsJsonArray("declarations").add(obj("amount", money(total), "date", Store.today(),
                "description", desc != null ? desc : str(payment, "description"), "status", "In behandeling"));
        return ok(obj("status", "OK"));
    }

    // -------------------------------------------------------------------- pension

    /** ANW-hiaat request: stored; the partner overview then shows it as determined and the option as used. */
    private Http.Resp anwRequest(JsonObject r) {
        JsonObject ppi = s.obj("ppi");
        JsonObject overview = ppi.getAsJsonObject("details").getAsJsonObject("PensionOverview");
        String date = str(r, "notification_event_date");
        if (!str(overview.getAsJsonObject("personal_info"), "pension_nr").equals(str(r, "pension_nr"))) {
            return error(400, "400.11", "pension_nr does not match the participant");
        }
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}") || date.compareTo(Store.today()) > 0) {
            return error(400, "invalid_request", "notification_event_date must be yyyy-MM-dd, not in the future");
        }
        if (str(r, "notification_reason") == null || str(r, "notification_reason").trim().isEmpty()) {
            return error(400, "invalid_request", "notification_reason is required");
        }
        JsonObject contract = overview.getAsJsonObject("pension_info").getAsJsonObject("contract_details");
        if (!contract.get("anw_hiaat_option_available").getAsBoolean()) {
            return error(400, "invalid_request", "An ANW-hiaat pension was already requested");
        }
        String id = s.newId("ANW-");
        JsonObject stored = r.deepCopy();
        stored.addProperty("id", id);
        ppi.getAsJsonArray("anwRequests").add(stored);
        contract.addProperty("anw_hiaat_option_available", false);
        JsonElement amount = s.obj("anwTariffTable").getAsJsonObject("partnerReceivable").get("amount");
        ppi.getAsJsonObject("partner").add("anw_hiaat_pension_details",
                obj("status", "determined", "participant_details", obj("pension_amount", amount)));
        return ok(obj("status", "OK", "id", id));
    }
}
