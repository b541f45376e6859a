/*
 * Keeps an image card's ImageView, looked up once when the holder is made so binding does not
 * search the view tree again.
 */
package com.welbedor.android.shared.ui.views

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.welbedor.android.shared.R

class CheatSheetImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView = itemView.findViewById<ImageView>(R.id.image_view)
}
