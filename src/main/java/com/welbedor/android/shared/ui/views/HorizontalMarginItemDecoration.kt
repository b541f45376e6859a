package com.welbedor.android.shared.ui.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welbedor.android.shared.common.CommonUtils

/**
 * Leaves margin dp on the left and right of every card of a horizontal list.
 */
class HorizontalMarginItemDecoration(margin: Int) : RecyclerView.ItemDecoration() {
    private val marginPx = CommonUtils.dpToPx(margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = marginPx
        outRect.right = marginPx
    }
}
