package nl.talvenix.app.models.pension.ppi_pension.Questions;

import b.a.b.x.c_2;

/**
 * Same two fields as Sunny, and both values are text. toString lists pensionB before pensionA.
 */
public class Rainy {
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
                "Rainy{" +
                        "pensionB = '" + pensionB + '\'' +
                        ",pensionA = '" + pensionA + '\'' +
                        "}";
    }
}
