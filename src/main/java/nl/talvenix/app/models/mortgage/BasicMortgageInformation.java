/*
 * Abstract DataObject base that carries the mortgage number from the "number" key; the field is
 * protected so subclasses can print it in toString.
 */
package nl.talvenix.app.models.mortgage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.talvenix.app.models.DataObject;

public abstract class BasicMortgageInformation extends DataObject {

    @SerializedName("number")
    @Expose
    protected String number;

    public String getNumber() {
        return number;
    }
}
