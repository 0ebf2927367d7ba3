/*
 * Shows a rating field as a row of five tappable mood labels, where a label's position counted
 * from one is the rating it sets. A tap passes that number to the RatingPresenter and then redraws
 * the row from the presenter's stored rating, so the view keeps no rating of its own.
 */
package com.lorrovia.sdk.ubform.fieldviews

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrovia.sdk.ubform.field.text.BaseField
import com.lorrovia.sdk.ubform.image.field.contract.RatingView
import com.lorrovia.sdk.ubform.image.field.presenter.RatingPresenter

/** Five moods from very unhappy (1) to very happy (5); the chosen one is highlighted. */
class MoodFieldView(context: Context, presenter: RatingPresenter) : BaseField<RatingPresenter>(context, presenter), RatingView {
    private val moods = LinearLayout(context)

    override fun populate() {
        moods.gravity = Gravity.CENTER_HORIZONTAL
        MOODS.forEachIndexed { index, mood ->
            moods.addView(TextView(context).apply {
                text = mood
                textSize = 32f
                setPadding(16, 8, 16, 8)
                contentDescription = "mood ${index + 1}"
                setOnClickListener {
                    fieldPresenter.updateRating(index + 1)
                    refreshRating()
                }
            })
        }
        rootLayout.addView(moods)
        // Runs once after building, so a rating the field already holds shows straight away.
        refreshRating()
    }

    override fun refreshRating() {
        for (i in 0 until moods.childCount) {
            val chosen = i + 1 == fieldPresenter.rating
            moods.getChildAt(i).isSelected = chosen
            // With rating 3 the third label is opaque and the rest drop to 40% opacity; while
            // unrated (-1) every label stays opaque.
            moods.getChildAt(i).alpha = if (chosen || fieldPresenter.rating < 1) 1f else 0.4f
        }
    }

    companion object {
        private val MOODS = listOf("\uD83D\uDE21", "\uD83D\uDE41", "\uD83D\uDE10", "\uD83D\uDE42", "\uD83D\uDE00")
    }
}
