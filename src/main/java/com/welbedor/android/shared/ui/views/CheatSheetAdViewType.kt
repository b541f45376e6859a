/*
 * Three ad layouts, each tied to a fixed UTM source string and to a next type, cycling from LEGACY
 * to IMAGE_LIST to YOUTUBE_VIDEO and back to LEGACY.
 */
package com.welbedor.android.shared.ui.views

enum class CheatSheetAdViewType {
    LEGACY,
    IMAGE_LIST,
    YOUTUBE_VIDEO;

    val UTMSource: String
        get() = when (this) {
            LEGACY -> "end_legacy"
            IMAGE_LIST -> "end_image_list_1"
            YOUTUBE_VIDEO -> "end_youtube_list_1"
        }

    val next: CheatSheetAdViewType
        get() = when (this) {
            LEGACY -> IMAGE_LIST
            IMAGE_LIST -> YOUTUBE_VIDEO
            YOUTUBE_VIDEO -> LEGACY
        }
}
