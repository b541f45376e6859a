/*
 * Gson model for one test series: numeric settings, a sign flag, two titles and its questions,
 * plus a helper that picks a title for display.
 */
package com.welbedor.android.shared.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Test : Serializable {
    /**
     * The JSON keys use hyphens, so SerializedName maps them onto these underscore names.
     */
    @SerializedName("calculation-type")
    @Expose
    var calculation_type: Int = 0

    @SerializedName("sign")
    @Expose
    var sign: Boolean = false

    @SerializedName("nberrors")
    @Expose
    var nberrors: Int = 0

    @SerializedName("nberrors-sign")
    @Expose
    var nberrors_sign: Int = 0

    @SerializedName("title")
    @Expose
    var title: String = ""

    @SerializedName("short-title")
    @Expose
    var short_title: String = ""

    @SerializedName("questions")
    @Expose
    var questions: List<Question> = ArrayList()

    // Gson may leave these fields null despite their declared types
    fun getBestShortTitle(): String {
        // Prefers short_title, falls back to title, then to "". For example, short_title "" and
        // title "Series 1" give "Series 1".
        return if (short_title != null && short_title.length > 0) {
            short_title
        } else {
            if (title != null && title.length > 0) {
                title
            } else {
                ""
            }
        }
    }
}
