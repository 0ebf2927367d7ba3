package com.lorrovia.sdk.ubform.field.text

import android.content.Context
import android.widget.LinearLayout
import com.lorrovia.sdk.ubform.sdk.form.model.FormField
import com.lorrovia.sdk.ubform.ui.field.presenter.base.FieldPresenter

/** A field of a form page: a vertical layout the field view fills once it is created. */
abstract class BaseField<P : FieldPresenter<*, *>>(context: Context, val fieldPresenter: P) : LinearLayout(context) {
    var isCreated: Boolean = false
        private set
    val isViewCreated: Boolean get() = isCreated
    val theme: FormField get() = fieldPresenter.theme
    val rootLayout: LinearLayout get() = this

    init {
        orientation = VERTICAL
    }

    /** Builds the field's input; only once. */
    fun create() {
        if (!isCreated) {
            attachToLayout()
            isCreated = true
        }
    }

    open fun attachToLayout() {
        populate()
    }

    open fun populate() {}
}
