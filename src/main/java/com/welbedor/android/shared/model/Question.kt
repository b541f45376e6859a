/*
 * Gson model for one quiz question: its text, explanation, up to four answer options, the answer,
 * an image, a sign flag and nbanswers.
 */
package com.welbedor.android.shared.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Question : Serializable {
    @SerializedName("question")
    @Expose
    var question: String = ""

    @SerializedName("explanation")
    @Expose
    var explanation: String = ""

    /**
     * Options A to D are nullable, unlike the other strings, so an option missing from the JSON
     * stays null rather than empty.
     */
    @SerializedName("answerA")
    @Expose
    var answerA: String? = null

    @SerializedName("answerB")
    @Expose
    var answerB: String? = null

    @SerializedName("answerC")
    @Expose
    var answerC: String? = null

    @SerializedName("answerD")
    @Expose
    var answerD: String? = null

    @SerializedName("answer")
    @Expose
    var answer: String = ""

    @SerializedName("image")
    @Expose
    var image: String = ""

    @SerializedName("is_sign")
    @Expose
    var is_sign: Boolean = false

    @SerializedName("nbanswers")
    @Expose
    var nbanswers: Int = 0
}
