package com.lorrovia.sdk.ubform

import com.lorrovia.sdk.ubform.sdk.form.FormClient

/** Listener of a feedback form the app asked for. */
interface LorroviaFormCallback {
    /** The form could not be loaded. */
    fun formLoadFailed()

    /** The form is loaded; its fragment is ready to be shown. */
    fun formLoaded(form: FormClient)

    /** The text of the form's main button changed. */
    fun mainButtonTextUpdated(text: String)
}
