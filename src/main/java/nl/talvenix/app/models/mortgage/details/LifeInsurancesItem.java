package nl.talvenix.app.models.mortgage.details;

import b.a.b.x.a_2;
import b.a.b.x.c_2;

/**
 * All three fields are strings and can be null; id and number are kept apart.
 */
public class LifeInsurancesItem {

    @c_2("description")
    @a_2
    private String description;

    @c_2("id")
    @a_2
    private String id;

    @c_2("number")
    @a_2
    private String number;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return
                "LifeInsurancesItem{" +
                        "number = '" + number + '\'' +
                        ",description = '" + description + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
