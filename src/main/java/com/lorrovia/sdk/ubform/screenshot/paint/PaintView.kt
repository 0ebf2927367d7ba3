/*
 * Records touch strokes as Path and Paint pairs and redraws all of them on every draw. A stroke
 * joins the list on touch down, so it shows while it is being drawn. undo drops the newest stroke,
 * and paintItem hands out a snapshot of the list that PaintItem can draw elsewhere.
 */
package com.lorrovia.sdk.ubform.screenshot.paint

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import com.lorrovia.sdk.ubform.screenshot.tools.PaintItem

/** Free-hand drawing over the screenshot: each touch from down to up is one stroke. */
class PaintView(context: Context) : View(context) {
    private val strokes = ArrayList<Pair<Path, Paint>>()
    private var current: Path? = null
    private var color = Color.RED
    private var strokeWidth = 12f
    var undoListener: ((Boolean) -> Unit)? = null

    /**
     * A new list of the same pairs: later strokes and undos don't change it, though each Path and
     * Paint inside is shared.
     */
    val paintItem: PaintItem get() = PaintItem(ArrayList(strokes))

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun undo() {
        if (strokes.isNotEmpty()) {
            strokes.removeAt(strokes.size - 1)
            invalidate()
        }
        // Reports whether anything is left to undo.
        undoListener?.invoke(strokes.isNotEmpty())
    }

    /**
     * Each stroke gets its own Paint, built from the colour and width in effect at touch down, so
     * later changes leave earlier strokes as drawn.
     */
    private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = color
        it.strokeWidth = strokeWidth
        it.style = Paint.Style.STROKE
        it.strokeCap = Paint.Cap.ROUND
        it.strokeJoin = Paint.Join.ROUND
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> current = Path().also {
                it.moveTo(event.x, event.y)
                strokes.add(it to newPaint())
            }
            MotionEvent.ACTION_MOVE -> current?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current?.lineTo(event.x, event.y)
                current = null
                undoListener?.invoke(true)
            }
        }
        invalidate()
        // Returning true claims the gesture from touch down, so the move and up events arrive;
        // only the first pointer's position is used.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokes.forEach { (path, paint) -> canvas.drawPath(path, paint) }
    }
}
