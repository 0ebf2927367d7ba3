package com.lorrovia.sdk.ubform

/** Told once the SDK is initialised (campaigns fetched or, offline, the stored ones kept). */
interface LorroviaReadyCallback {
    fun onInitialized()
}
