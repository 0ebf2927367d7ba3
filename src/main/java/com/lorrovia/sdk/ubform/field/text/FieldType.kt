package com.lorrovia.sdk.ubform.field.text

/** The kinds of form fields, by the type name the form JSON uses. */
enum class FieldType(val type: String) {
    TEXT("text"),
    EMAIL("email"),
    STAR("star"),
    MOOD("mood"),
    SCREENSHOT("screenshot"),
    PARAGRAPH("paragraph");

    companion object {
        fun from(type: String): FieldType = values().firstOrNull { it.type == type } ?: PARAGRAPH
    }
}
