/*
 * A horizontal carousel that shows either a list of images or a list of YouTube videos, with a
 * title, left and right arrows and a button. Calling setImages or setYoutubes replaces the content
 * and clears the other list. It then sets the title, rearranges the constraints for that kind of
 * content, updates the arrows and passes both lists to the shared adapter. An arrow tap
 * smooth-scrolls one card past the visible range, and arrow visibility is worked out again each
 * time scrolling comes to rest. The button reports the current layoutType to the listener.
 */
package com.welbedor.android.shared.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.welbedor.android.shared.R
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.model.CheatSheetImage
import com.welbedor.android.shared.model.CheatSheetYoutubeVideo
import com.welbedor.android.shared.util.getTextWithFormat
import kotlin.math.roundToInt

class CheatSheetAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * One adapter serves both modes; reloadData always gives it both lists, and after either
     * setter one of them is null.
     */
    private val adapter = CheatSheetAdRecyclerAdapter()
    /**
     * After setImages or setYoutubes only one of images and youtubeVideos is non-null, and card
     * counts read whichever one is set.
     */
    private var images: List<CheatSheetImage>? = null
    private var youtubeVideos: List<CheatSheetYoutubeVideo>? = null
    /**
     * Set by checkLayout and sent to the listener when the button is tapped.
     */
    private var layoutType = CheatSheetAdViewType.IMAGE_LIST
    /**
     * Dimension ratio strings that checkLayout applies to cheat_sheet_recycler through
     * ConstraintSet.setDimensionRatio; a tablet string is picked when R.bool.isTablet is true.
     */
    private val youtubeVideoAspectRatio = "h,19:20"
    private val youtubeVideoAspectRatioTablet = "H,38:20"
    private val imageAspectRatio = "H,161:228"
    private val imageAspectRatioTablet = "H,483:228"
    /**
     * Assigned in init; horizontal and not reversed, so item positions run left to right for the
     * arrow logic.
     */
    private val layoutManager: LinearLayoutManager

    var listener: CheatSheetAdViewListener? = null

    private val constraintLayout: ConstraintLayout
    private val titleView: TextView
    private val recyclerView: RecyclerView
    private val leftArrow: View
    private val rightArrow: View
    private val cheatSheetButton: View

    /**
     * Clicks are told apart by comparing the view with the three views that init registered.
     */
    override fun onClick(v: View?) {
        if (v == leftArrow) {
            didPressArrow(true)
        } else if (v == rightArrow) {
            didPressArrow(false)
        } else if (v == cheatSheetButton) {
            didPressCheatSheetButton()
        }
    }

    /**
     * Order matters: checkLayout sets layoutType before checkArrowVisibility reads it to choose
     * how many cards fit on screen.
     */
    fun setImages(stateName: String, images: List<CheatSheetImage>) {
        this.images = images
        youtubeVideos = null
        setState()
        checkLayout(CheatSheetAdViewType.IMAGE_LIST)
        checkArrowVisibility()
        reloadData()
    }

    fun setYoutubes(stateName: String, youtubeVideos: List<CheatSheetYoutubeVideo>) {
        images = null
        this.youtubeVideos = youtubeVideos
        setState()
        checkLayout(CheatSheetAdViewType.YOUTUBE_VIDEO)
        checkArrowVisibility()
        reloadData()
    }

    /**
     * In image mode on a phone the XML constraints are left unchanged. In video mode the button is
     * moved under subtitle_view, and the recycler is placed below the button and stretched down to
     * the parent's bottom.
     */
    private fun checkLayout(layoutType: CheatSheetAdViewType) {
        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        this.layoutType = layoutType
        if (layoutType == CheatSheetAdViewType.IMAGE_LIST) {
            if (isTablet) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(constraintLayout)
                constraintSet.setDimensionRatio(R.id.cheat_sheet_recycler, imageAspectRatioTablet)
                constraintSet.applyTo(constraintLayout)
            }
        } else {
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            // The old vertical anchors are cleared before new ones are connected, so the button
            // and recycler keep only the new chain.
            constraintSet.clear(R.id.cheat_sheet_button, ConstraintSet.TOP)
            constraintSet.clear(R.id.cheat_sheet_button, ConstraintSet.BOTTOM)
            if (isTablet) {
                constraintSet.clear(R.id.cheat_sheet_button, ConstraintSet.RIGHT)
            }
            constraintSet.clear(R.id.cheat_sheet_recycler, ConstraintSet.TOP)
            constraintSet.connect(R.id.cheat_sheet_button, ConstraintSet.TOP, R.id.subtitle_view, ConstraintSet.BOTTOM)
            val buttonMargin = 28f
            val buttonWidthTablet = 345f
            // Dp values become pixels through the display density; for example 28dp at density 2.0
            // gives 56 px.
            constraintSet.setMargin(R.id.cheat_sheet_button, ConstraintSet.TOP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonMargin, resources.displayMetrics).roundToInt())
            if (isTablet) {
                constraintSet.constrainWidth(R.id.cheat_sheet_button, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonWidthTablet, resources.displayMetrics).roundToInt())
            }
            constraintSet.connect(R.id.cheat_sheet_recycler, ConstraintSet.TOP, R.id.cheat_sheet_button, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.cheat_sheet_recycler, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            val recyclerTopMargin = 32f
            val recyclerBottomMargin = 16f
            constraintSet.setMargin(R.id.cheat_sheet_recycler, ConstraintSet.TOP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, recyclerTopMargin, resources.displayMetrics).roundToInt())
            constraintSet.setMargin(R.id.cheat_sheet_recycler, ConstraintSet.BOTTOM, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, recyclerBottomMargin, resources.displayMetrics).roundToInt())
            // This runs after the recycler's top and bottom are both anchored, so the ratio has a
            // vertical span to act on.
            constraintSet.setDimensionRatio(R.id.cheat_sheet_recycler, if (isTablet) youtubeVideoAspectRatioTablet else youtubeVideoAspectRatio)
            constraintSet.applyTo(constraintLayout)
        }
    }

    private fun setState() {
        // The title is a formatted string resource filled with CommonUtils' state and type name;
        // the stateName argument is not used here.
        titleView.text = context.getTextWithFormat(
            R.string.see_the_exact_red,
            CommonUtils.getState(),
            CommonUtils.getTypeName(context, true, true)
        )
    }

    private fun checkArrowVisibility() {
        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        // Cards that fit: 4 for images on a tablet, 3 for videos on a tablet, 2 on a phone.
        val maxCardOnScreen = if (isTablet) if (layoutType == CheatSheetAdViewType.IMAGE_LIST) 4 else 3 else 2
        val cardsCount = images?.size ?: (youtubeVideos?.size ?: 0)
        // With fewer cards than fit, both arrows are hidden and the layout manager is not asked.
        if (cardsCount < maxCardOnScreen) {
            leftArrow.visibility = View.GONE
            rightArrow.visibility = View.GONE
        } else {
            val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleIndex = layoutManager.findLastVisibleItemPosition()
            // Phone example with 5 cards, where positions 0 to 1 are visible: the left arrow is
            // hidden and the right arrow is shown. A NO_POSITION result (-1) also hides the left
            // arrow.
            leftArrow.visibility = if (firstVisibleIndex <= 0) View.GONE else View.VISIBLE
            rightArrow.visibility = if (lastVisibleIndex >= cardsCount - 1) View.GONE else View.VISIBLE
        }
    }

    private fun reloadData() {
        adapter.images = images
        adapter.youtubeVideos = youtubeVideos
        adapter.notifyDataSetChanged()
    }

    private fun didPressArrow(isLeft: Boolean) {
        val cardsCount = images?.size ?: (youtubeVideos?.size ?: 0)
        // With positions 2 to 3 visible, left targets 1 and right targets 4.
        val newIndex = if (isLeft) layoutManager.findFirstVisibleItemPosition() - 1 else layoutManager.findLastVisibleItemPosition() + 1
        // A target outside 0 until cardsCount is ignored, for example -1 at the start. With zero
        // cards the range is empty.
        if (newIndex in 0..(cardsCount - 1)) {
            recyclerView.smoothScrollToPosition(newIndex)
        }
    }

    private fun didPressCheatSheetButton() {
        listener?.onOpenCheatSheetLink(layoutType)
    }

    init {
        // The layout is inflated with this view as its parent, so the returned view is this
        // LinearLayout.
        val view = LinearLayout.inflate(context, R.layout.view_cheat_sheet_ad, this)
        constraintLayout = view.findViewById(R.id.cheat_sheet_base_layout)
        titleView = constraintLayout.findViewById(R.id.title_view)
        recyclerView = constraintLayout.findViewById(R.id.cheat_sheet_recycler)
        leftArrow = constraintLayout.findViewById(R.id.left_arrow)
        rightArrow = constraintLayout.findViewById(R.id.right_arrow)
        cheatSheetButton = constraintLayout.findViewById(R.id.cheat_sheet_button)

        leftArrow.setOnClickListener(this)
        rightArrow.setOnClickListener(this)
        cheatSheetButton.setOnClickListener(this)

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val snapHelper: SnapHelper = LinearSnapHelper()
        recyclerView.layoutManager = layoutManager
        // LinearSnapHelper settles a scroll with the nearest card centred.
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(HorizontalMarginItemDecoration(8))

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Arrows are updated only when scrolling goes idle, so they match the final
                // snapped position after arrow taps, flings and drags.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                checkArrowVisibility()
            }
        })
    }
}
