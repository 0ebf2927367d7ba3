package nl.talvenix.app.core.network.retrofit.model;

import b.a.b.x.c_2;

/**
 * Holds a single string under the key "nl". It stays null until set.
 */
@SuppressWarnings("unused")
public class OverviewBody
{
    @c_2("nl")
    private String nl;

    public String getNl() {
        return nl;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

    @Override
    public String toString() {
        return
                "OverviewBody{" +
                        "nl = '" + nl + '\'' +
                        "}";
    }
}
