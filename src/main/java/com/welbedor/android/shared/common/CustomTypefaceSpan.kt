package com.welbedor.android.shared.common

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Draws its text in the given typeface; a null typeface leaves the text as it is.
 */
class CustomTypefaceSpan(family: String, private val typeface: Typeface?) : TypefaceSpan(family) {
    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        if (typeface != null) paint.typeface = typeface
    }
}
