package nl.talvenix.app.models.overview;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The advisor of an overview product. asJSON gives the text that
 * insurance_advisor.Advisor(String) reads back (keys name, telephone, email, address).
 */
public class Advisor implements Serializable {

    private String name;
    private String telephone;
    private String email;
    private String address;

    public String getName() {
        return name;
    }

    public String asJSON() {
        return new Gson().toJson(this);
    }
}
