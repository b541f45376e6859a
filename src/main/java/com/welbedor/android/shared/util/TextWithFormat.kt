package com.welbedor.android.shared.util

import android.content.Context
import android.text.SpannableStringBuilder

/**
 * Like getString(resId, args), but keeps the styling of the string resource: each %n$s or %n$d
 * is replaced in place, so spans around it stay.
 */
fun Context.getTextWithFormat(resId: Int, vararg args: Any?): CharSequence {
    val text = SpannableStringBuilder(getText(resId))
    Regex("%(\\d+)\\$[sd]").findAll(text.toString()).toList().asReversed().forEach { match ->
        val arg = args.getOrNull(match.groupValues[1].toInt() - 1)
        text.replace(match.range.first, match.range.last + 1, arg.toString())
    }
    return text
}
