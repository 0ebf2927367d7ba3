package nl.talvenix.app.models.mortgage;

import b.a.b.x.a_2;
import b.a.b.x.c_2;

import nl.talvenix.app.models.DataObject;

/**
 * Subclasses read number directly, for example in Mortgage.toString.
 */
public abstract class BasicMortgageInformation extends DataObject {

    @c_2("number")
    @a_2
    protected String number;

    public String getNumber() {
        return number;
    }
}
