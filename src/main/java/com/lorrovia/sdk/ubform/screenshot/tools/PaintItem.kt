package com.lorrovia.sdk.ubform.screenshot.tools

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

/** The strokes drawn on a screenshot, each with its own paint (colour, width). */
class PaintItem(private val strokes: List<Pair<Path, Paint>>) {
    val count: Int get() = strokes.size

    fun draw(canvas: Canvas) {
        strokes.forEach { (path, paint) -> canvas.drawPath(path, paint) }
    }
}
