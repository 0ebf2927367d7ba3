/*
 * Gives a text field's view its hint, its value (empty text when null or not a String) and whether
 * it is answered.
 */
package com.lorrovia.sdk.ubform.image.field.presenter

import com.lorrovia.sdk.ubform.image.field.model.base.FieldModel
import com.lorrovia.sdk.ubform.ui.field.presenter.base.FieldPresenter

class TextPresenter(field: FieldModel) : FieldPresenter<FieldModel, String>(field) {
    val hint: String get() = this.field.hint
    val value: String get() = this.field.value as? String ?: ""

    fun hasValue(): Boolean = field.hasValue()
}
