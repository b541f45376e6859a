/*
 * Holds a video card's player view and quote text, and cues a video whichever comes first: the
 * player being ready or loadVideo being called. loadVideo stores the id and cues it at once if a
 * player exists. Otherwise onReady later takes the stored id.
 */
package com.welbedor.android.shared.ui.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welbedor.android.shared.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class CheatSheetYoutubeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val youtubeVideoPlayer = itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view)
    val quoteView = itemView.findViewById<TextView>(R.id.youtube_quote)

    var youTubePlayer: YouTubePlayer? = null
    var videoToPlay: String? = null

    init {
        youtubeVideoPlayer.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // Stored so that later loadVideo calls on a recycled holder cue directly.
                this@CheatSheetYoutubeViewHolder.youTubePlayer = youTubePlayer
                videoToPlay?.let { id -> loadVideo(id) }
            }
        })
    }

    fun loadVideo(videoToPlay: String) {
        this.videoToPlay = videoToPlay
        // Cued from second 0; before onReady this does nothing, and the id waits in videoToPlay.
        youTubePlayer?.cueVideo(videoToPlay, 0f)
    }
}
