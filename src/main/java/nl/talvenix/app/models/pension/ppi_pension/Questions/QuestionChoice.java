/*
 * Holds one choice entry: the choice string, its number, and two nested objects of the Rainy and
 * Sunny shapes, each filled by Gson from the matching key.
 */
package nl.talvenix.app.models.pension.ppi_pension.Questions;

import com.google.gson.annotations.SerializedName;

public class QuestionChoice {
    @SerializedName("rainy")
    private Rainy rainy;
    @SerializedName("sunny")
    private Sunny sunny;
    @SerializedName("choice")
    private String choice;
    @SerializedName("@number")
    private String number;

    public String getChoice() {
        return choice;
    }

    public String getNumber() {
        return number;
    }

    public Rainy getRainy() {
        return rainy;
    }

    public Sunny getSunny() {
        return sunny;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRainy(Rainy rainy) {
        this.rainy = rainy;
    }

    public void setSunny(Sunny sunny) {
        this.sunny = sunny;
    }

    /**
     * Nested Rainy and Sunny values print through their own toString, wrapped in quotes, or as
     * null when absent.
     */
    @Override
    public String toString() {
        return
                "QuestionChoice{" +
                        "rainy = '" + rainy + '\'' +
                        ",sunny = '" + sunny + '\'' +
                        ",choice = '" + choice + '\'' +
                        ",@number = '" + number + '\'' +
                        "}";
    }
}
