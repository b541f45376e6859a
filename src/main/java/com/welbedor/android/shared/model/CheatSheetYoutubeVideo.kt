/*
 * Gson model for one cheat sheet video entry, read from the "src" and "quote" keys, both empty by
 * default.
 */
package com.welbedor.android.shared.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CheatSheetYoutubeVideo : Serializable {
    @SerializedName("src")
    @Expose
    var src: String = ""

    @SerializedName("quote")
    @Expose
    var quote: String = ""
}
