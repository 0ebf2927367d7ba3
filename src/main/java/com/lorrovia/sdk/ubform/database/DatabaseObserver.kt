package com.lorrovia.sdk.ubform.database

import com.lorrovia.sdk.ubform.util.UbLogger

/** Watches the campaign store; told when its stored campaigns change or turn out unreadable. */
class DatabaseObserver {
    fun notifyCampaignsChanged() {
        UbLogger.INSTANCE.logInfo("Stored campaigns changed")
    }

    companion object {
        val instance = DatabaseObserver()
    }
}
