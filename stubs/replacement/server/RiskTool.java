// Replacement server standing in for the app's hosts, which can't be had here: the PPI risk-tool questionnaire (POST consumer/pensions/ppi/risktool).
package replacement.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static replacement.server.Http.error;
import static replacement.server.Http.obj;
import static replacement.server.Http.ok;
import static replacement.server.Store.str;

/**
 * Answers each step from its input, dispatching on location.WebServiceName: Initialization and
 * Question / QuestionLast give the next question (the risk aversion gamma moves with each choice:
 * 1 = safe plan A, 2 = risky plan B, 3 = no preference), Results turns gamma into a risk profile,
 * ResultsDetailed projects the pension capital in five scenarios, Confirm stores the chosen profile.
 */
final class RiskTool {
    private static final String[] PROFILE_TEXT = {"", "Offensief", "Neutraal", "Defensief"};
    private final Store s;

    RiskTool(Store s) {
        this.s = s;
    }

    Http.Resp answer(JsonObject body) {
        String step = body.has("location") ? str(body.getAsJsonObject("location"), "WebServiceName") : null;
        JsonObject input = body.has("input") ? body.getAsJsonObject("input") : new JsonObject();
        JsonObject data = input.has("data") ? input.getAsJsonObject("data") : input;
        if (step == null) {
            return error(400, "invalid_request", "location.WebServiceName is required");
        }
        switch (step) {
            case "Initialization":
                return question(1, 5.0, benefit(data), "0");
            case "Question":
            case "QuestionLast": {
                int number = (int) num(data, "question", 0);
                int choice = (int) num(data, "choice", 0);
                if (number < 1 || number > 5 || choice < 1 || choice > 3) {
                    return error(400, "invalid_request", "question must be 1-5 and choice 1-3");
                }
                double gamma = num(data, "gamma", 5.0) + (choice == 1 ? 2.0 : choice == 2 ? -2.0 : 0) / number;
                gamma = Math.max(1, Math.min(10, gamma));
                double benefit = num(data, "total_benefit", 0);
                return question(step.equals("QuestionLast") ? 6 : number + 1, gamma, benefit > 0 ? benefit : benefit(data), String.valueOf(choice));
            }
            case "Results":
                return results(num(data, "gamma", 5.0));
            case "ResultsDetailed":
                return detailed(data);
            case "Confirm":
                return confirm(data);
            default:
                return error(400, "invalid_request", "Unknown WebServiceName " + step);
        }
    }

    private JsonObject ppi() {
        return s.obj("ppi").getAsJsonObject("details").getAsJsonObject("PensionOverview");
    }

    private static double num(JsonObject o, String key, double fallback) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? fallback : Double.parseDouble(e.getAsString().replace(',', '.'));
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    /** Yearly pension from the accrued capital and salary in the request (the stored PPI data as fallback). */
    private double benefit(JsonObject data) {
        JsonObject personal = data.has("personal") ? data.getAsJsonObject("personal") : new JsonObject();
        JsonObject pension = ppi().getAsJsonObject("pension_info").getAsJsonObject("pension_details");
        double capital = num(personal, "accrued_pension_capital", num(pension, "pension_capital", 0));
        JsonObject salary = personal.has("salary") ? personal.getAsJsonObject("salary") : new JsonObject();
        double yearly = num(salary, "amount", 0) * ("1".equals(str(salary, "timing")) ? 1 : 12);
        return Math.round(capital * 1.5 / 20 + yearly * 0.1);
    }

    private Http.Resp question(int number, double gamma, double benefit, String choice) {
        JsonObject r = new JsonObject();
        r.addProperty("question", String.valueOf(number));
        r.addProperty("total_benefit", String.valueOf(Math.round(benefit)));
        r.addProperty("gamma", fmt(gamma));
        r.addProperty("gamma_transformed", fmt((gamma - 1) / 9));
        r.addProperty("a", fmt(Math.max(1, gamma - 2.0 / number)));
        r.addProperty("b", fmt(gamma));
        r.addProperty("c", fmt(Math.min(10, gamma + 2.0 / number)));
        r.addProperty("choice", choice);
        JsonObject aowInfo = ppi().getAsJsonObject("aow_info");
        r.add("aow", obj("aow_year", str(aowInfo, "aow_age_year"), "aow_month", str(aowInfo, "aow_age_month")));
        r.add("sunny", plans(benefit * 1.05, benefit * (1.2 + 0.1 * number)));
        r.add("rainy", plans(benefit * 0.95, benefit * (0.9 - 0.05 * number)));
        return ok(wrap("QuestionResponse", r));
    }

    private static JsonObject plans(double a, double b) {
        return obj("PensionA", String.valueOf(Math.round(a)), "PensionB", String.valueOf(Math.round(b)));
    }

    private static int profileOf(double gamma) {
        return gamma >= 6.5 ? 3 : gamma >= 3.5 ? 2 : 1;
    }

    private Http.Resp results(double gamma) {
        int profile = profileOf(gamma);
        double stanced = profile == 3 ? 8 : profile == 2 ? 5 : 2;
        JsonObject values = obj("gamma", fmt(gamma), "gamma_stanced", fmt(stanced), "omega", fmt(1 / gamma),
                "omega_stanced", fmt(1 / stanced), "phi", fmt(Math.min(1, 1.5 / gamma)), "phi_stanced", fmt(Math.min(1, 1.5 / stanced)));
        return ok(wrap("ResultsResponse", obj("risk_profile", obj("risk_profile", profile, "risk_profile_text", PROFILE_TEXT[profile]), "values", values)));
    }

    private Http.Resp detailed(JsonObject data) {
        JsonObject info = ppi().getAsJsonObject("pension_info");
        JsonObject results = data.has("results") ? data.getAsJsonObject("results") : new JsonObject();
        int profile = (int) num(results, "risk_profile", num(data, "risk_profile",
                num(info.getAsJsonObject("risk_profile_details"), "risk_profile", 2)));
        profile = Math.max(1, Math.min(3, profile));
        JsonObject personal = data.has("personal") ? data.getAsJsonObject("personal") : new JsonObject();
        JsonObject pensionIn = data.has("pension") ? data.getAsJsonObject("pension") : new JsonObject();
        double capital = num(personal, "accrued_pension_capital", num(info.getAsJsonObject("pension_details"), "pension_capital", 0));
        double premium = 12 * num(pensionIn, "gross_premium", num(info.getAsJsonObject("employee_contract_details"), "gross_premium", 0));
        double other = personal.has("pension_other") ? num(personal.getAsJsonObject("pension_other"), "amount", 0) : 0;
        String birth = str(personal, "dateofbirth") != null ? str(personal, "dateofbirth") : str(ppi().getAsJsonObject("personal_info"), "date_of_birth");
        int age = LocalDate.now().getYear() - LocalDate.parse(birth.substring(0, 10)).getYear();
        int years = Math.max(1, (int) num(info.getAsJsonObject("pension_details"), "pension_age_year", 67) - age);
        double expected = 0.02 + 0.01 * (4 - profile), spread = 0.01 * (4 - profile);
        String[] names = {"very_rainy", "rainy", "median", "sunny", "very_sunny"};
        JsonObject scenarios = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            double r = expected + (i - 2) * spread;
            double growth = Math.pow(1 + r, years);
            double future = capital * growth + (Math.abs(r) < 1e-9 ? premium * years : premium * (growth - 1) / r);
            double gross = future / 20;
            scenarios.add(names[i], obj("talvenix", String.valueOf(Math.round(gross)), "other", String.valueOf(Math.round(other)),
                    "total_gross", String.valueOf(Math.round(gross + other)), "total_net", String.valueOf(Math.round((gross + other) * 0.72))));
        }
        return ok(wrap("ResultsDetailedResponse", obj("risk_profile", String.valueOf(profile), "scenarios", scenarios, "graph", "")));
    }

    private Http.Resp confirm(JsonObject data) {
        JsonObject results = data.has("results") ? data.getAsJsonObject("results") : new JsonObject();
        int profile = (int) num(results, "risk_profile_selected", num(results, "risk_profile", 0));
        if (profile < 1 || profile > 3) {
            return error(400, "invalid_request", "results.risk_profile_selected must be 1-3");
        }
        JsonObject details = ppi().getAsJsonObject("pension_info").getAsJsonObject("risk_profile_details");
        details.addProperty("risk_profile", String.valueOf(profile));
        details.addProperty("risk_profile_text", PROFILE_TEXT[profile]);
        details.addProperty("lifecycle_code", PROFILE_TEXT[profile].toUpperCase());
        return ok(wrap("ConfirmResponse", obj("processid", s.newId("RT-"), "Download", "", "httpStatusCode", "200")));
    }

    private static JsonObject wrap(String name, JsonObject results) {
        return obj(name, obj("Results", results));
    }

    private static String fmt(double d) {
        return String.format(java.util.Locale.ROOT, "%.4f", d);
    }
}
