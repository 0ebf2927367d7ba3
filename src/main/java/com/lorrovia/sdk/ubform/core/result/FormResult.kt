package com.lorrovia.sdk.ubform.core.result

/** The state of a form when it closes: the rating given (-1 for none), the page and whether it was the last. */
data class FormResult(val rating: Int, val pageIndex: Int, val isFormClosed: Boolean)
