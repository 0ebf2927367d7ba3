/*
 * Builds the intent for the CLOSE_FORM broadcast, carrying the form type name and the result's
 * rating, page index and closed flag as extras.
 */
package com.lorrovia.sdk.ubform.sdk.form

import android.content.Intent
import com.lorrovia.sdk.ubform.core.result.FormResult

/** The local broadcasts the SDK sends about its forms. */
object FormBroadcasts {
    const val CLOSE_FORM = "com.lorrovia.closeForm"

    fun getCloseFormIntent(formType: FormType, formResult: FormResult): Intent =
        Intent(CLOSE_FORM)
            .putExtra("formType", formType.name)
            .putExtra("rating", formResult.rating)
            .putExtra("pageIndex", formResult.pageIndex)
            .putExtra("isFormClosed", formResult.isFormClosed)
}
