/*
 * Gson model for one cheat sheet image, read from the "src" key, which defaults to empty.
 */
package com.welbedor.android.shared.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CheatSheetImage : Serializable {
    @SerializedName("src")
    @Expose
    var src: String = ""
}
