package nl.talvenix.app.models.insurance_advisor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Advisor contact data read from the JSON that overview.Advisor.asJSON() writes (keys name,
 * telephone, email, address). address is one text, e.g. "Postbus 100, 3500 AA Utrecht". A null
 * or unparsable text, or a missing key, leaves the field null.
 */
public class Advisor {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("telephone")
    @Expose
    private String telephone;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("address")
    @Expose
    private String address;

    public Advisor(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            name = text(object, "name");
            telephone = text(object, "telephone");
            email = text(object, "email");
            address = text(object, "address");
        } catch (JSONException e) {
            // Not JSON: every field stays null.
        }
    }

    private static String text(JSONObject object, String key) {
        return object.isNull(key) ? null : object.optString(key, null);
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }
}
