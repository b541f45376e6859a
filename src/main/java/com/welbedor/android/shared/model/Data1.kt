/*
 * Mirrors Data field for field, except that "series" is parsed as a JSON object whose keys map to
 * Test values.
 */
package com.welbedor.android.shared.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Data1 : Serializable {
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

    @SerializedName("cheatsheetimages")
    @Expose
    var cheatSheetImages: List<CheatSheetImage>? = null

    @SerializedName("cheatsheetvideos")
    @Expose
    var cheatSheetYoutubeVideos: List<CheatSheetYoutubeVideo>? = null

    /**
     * A JSON array under "series" would not fit this map type, so this class only suits payloads
     * where series is keyed by string.
     */
    @SerializedName("series")
    @Expose
    var series: HashMap<String, Test> = HashMap<String, Test>()
}
