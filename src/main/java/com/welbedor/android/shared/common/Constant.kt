package com.welbedor.android.shared.common

/**
 * Debug switches; all off in a normal build.
 */
object Constant {
    const val DEBUG_NO_ADS = false
    const val DEBUG_HIDE_CHEAT_SHEET_AD = false
    const val DEBUG_SKIP_TO_END_OF_TEST = false
}
