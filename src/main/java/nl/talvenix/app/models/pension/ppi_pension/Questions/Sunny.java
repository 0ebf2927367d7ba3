package nl.talvenix.app.models.pension.ppi_pension.Questions;

import b.a.b.x.c_2;

/**
 * Same fields and annotation texts as Rainy, and both values are text. toString lists pensionB
 * first.
 */
public class Sunny {
    @c_2("PensionB")
    private String pensionB;
    @c_2("PensionA")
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
