/*
 * Kinds of form page, each with its string form in type.
 */
package com.lorrovia.sdk.ubform.core.page

enum class PageType(val type: String) {
    FORM("form"),
    END("end"),
    TOAST("toast")
}
