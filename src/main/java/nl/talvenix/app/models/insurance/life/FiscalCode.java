package nl.talvenix.app.models.insurance.life;

import b.a.b.x.c_2;

public enum FiscalCode {
    /**
     * Each annotation string equals its constant name; keep both in step when adding a code.
     */
    @c_2("GHD")
    GHD,

    @c_2("PSW")
    PSW,

    @c_2("SR19")
    SR19,

    @c_2("INKV")
    INKV,

    @c_2("LMIK")
    LMIK,

    @c_2("INKO")
    INKO,

    @c_2("INKU")
    INKU,

    @c_2("PUB3")
    PUB3,

    @c_2("KEW")
    KEW,

    @c_2("VPB")
    VPB,

    @c_2("KPLC")
    KPLC,

    @c_2("KAPV")
    KAPV,

    @c_2("SEW")
    SEW,

    @c_2("KVEW")
    KVEW,

    @c_2("INKL")
    INKL,

    @c_2("INKX")
    INKX,

    @c_2("KLLC")
    KLLC,

    @c_2("KXLC")
    KXLC,
}
