/*
 * Holds the results of a question exchange as eleven fields, eight strings plus nested Aow, Rainy
 * and Sunny objects, all filled by Gson from their @SerializedName keys. Every scalar stays a
 * string, so any arithmetic on gamma or total_benefit needs a parse by the caller. Keys absent
 * from the JSON leave their fields null.
 */
package nl.talvenix.app.models.pension.ppi_pension.Questions;

import com.google.gson.annotations.SerializedName;

public class Results {
    @SerializedName("rainy")
    private Rainy rainy;
    @SerializedName("a")
    private String A;
    @SerializedName("b")
    private String B;
    @SerializedName("c")
    private String C;
    @SerializedName("question")
    private String question;
    @SerializedName("aow")
    private Aow aow;
    /**
     * gamma and gamma_transformed arrive as separate strings, and nothing here derives one from
     * the other.
     */
    @SerializedName("gamma_transformed")
    private String gammaTransformed;
    @SerializedName("sunny")
    private Sunny sunny;
    @SerializedName("gamma")
    private String gamma;
    @SerializedName("total_benefit")
    private String totalBenefit;
    @SerializedName("choice")
    private String choice;

    public String getA() {
        return A;
    }

    public Aow getAow() {
        return aow;
    }

    public String getB() {
        return B;
    }

    public String getC() {
        return C;
    }

    public String getChoice() {
        return choice;
    }

    public String getGamma() {
        return gamma;
    }

    public String getGammaTransformed() {
        return gammaTransformed;
    }

    public String getQuestion() {
        return question;
    }

    public Rainy getRainy() {
        return rainy;
    }

    public Sunny getSunny() {
        return sunny;
    }

    public String getTotalBenefit() {
        return totalBenefit;
    }

    public void setA(String a) {
        A = a;
    }

    public void setAow(Aow aow) {
        this.aow = aow;
    }

    public void setB(String b) {
        B = b;
    }

    public void setC(String c) {
        C = c;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public void setGamma(String gamma) {
        this.gamma = gamma;
    }

    public void setGammaTransformed(String gammaTransformed) {
        this.gammaTransformed = gammaTransformed;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRainy(Rainy rainy) {
        this.rainy = rainy;
    }

    public void setSunny(Sunny sunny) {
        this.sunny = sunny;
    }

    public void setTotalBenefit(String totalBenefit) {
        this.totalBenefit = totalBenefit;
    }

    /**
     * Nested Rainy, Sunny and Aow values print through their own toString inside the quotes, and
     * unset fields show as null.
     */
    @Override
    public String toString() {
        return
                "Results{" +
                        "rainy = '" + rainy + '\'' +
                        ",a = '" + A + '\'' +
                        ",b = '" + B + '\'' +
                        ",c = '" + C + '\'' +
                        ",question = '" + question + '\'' +
                        ",aow = '" + aow + '\'' +
                        ",gamma_transformed = '" + gammaTransformed + '\'' +
                        ",sunny = '" + sunny + '\'' +
                        ",gamma = '" + gamma + '\'' +
                        ",total_benefit = '" + totalBenefit + '\'' +
                        "}";
    }
}
