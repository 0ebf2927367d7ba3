package com.lorrovia.sdk.ubform

/** Told once the SDK is initialised (campaigns fetched or, offline, the stored ones kept). */
interface i_2 {
    fun a()
}
