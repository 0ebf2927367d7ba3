package nl.talvenix.app.models.pension.ppi_pension;

import b.a.b.x.c_2;

/**
 * One band of a scale. All three values stay text, and nothing here parses them or checks that
 * from comes before until.
 */
public class ScaleItem {
    @c_2("percentage")
    private String percentage;
    @c_2("from")
    private String from;
    @c_2("until")
    private String until;

    public String getFrom() {
        return from;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getUntil() {
        return until;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setUntil(String until) {
        this.until = until;
    }

    @Override
    public String toString() {
        return
                "ScaleItem{" +
                        "percentage = '" + percentage + '\'' +
                        ",from = '" + from + '\'' +
                        ",until = '" + until + '\'' +
                        "}";
    }
}
