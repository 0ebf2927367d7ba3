package nl.talvenix.app.models.pension.ppi_pension.PartnerPension;

import b.a.b.x.c_2;

/**
 * Each constant's annotation holds its lowercase form. Renaming a constant does not change that
 * text.
 */
public enum PartnerPensionStatus {
    @c_2("standard")
    STANDARD,
    @c_2("determined")
    DETERMINED,
    @c_2("undetermined")
    UNDETERMINED,
    @c_2("free_choice")
    FREE_CHOICE,
    @c_2("none")
    NONE
}
