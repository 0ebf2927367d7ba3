/*
 * Codes that Gson maps from JSON strings. Each constant's serialized name equals its own name, so
 * a constant can be renamed in Java only if its annotation keeps the old text. Gson's default enum
 * handling yields null for a string that matches no constant.
 */
package nl.talvenix.app.models.insurance.life;

import com.google.gson.annotations.SerializedName;

public enum FiscalCode {
    @SerializedName("GHD")
    GHD,

    @SerializedName("PSW")
    PSW,

    @SerializedName("SR19")
    SR19,

    @SerializedName("INKV")
    INKV,

    @SerializedName("LMIK")
    LMIK,

    @SerializedName("INKO")
    INKO,

    @SerializedName("INKU")
    INKU,

    @SerializedName("PUB3")
    PUB3,

    @SerializedName("KEW")
    KEW,

    @SerializedName("VPB")
    VPB,

    @SerializedName("KPLC")
    KPLC,

    @SerializedName("KAPV")
    KAPV,

    @SerializedName("SEW")
    SEW,

    @SerializedName("KVEW")
    KVEW,

    @SerializedName("INKL")
    INKL,

    @SerializedName("INKX")
    INKX,

    @SerializedName("KLLC")
    KLLC,

    @SerializedName("KXLC")
    KXLC,
}
