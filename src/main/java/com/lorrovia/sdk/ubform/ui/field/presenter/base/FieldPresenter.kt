package com.lorrovia.sdk.ubform.ui.field.presenter.base

import com.lorrovia.sdk.ubform.image.field.model.base.FieldModel
import com.lorrovia.sdk.ubform.sdk.form.model.FormField

/** Keeps a field's value as the user changes it. */
open class FieldPresenter<M : FieldModel, V>(val field: M) {
    val theme: FormField get() = this.field.metadata

    open fun onValueChanged(value: V) {
        field.value = value
    }
}
