/*
 * Shows the outcome of a finished test, including pass or fail, the error count, the test title,
 * and the chosen state and type, and offers the next steps. onCreate reads the "success",
 * "testIndex" and "error_count" extras, builds the screen in initUI, then adds the rating prompts
 * and the cheat sheet area. Every navigation choice ends the same way: an Intent whose "ACTION"
 * extra names the choice is set as RESULT_OK and the activity finishes, so the caller acts on it.
 * The three inner adapters share one selection scheme, where index -1 means untouched and a tap
 * stores a position for the done button.
 */
package com.welbedor.android.shared.ui.main

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbedor.android.shared.BR
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.APIError
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.common.Constant
import com.welbedor.android.shared.databinding.ActivityResultBinding
import com.welbedor.android.shared.model.Data
import com.welbedor.android.shared.ui.base.BaseActivity
import com.welbedor.android.shared.ui.base.Event
import com.welbedor.android.shared.ui.views.CheatSheetAdViewListener
import com.welbedor.android.shared.ui.views.CheatSheetAdViewType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Locale

/**
 * Also acts as the CheatSheetAdViewListener of its own cheatSheetAd view, which initUI wires up,
 * so taps inside that view end in onOpenCheatSheetLink.
 */
class ResultActivity : BaseActivity<ActivityResultBinding, ResultViewModel>(), CheatSheetAdViewListener {

    /**
     * Built once in init so the field is never unset, then replaced by a fresh instance each time
     * the type dialog opens; a new instance starts with index -1, so every dialog opens showing
     * the saved type.
     */
    private var typeAdapter: TypeAdapter
    /**
     * Same lifecycle as typeAdapter: it is rebuilt on every state dialog, so a tap made in an
     * earlier dialog never carries over.
     */
    private var stateAdapter: StateAdapter
    /**
     * Taken from the "success" extra and defaulting to false, so a missing extra shows the failed
     * styling.
     */
    private var success = false
    /**
     * Position of the finished test in currentData.series, taken from the "testIndex" extra
     * (default 0). The next-test button and TestAdapter's initial highlight both use it.
     */
    var testIndex = 0
    /**
     * Decides whether handleDisplayingCheatSheetAd shows anything; it is true unless
     * Constant.DEBUG_HIDE_CHEAT_SHEET_AD is set.
     */
    private var showCheat = false

    /**
     * Assigned in onCreate when data is already loaded, and reassigned each time the test dialog
     * opens, before that dialog's done button can be pressed.
     */
    private lateinit var testAdapter: TestAdapter

    init {
        typeAdapter = TypeAdapter()
        stateAdapter = StateAdapter()
    }

    override val bindingVariable: Int get() {
        return BR.viewModel
    }

    override val layoutId: Int get() {
        return R.layout.activity_result
    }

    /**
     * ViewModelProvider scoped to this activity returns the same ResultViewModel on every call, so
     * repeated reads of this getter share one instance and its LiveData.
     */
    override val viewModel: ResultViewModel get() {
        return ViewModelProvider(this).get(ResultViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no data is cached on the application, the view model is asked to load it, and its
        // loading and error events reach the UI through observeEvent.
        val currentData: Data? = BaseApplication.instance.currentData
        if (currentData == null) {
            viewModel.getData()
        } else {
            testAdapter = TestAdapter(currentData)
        }
        // The debug constant overrides the default, so one switch turns off both cheat sheet
        // views.
        showCheat = true
        if (Constant.DEBUG_HIDE_CHEAT_SHEET_AD) {
            showCheat = false
        }
        // Both extras must be read before initUI, which uses success for the result styling and
        // testIndex for the title and error count.
        success = intent.getBooleanExtra("success", false)
        testIndex = intent.getIntExtra("testIndex", 0)
        // initUI runs first so that handleDisplayingCheatSheetAd, which comes later, has the final
        // say over the visibility of cheat and cheatSheetAd.
        initUI()
        observeEvent()
        // Show ask rate dialog
        showAskDialog()
        // Cheat sheet
        handleDisplayingCheatSheetAd()
    }

    override fun onResume() {
        super.onResume()
        // A pending state update on the application closes this screen as soon as it comes back to
        // the foreground.
        if (BaseApplication.instance.updateState) {
            finish()
        }
    }

    /**
     * Handle displaying the custom view and the old-style cheat sheet.
     * */
    private fun handleDisplayingCheatSheetAd() {
        // With the ad turned off, both the custom view and the legacy button are hidden and
        // nothing else is decided.
        if (!showCheat) {
            viewDataBinding.cheatSheetAd.visibility = View.GONE
            viewDataBinding.cheat.visibility = View.GONE
            return
        }
        // The value read here picks the branch below. Before the branch, the legacy button is
        // shown and the custom view hidden, so any case that does not switch views keeps the
        // legacy button.
        val cheatSheet = CommonUtils.incrementCheatSheetAdType
        viewDataBinding.cheatSheetAd.visibility = View.GONE
        viewDataBinding.cheat.visibility = View.VISIBLE

        // Calculate strings
        var state: String = "NONE"

        // The custom view replaces the legacy button only when the matching link list exists on
        // currentData. The state name passed with the links falls back to "NONE" when the data or
        // its statename is null.
        when (cheatSheet) {
            CheatSheetAdViewType.IMAGE_LIST -> {
                // If cheatSheetImages is null the let block is skipped, so the legacy button set
                // above stays visible.
                BaseApplication.instance.currentData?.cheatSheetImages?.let { links ->
                    state = BaseApplication.instance.currentData?.statename ?: "NONE"
                    viewDataBinding.cheatSheetAd.visibility = View.VISIBLE
                    viewDataBinding.cheat.visibility = View.GONE
                    viewDataBinding.cheatSheetAd.setImages(state, links)
                }
            }
            // Without video links the method returns at once; the legacy button set above is still
            // the one shown.
            CheatSheetAdViewType.YOUTUBE_VIDEO -> {
                BaseApplication.instance.currentData?.cheatSheetYoutubeVideos?.let { links ->
                    state = BaseApplication.instance.currentData?.statename ?: "NONE"
                    viewDataBinding.cheatSheetAd.visibility = View.VISIBLE
                    viewDataBinding.cheat.visibility = View.GONE
                    viewDataBinding.cheatSheetAd.setYoutubes(state, links)
                } ?: kotlin.run {
                    // Can not display
                    return
                }
            }
            // Sets the same views as the defaults above, keeping the legacy button explicit for
            // this type.
            CheatSheetAdViewType.LEGACY -> {
                viewDataBinding.cheatSheetAd.visibility = View.GONE
                viewDataBinding.cheat.visibility = View.VISIBLE
            }
            else -> {
                // Display nothing
            }
        }
    }

    private fun showAskDialog() {
        // Once "rated" is stored as true, neither rating dialog is shown again. It is set by "no
        // thanks" in the second dialog or after the review flow completes.
        if (CommonUtils.getBoolean("rated")) return
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog cannot be dismissed by tapping outside, so the user has to choose yes or no.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.ask_rate1_dialog)
        val window: Window? = dialog.window
        // The transparent window background lets the shapes drawn in ask_rate1_dialog show instead
        // of the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val yes = dialog.findViewById<View>(R.id.yes)
        val no = dialog.findViewById<View>(R.id.no)
        // Answering yes opens the second dialog. Answering no only dismisses, without saving
        // "rated", so the question comes back on the next result screen.
        yes.setOnClickListener {
            showAskRateDialog()
            dialog.dismiss()
        }
        no.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Offers three answers with different persistence: rate now starts the in-app review, remind
     * later saves nothing, and no thanks stores "rated" so showAskDialog stops asking.
     */
    private fun showAskRateDialog() { // 2 nd ask dialog
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.ask_rate2_dialog)
        val window: Window? = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val rateNow = dialog.findViewById<View>(R.id.rate_now)
        val remindMeLater = dialog.findViewById<View>(R.id.reminde_me_later)
        val noThanks = dialog.findViewById<View>(R.id.no_thanks)
        val title = dialog.findViewById<TextView>(R.id.textView14)
        val text = dialog.findViewById<TextView>(R.id.textView15)
        // Both texts are format strings that take the application's appName as their argument.
        title.text = String.format(getString(R.string.rate_now), BaseApplication.instance.appName)
        text.text = String.format(getString(R.string.rate_text), BaseApplication.instance.appName)
        rateNow.setOnClickListener {
            rate()
            dialog.dismiss()
        }
        remindMeLater.setOnClickListener { dialog.dismiss() }
        noThanks.setOnClickListener {
            CommonUtils.saveBooleanValue("rated", true)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Uses the Play in-app review API. It first requests a ReviewInfo and, only if that request
     * succeeds, launches the flow on this activity.
     */
    private fun rate() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        // If the request fails, nothing is saved, so the rating prompt can appear again later.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this@ResultActivity, reviewInfo)
                // The completion listener runs whether or not the user actually left a review,
                // because the review API does not report that. Finishing the flow is therefore
                // treated as rated.
                flow.addOnCompleteListener { task ->
                    CommonUtils.saveBooleanValue("rated", true)
                }
            }
        }
    }

    /**
     * Fills in every static part of the screen and attaches all click handlers. Most handlers end
     * by returning an "ACTION" result and finishing, instead of changing this screen in place.
     */
    private fun initUI() {
        val currentData: Data? = BaseApplication.instance.currentData
        viewDataBinding.cheatSheetAd.listener = this
        // State label and type icon come from the values saved in CommonUtils, not from the
        // intent.
        updateState()
        updateType()
        viewDataBinding.textView18.text = String.format(getString(R.string.ace_your), CommonUtils.getTypeName(this, true))
        // topAppIcon is a nullable binding, so the icon is set only when the current layout
        // variant contains that view.
        viewDataBinding.topAppIcon?.let {
            it.setImageResource(BaseApplication.instance.squareIconResource())
        }
        if (currentData != null) {
            // The title is shown only once data is loaded. When onCreate had to ask the view model
            // for data, this stays unset.
            viewDataBinding.textTest.text = currentData.series[testIndex].getBestShortTitle()
        }

        // Language selection exists only in the tablet layout; ivLang and clLang are nullable
        // bindings for that reason.
        if (resources.getBoolean(R.bool.isTablet)) {
            viewDataBinding.ivLang?.let { ivLang ->
                ivLang.setImageResource(if (CommonUtils.getLang() == "en") R.drawable.icon_flag_en else R.drawable.icon_flag_es)
            }
            viewDataBinding.clLang?.setOnClickListener {
                val mDialog: AlertDialog = AlertDialog.Builder(this@ResultActivity).create()
                val dialogView: View = layoutInflater.inflate(R.layout.select_language, null)
                mDialog.setView(dialogView)
                val llEn = dialogView.findViewById<View>(R.id.llEn)
                val llEs = dialogView.findViewById<View>(R.id.llEs)
                // Each choice saves the language, switches the locale of this activity's
                // Resources, then asks the application to resetApp so the new strings take effect.
                llEn?.setOnClickListener {
                    CommonUtils.saveLang("en")
                    val res: Resources = resources
                    val dm: DisplayMetrics = res.displayMetrics
                    val conf: Configuration = res.configuration
                    conf.setLocale(Locale("en"))
                    res.updateConfiguration(conf, dm)
                    BaseApplication.instance.resetApp(this@ResultActivity)
                }
                llEs?.setOnClickListener {
                    CommonUtils.saveLang("es")
                    val res: Resources = resources
                    val dm: DisplayMetrics = res.displayMetrics
                    val conf: Configuration = res.configuration
                    conf.setLocale(Locale("es"))
                    res.updateConfiguration(conf, dm)
                    BaseApplication.instance.resetApp(this@ResultActivity)
                }
                mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                mDialog.show()
            }
        }

        // The icon, background, label and label colour are switched together, green for passed and
        // pink for failed.
        if (success) {
            viewDataBinding.imageResult.setImageResource(R.drawable.icon_result_success)
            viewDataBinding.clResult
                    .setBackgroundResource(R.drawable.bg_result_success)
            viewDataBinding.textResult.text = resources.getString(R.string.passed)
            viewDataBinding.textResult.setTextColor(ContextCompat.getColor(this, R.color.green))
        } else {
            viewDataBinding.clResult
                    .setBackgroundResource(R.drawable.bg_result_failed)
            viewDataBinding.imageResult.setImageResource(R.drawable.icon_result_failed)
            viewDataBinding.textResult.text = resources.getString(R.string.failed)
            viewDataBinding.textResult.setTextColor(ContextCompat.getColor(this, R.color.pink))
        }

        // The error count is shown against the number of questions in the finished test only when
        // series has an entry at testIndex. Example: 3 errors in a 20-question test formats
        // made_errors with 3 and 20. Otherwise the text ends up empty.
        if (currentData != null && currentData.series.size > testIndex) {
            viewDataBinding.textError.text = String.format(resources.getString(R.string.made_errors),
                    intent.getIntExtra("error_count", 0), currentData.series[testIndex].questions.size)
        } else {
            viewDataBinding.textError.text = String.format(resources.getString(R.string.made_errors),
                    intent.getIntExtra("error_count", 0), 0)
            viewDataBinding.textError.text = ""
        }
        // Tablets get a centred AlertDialog and phones a BottomSheetDialog. Both inflate
        // select_test with the state adapter and a retitled header, so the two branches must be
        // kept in step.
        viewDataBinding.buttonStateSelect.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val mDialog: AlertDialog = AlertDialog.Builder(this@ResultActivity).create()
                val dialogView: View = layoutInflater.inflate(R.layout.select_test, null)
                mDialog.setView(dialogView)
                val title = dialogView.findViewById<TextView?>(R.id.text_title1)
                val cancel = dialogView.findViewById<View?>(R.id.cancel_test)
                val rvTest = dialogView.findViewById<RecyclerView?>(R.id.rvTest)
                val done = dialogView.findViewById<View?>(R.id.done_test)
                title?.text = resources.getString(R.string.select_the_state)
                cancel?.setOnClickListener { mDialog.dismiss() }
                rvTest?.layoutManager = LinearLayoutManager(this@ResultActivity)
                // A new adapter is made for each opening so its index starts at -1, which
                // highlights the saved state.
                stateAdapter = StateAdapter()
                rvTest?.adapter = stateAdapter
                done?.setOnClickListener {
                    mDialog.dismiss()
                    // Done without tapping a row only closes the dialog. A tapped row is mapped
                    // back to the states array by the same position the adapter listed.
                    if (stateAdapter.index != -1) {
                        val state = resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(state)
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_STATE")
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                mDialog.show()
            } else {
                val dialog = BottomSheetDialog(this@ResultActivity)
                dialog.setContentView(R.layout.select_test)
                val title = dialog.findViewById<TextView?>(R.id.text_title1)
                val cancel = dialog.findViewById<View?>(R.id.cancel_test)
                val rvTest = dialog.findViewById<RecyclerView?>(R.id.rvTest)
                val done = dialog.findViewById<View?>(R.id.done_test)
                title?.text = resources.getString(R.string.select_the_state)
                cancel?.setOnClickListener { dialog.dismiss() }
                rvTest?.layoutManager = LinearLayoutManager(this@ResultActivity)
                stateAdapter = StateAdapter()
                rvTest?.adapter = stateAdapter
                done?.setOnClickListener {
                    dialog.dismiss()
                    if (stateAdapter.index != -1) {
                        val state = resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(state)
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_STATE")
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                dialog.show()
            }
        }
        // Same tablet and phone split as the state picker, using select_type, the types array and
        // TypeAdapter, and returning "UPDATE_TYPE".
        viewDataBinding.imageType.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val mDialog: AlertDialog = AlertDialog.Builder(this@ResultActivity).create()
                val dialogView: View = layoutInflater.inflate(R.layout.select_type, null)
                mDialog.setView(dialogView)
                // The tablet branch looks these views up as non-null, while the phone branch below
                // treats them as nullable.
                val cancel: View = dialogView.findViewById(R.id.cancel_type)
                val recyclerView: RecyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
                val done: View = dialogView.findViewById(R.id.done_type)
                cancel.setOnClickListener { mDialog.dismiss() }
                recyclerView.layoutManager = LinearLayoutManager(this@ResultActivity)
                typeAdapter = TypeAdapter()
                recyclerView.adapter = typeAdapter
                done.setOnClickListener {
                    mDialog.dismiss()
                    if (typeAdapter.index != -1) {
                        val type = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(type)
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_TYPE")
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                mDialog.show()
            } else {
                val dialog = BottomSheetDialog(this@ResultActivity)
                dialog.setContentView(R.layout.select_type)
                val cancel = dialog.findViewById<View?>(R.id.cancel_type)
                val recyclerView = dialog.findViewById<RecyclerView?>(R.id.recyclerView)
                val done = dialog.findViewById<View?>(R.id.done_type)
                cancel?.setOnClickListener { dialog.dismiss() }
                recyclerView?.layoutManager = LinearLayoutManager(this@ResultActivity)
                typeAdapter = TypeAdapter()
                recyclerView?.adapter = typeAdapter
                done?.setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        val type = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(type)
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_TYPE")
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                dialog.show()
            }
        }
        // Steps to the following type and wraps from position 2 back to 0. Example: saved type at
        // 2 gives index 3, which becomes 0. A saved type missing from the array gives indexOf -1,
        // so index 0.
        viewDataBinding.typeNext.setOnClickListener {
            val types: Array<String> = resources.getStringArray(R.array.types)
            val index: Int = types.indexOf(CommonUtils.getType()) + 1
            val next = if (index > 2) 0 else index
            val type: String = resources.getStringArray(R.array.types)[next]
            CommonUtils.saveType(type)
            val intent = Intent()
            intent.putExtra("ACTION", "UPDATE_TYPE")
            setResult(RESULT_OK, intent)
            finish()
        }
        // Steps to the previous type and wraps below 0 to 2. Example: saved type at 0 gives -1,
        // which becomes 2; a missing type gives -2, which also becomes 2.
        viewDataBinding.typePrev.setOnClickListener {
            val types: Array<String> = resources.getStringArray(R.array.types)
            val index: Int = types.indexOf(CommonUtils.getType()) - 1
            val prev = if (index < 0) 2 else index
            val type: String = resources.getStringArray(R.array.types)[prev]
            CommonUtils.saveType(type)
            val intent = Intent()
            intent.putExtra("ACTION", "UPDATE_TYPE")
            setResult(RESULT_OK, intent)
            finish()
        }
        // Does nothing until data is loaded, because TestAdapter needs the Data to list its
        // series.
        viewDataBinding.buttonTestSelect.setOnClickListener {
            val data = BaseApplication.instance.currentData ?: return@setOnClickListener
            if (resources.getBoolean(R.bool.isTablet)) {
                val mDialog: AlertDialog = AlertDialog.Builder(this@ResultActivity).create()
                val dialogView: View = layoutInflater.inflate(R.layout.select_test, null)
                mDialog.setView(dialogView)
                val cancel: View = dialogView.findViewById(R.id.cancel_test)
                val done: View = dialogView.findViewById(R.id.done_test)
                val rvTest: RecyclerView = dialogView.findViewById(R.id.rvTest)
                cancel.setOnClickListener { mDialog.dismiss() }
                // The done handler reads testAdapter only when clicked, and by then the line below
                // has already replaced it with this dialog's adapter.
                done.setOnClickListener {
                    mDialog.dismiss()
                    // A chosen test is returned as the "testIndex" extra with "UPDATE_TEST_INDEX";
                    // without a tap the dialog just closes.
                    if (testAdapter.index != -1) {
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_TEST_INDEX")
                        intent.putExtra("testIndex", testAdapter.index)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                rvTest.layoutManager = LinearLayoutManager(this@ResultActivity)
                testAdapter = TestAdapter(data)
                rvTest.adapter = testAdapter
                mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                mDialog.show()
            } else {
                val dialog = BottomSheetDialog(this@ResultActivity)
                dialog.setContentView(R.layout.select_test)
                val cancel = dialog.findViewById<View?>(R.id.cancel_test)
                val done = dialog.findViewById<View?>(R.id.done_test)
                val rvTest = dialog.findViewById<RecyclerView?>(R.id.rvTest)
                cancel?.setOnClickListener { dialog.dismiss() }
                done?.setOnClickListener {
                    dialog.dismiss()
                    if (testAdapter.index != -1) {
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_TEST_INDEX")
                        intent.putExtra("testIndex", testAdapter.index)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                rvTest?.layoutManager = LinearLayoutManager(this@ResultActivity)
                testAdapter = TestAdapter(data)
                rvTest?.adapter = testAdapter
                dialog.show()
            }
        }

        // Moves on to the following test and wraps after the last one. Example: with 5 tests and
        // testIndex 4 the result is 0; with testIndex 1 it is 2.
        viewDataBinding.clStart.setOnClickListener {
            val data = BaseApplication.instance.currentData
            if (data == null) return@setOnClickListener
            val intent = Intent()
            intent.putExtra("ACTION", "UPDATE_TEST_INDEX")
            intent.putExtra("testIndex", if (testIndex == data.series.size - 1) 0 else testIndex + 1)
            setResult(RESULT_OK, intent)
            finish()
        }
        // The label repeats the "error_count" extra, which defaults to 0 when the extra is absent.
        viewDataBinding.backProgress.text = String.format(resources.getString(R.string.back_to_incorrect),
                intent.getIntExtra("error_count", 0))
        viewDataBinding.backProgress.setOnClickListener {
            val intent = Intent()
            intent.putExtra("ACTION", "SHOW_PROGRESS")
            setResult(RESULT_OK, intent)
            finish()
        }
        viewDataBinding.restart.setOnClickListener {
            val intent = Intent()
            intent.putExtra("ACTION", "RESTART_TEST")
            setResult(RESULT_OK, intent)
            finish()
        }
        // The legacy button and btnTake both report LEGACY, so the analytics source is the same
        // for either.
        viewDataBinding.cheat.setOnClickListener {
            onOpenCheatSheetLink(CheatSheetAdViewType.LEGACY)
        }
        viewDataBinding.btnTake.setOnClickListener {
            onOpenCheatSheetLink(CheatSheetAdViewType.LEGACY)
        }
        viewDataBinding.share.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, null))
        }
        viewDataBinding.btnShare.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.welbedor.android")
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, null))
        }
        // INVISIBLE keeps the space of the arrows and type icon in the layout, while the optional
        // container, present only in some layouts, is removed with GONE.
        if (!BaseApplication.instance.appType.allowTestTypeChanging()) {
            viewDataBinding.typeNext.visibility = View.INVISIBLE
            viewDataBinding.typePrev.visibility = View.INVISIBLE
            viewDataBinding.imageType.visibility = View.INVISIBLE
            viewDataBinding.typeSelectionContainer?.visibility = View.GONE
        }

        // Repeats the debug switch here as well; handleDisplayingCheatSheetAd, which runs after
        // this method, applies the same rule through showCheat.
        if (Constant.DEBUG_HIDE_CHEAT_SHEET_AD) {
            viewDataBinding.cheatSheetAd.visibility = View.GONE
            viewDataBinding.cheat.visibility = View.GONE
        }
    }

    /**
     * User tapped on the cheat sheet link.
     * */
    override fun onOpenCheatSheetLink(from: CheatSheetAdViewType) {
        // Logs "cs_on_result" with the view type's UTMSource as "source", then passes that same
        // source to safeOpenCheatSheet, so the event and the opened link carry matching tags.
        val bundle = Bundle()
        bundle.putString("source", from.UTMSource)
        Firebase.analytics.logEvent("cs_on_result", bundle)
        safeOpenCheatSheet(from.UTMSource)
    }

    private fun updateState() {
        // Tablets show the full state name saved in CommonUtils and phones show its ID.
        viewDataBinding.textState.text = if (resources.getBoolean(R.bool.isTablet)) CommonUtils.getState() else CommonUtils.getStateID()
    }

    private fun updateType() {
        val type = CommonUtils.getType()
        // The icon follows the saved type's position in the types array. A type not found there
        // gives -1 and leaves the current image unchanged.
        val index = resources.getStringArray(R.array.types).indexOf(type)
        when (index) {
            0 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_car)
            1 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_motor)
            2 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_cdl)
        }
    }

    private fun observeEvent() {
        // Only the values 0 and 1 change the loading indicator; null and any other value are
        // ignored.
        viewModel.isLoading.observe(this, Observer { isLoading: Int? ->
            if (isLoading == 0) {
                hideLoading()
            } else if (isLoading == 1) {
                showLoading()
            }
        })
        viewModel.apiErrorResponse.observe(this, Observer { event: Event<APIError> ->
            val error: APIError? = event.getContentIfNotHandled()
            if (error != null) {
                Snackbar.make(findViewById(android.R.id.content), error.message + " " + error.error, Snackbar.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Lists each series of the given Data for the test picker. index holds the tapped position, or
     * -1 until a row is tapped.
     */
    inner class TestAdapter(var data: Data) : RecyclerView.Adapter<TestAdapter.ViewHolder?>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(this@ResultActivity)
                    .inflate(R.layout.item_select, parent, false))
        }

        override fun getItemCount(): Int {
            return data.series.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val nameTextView = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)
                val name = data.series[position].title
                // An empty title falls back to the "test" string plus a 1-based number, so
                // position 0 reads as that string followed by 1.
                nameTextView.text = if (name.isEmpty()) this@ResultActivity.resources.getString(R.string.test) + " " + (position + 1) else name
                // Until a row is tapped, the check and green bar mark the finished test
                // (testIndex); after a tap they mark the tapped row.
                if (index == -1) {
                    if (testIndex == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                }
                // notifyDataSetChanged rebinds every row so the check moves from the old row to
                // the new one; updating only the tapped row would leave two rows checked.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }

    }


    /**
     * Lists the types array for the type picker with the same index scheme as TestAdapter; before
     * a tap it marks the type saved in CommonUtils.
     */
    inner class TypeAdapter : RecyclerView.Adapter<TypeAdapter.ViewHolder?>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(this@ResultActivity)
                    .inflate(R.layout.item_select, parent, false))
        }

        override fun getItemCount(): Int {
            // The row count follows the types array, which is also the array that the done handler
            // and typeNext and typePrev index into.
            return resources.getStringArray(R.array.types).size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val nameTextView = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)
                nameTextView.text = resources.getStringArray(R.array.types)[position]
                if (index == -1) {
                    // If the saved type is not in the array, indexOf gives -1, so no row is
                    // checked until the user taps one.
                    if (resources.getStringArray(R.array.types).indexOf(CommonUtils.getType()) == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                }
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Lists the states array for the state picker. Before a tap it checks the row matching
     * CommonUtils.getState, the full name, not the ID shown on phones.
     */
    inner class StateAdapter : RecyclerView.Adapter<StateAdapter.ViewHolder?>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(this@ResultActivity)
                .inflate(R.layout.item_select, parent, false))
        }

        override fun getItemCount(): Int {
            return resources.getStringArray(R.array.states).size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val nameTextView = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)
                nameTextView.text = resources.getStringArray(R.array.states)[position]
                if (index == -1) {
                    // A saved state missing from the array matches no position, so every row
                    // starts unchecked.
                    if (resources.getStringArray(R.array.states).indexOf(CommonUtils.getState()) == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                }
                // Tapping only records the position and redraws the list. Nothing is saved until
                // the dialog's done button reads index.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }
}
