/*
 * Enumerates three campaign states, each carrying a lowercase string exposed through getValue.
 */
package com.lorrovia.sdk.ubform.database;

public enum CampaignStatus {
    ACTIVE("active"),
    INACTIVE("inactive"),
    INVALID("invalid");

    private final String value;

    CampaignStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
