/*
 * Reads and sets a rating field's value; any value that is not an Int, null included, reads as the
 * unrated -1.
 */
package com.lorrovia.sdk.ubform.image.field.presenter

import com.lorrovia.sdk.ubform.image.field.model.base.FieldModel
import com.lorrovia.sdk.ubform.ui.field.presenter.base.FieldPresenter

/** A star or mood rating, 1 to 5; -1 while unrated. */
class RatingPresenter(field: FieldModel) : FieldPresenter<FieldModel, Int>(field) {
    val rating: Int get() = this.field.value as? Int ?: -1

    fun updateRating(rating: Int) {
        onValueChanged(rating)
    }
}
