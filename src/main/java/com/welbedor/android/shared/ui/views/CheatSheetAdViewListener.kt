/*
 * Callback for a tap on the cheat sheet button, given the view's current type.
 */
package com.welbedor.android.shared.ui.views

interface CheatSheetAdViewListener {
    fun onOpenCheatSheetLink(from: CheatSheetAdViewType)
}
