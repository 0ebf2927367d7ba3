package com.lorrovia.sdk.ubform

import com.lorrovia.sdk.ubform.core.result.FormResult

/** Told when a form closes (submitted or cancelled). */
interface FormCallback {
    fun onFormClosed(result: FormResult)
}
