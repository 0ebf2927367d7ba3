/*
 * A horizontal row of five round colour dots: fixed red, yellow and green, then the form's primary
 * and secondary colours. A dot's index ties it to its colour. Tapping a dot, or calling
 * selectColor, enlarges it, marks it selected and reports its colour through onColorSelected. No
 * dot is selected until then.
 */
package com.lorrovia.sdk.ubform.screenshot.annotation.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/** The colour picker of the annotation tools: a row of colour dots, one of them selected. */
class AnnotationView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    primaryColor: Int,
    secondaryColor: Int
) : LinearLayout(context, attrs, defStyleAttr) {
    private val colors = intArrayOf(Color.RED, Color.YELLOW, Color.GREEN, primaryColor, secondaryColor)
    var onColorSelected: ((Int) -> Unit)? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Sizes are in dp: at density 3 each dot is 84 px wide, with 12 px side margins and a 6 px
        // outline in the primary colour.
        val size = (28 * resources.displayMetrics.density).toInt()
        val margin = (4 * resources.displayMetrics.density).toInt()
        colors.forEachIndexed { index, color ->
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(color)
                    setStroke(margin / 2, primaryColor)
                }
                layoutParams = LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) }
                setOnClickListener { selectColor(index) }
            })
        }
    }

    fun selectColor(index: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
            getChildAt(i).scaleX = if (i == index) 1.25f else 1f
            getChildAt(i).scaleY = getChildAt(i).scaleX
        }
        // index must be 0 to 4; the colour is reported even when that dot was already selected.
        onColorSelected?.invoke(colors[index])
    }
}
