package com.lorrovia.sdk.ubform.core.banner

/** Where a campaign form is shown on the screen. */
enum class BannerPosition(val value: String) {
    TOP("top"),
    BOTTOM("bottom");

    companion object {
        fun from(value: String?): BannerPosition = values().firstOrNull { it.value == value } ?: BOTTOM
    }
}
