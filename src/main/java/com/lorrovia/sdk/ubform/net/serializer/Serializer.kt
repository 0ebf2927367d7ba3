package com.lorrovia.sdk.ubform.net.serializer

import org.json.JSONObject

/** Writes a model as the JSON it was read from. */
interface Serializer<T> {
    fun serialize(value: T): JSONObject
}
