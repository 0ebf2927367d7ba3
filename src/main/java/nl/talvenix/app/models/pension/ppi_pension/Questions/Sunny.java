/*
 * Holds two strings from the PensionA and PensionB keys, the same shape as Rainy but a separate
 * type, so a value of one cannot be passed where the other is expected.
 */
package nl.talvenix.app.models.pension.ppi_pension.Questions;

import com.google.gson.annotations.SerializedName;

public class Sunny {
    @SerializedName("PensionB")
    private String pensionB;
    @SerializedName("PensionA")
    private String pensionA;

    public String getPensionA() {
        return pensionA;
    }

    public String getPensionB() {
        return pensionB;
    }

    public void setPensionA(String pensionA) {
        this.pensionA = pensionA;
    }

    public void setPensionB(String pensionB) {
        this.pensionB = pensionB;
    }

    @Override
    public String toString() {
        return
                "Sunny{" +
                        "pensionB = '" + pensionB + '\'' +
                        ",pensionA = '" + pensionA + '\'' +
                        "}";
    }
}
