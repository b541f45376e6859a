/*
 * Gson model for a per-state payload: test count, state id and name, guidebook, cheat sheet URL,
 * media lists and the test series. It is Serializable, so it can be passed whole between
 * components.
 */
package com.welbedor.android.shared.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Data : Serializable {
    @SerializedName("nbtests")
    @Expose
    var nbtests: Int = 0

    @SerializedName("stateid")
    @Expose
    var stateid: String = ""

    @SerializedName("statename")
    @Expose
    var statename: String = ""

    @SerializedName("guidebook")
    @Expose
    var guidebook: String = ""

    @SerializedName("cheatsheeturl")
    @Expose
    var cheatsheeturl: String = ""

    /**
     * The media lists stay null when their key is absent, so readers must null-check them, unlike
     * series.
     */
    @SerializedName("cheatsheetimages")
    @Expose
    var cheatSheetImages: List<CheatSheetImage>? = null

    @SerializedName("cheatsheetvideos")
    @Expose
    var cheatSheetYoutubeVideos: List<CheatSheetYoutubeVideo>? = null

    /**
     * Here "series" is parsed as a JSON array; Data1 reads the same key as an object.
     */
    @SerializedName("series")
    @Expose
    var series: List<Test> = ArrayList()
}
