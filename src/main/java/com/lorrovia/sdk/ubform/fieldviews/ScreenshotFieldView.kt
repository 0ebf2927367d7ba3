/*
 * Shows the screenshot held in a ScreenshotField's value above a button that hands this view to
 * the onAnnotate callback. refresh reads the value again each time it runs, and populate runs it
 * once so a field without a screenshot starts hidden.
 */
package com.lorrovia.sdk.ubform.fieldviews

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorrovia.sdk.ubform.R
import com.lorrovia.sdk.ubform.field.text.BaseField
import com.lorrovia.sdk.ubform.flow.ext.setVisible
import com.lorrovia.sdk.ubform.image.ImageSource
import com.lorrovia.sdk.ubform.image.field.model.ScreenshotField
import com.lorrovia.sdk.ubform.ui.field.presenter.base.FieldPresenter

/** The screenshot sent with the feedback, with a button that opens the annotation tools. */
class ScreenshotFieldView(
    context: Context,
    presenter: FieldPresenter<ScreenshotField, ImageSource>,
    private val onAnnotate: (ScreenshotFieldView) -> Unit
) : BaseField<FieldPresenter<ScreenshotField, ImageSource>>(context, presenter) {
    private val image = ImageView(context)

    override fun populate() {
        image.adjustViewBounds = true
        // A fixed height of 240 dp converted to pixels, e.g. 480 px at density 2, while the width
        // fills the parent.
        image.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (240 * resources.displayMetrics.density).toInt())
        rootLayout.addView(image)
        rootLayout.addView(Button(context).apply {
            setText(R.string.ub_annotate)
            setOnClickListener { onAnnotate(this@ScreenshotFieldView) }
        })
        refresh()
    }

    /** Shows the field's current screenshot; without one the field is hidden. */
    fun refresh() {
        // Any value that is not an ImageSource, including null, counts as no screenshot.
        val source = fieldPresenter.field.value as? ImageSource
        image.setImageBitmap(source?.getBitmap(context))
        setVisible(source != null)
    }
}
