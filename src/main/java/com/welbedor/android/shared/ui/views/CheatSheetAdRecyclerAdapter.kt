/*
 * Feeds a RecyclerView either cheat sheet images or YouTube videos, whichever list is set. When
 * both are set, the view type and item count favour images. On tablets, each newly created cell is
 * sized to a fraction of the parent's measured width, so the cells share a row.
 */
package com.welbedor.android.shared.ui.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welbedor.android.shared.R
import com.welbedor.android.shared.model.CheatSheetImage
import com.welbedor.android.shared.model.CheatSheetYoutubeVideo

class CheatSheetAdRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var youtubeVideos: List<CheatSheetYoutubeVideo>? = null
    var images: List<CheatSheetImage>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 0 is an image cell, anything else a YouTube cell
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_cell_cheat_sheet_image, parent, false)
            setHeight(parent, view, true)
            CheatSheetImageViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_cell_cheat_sheet_youtube, parent, false)
            setHeight(parent, view, false)
            CheatSheetYoutubeViewHolder(view)
        }
    }

    private fun setHeight(parent: ViewGroup, view: View, isImage: Boolean) {
        // Phones keep the width from the inflated layout.
        if (!parent.context.resources.getBoolean(R.bool.isTablet)) {
            return
        }
        val margin = if (isImage) 32 else 24
        val width =  if (isImage) 0.33333 else 0.5
        val params = view.layoutParams
        // With a parent 1000 px wide, an image cell gets (1000 - 32) * 0.33333 = 322 px and a
        // video cell gets (1000 - 24) * 0.5 = 488 px, roughly a third or a half of the row.
        params.width = ((parent.measuredWidth - margin) * width).toInt()
        view.layoutParams = params
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, chosen by which list is set.
        return if (images != null) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (images != null) {
            val image = images!![position]
            val holderImage = holder as CheatSheetImageViewHolder
            Glide.with(holderImage.imageView)
                    .load(image.src)
                    .into(holderImage.imageView)
        }
        if (youtubeVideos != null) {
            val video = youtubeVideos!![position]
            val holderVideo = holder as CheatSheetYoutubeViewHolder
            holderVideo.loadVideo(video.src)
            holderVideo.quoteView.text = video.quote
        }
    }

    override fun getItemCount(): Int {
        return if (images != null) {
            images?.size ?: 0
        } else {
            youtubeVideos?.size ?: 0
        }
    }

}
