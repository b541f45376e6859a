/*
 * Shows the outcome of a finished test and offers the next steps, such as choosing another state,
 * vehicle type or test, retrying, or going back to the wrong answers. Every such step puts an
 * "ACTION" extra (plus "testIndex" where needed) into a result intent, calls setResult(RESULT_OK)
 * and finishes, so the screen that opened this one does the actual work. Data is shared through
 * Application.instance.getCurrentData() and the preferences in CommonUtils, and the three inner
 * adapters hold single-choice selections for the pickers. onCreate must read the "success" and
 * "testIndex" extras before initUI, because initUI uses both. After initUI it wires the view model
 * observers, may show the rating prompt, and then chooses which cheat sheet promotion to show.
 */
package com.welbedor.android.ui.main

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbedor.android.R
import com.welbedor.android.common.Application
import com.welbedor.android.common.CommonUtils
import com.welbedor.android.databinding.ActivityResultBinding
import com.welbedor.android.model.Data
import com.welbedor.android.ui.base.BaseActivity
import com.welbedor.android.ui.landing.SplashActivity
import com.welbedor.android.ui.views.CheatSheetAdView
import com.welbedor.android.ui.views.CheatSheetAdViewListener
import com.welbedor.android.ui.views.CheatSheetAdViewType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Locale

/**
 * Implements CheatSheetAdViewListener so that taps inside the custom cheat sheet view arrive at
 * onOpenCheatSheetLink, the same handler the two legacy buttons use. The result codes it returns
 * are UPDATE_STATE, UPDATE_TYPE, UPDATE_TEST_INDEX, SHOW_PROGRESS and RESTART_TEST.
 */
class ResultActivity : BaseActivity<ActivityResultBinding, ResultViewModel>(), CheatSheetAdViewListener {
    /**
     * onCreate sets this to true before calling handleDisplayingCheatSheetAd, so the branch that
     * hides everything only runs if that assignment changes.
     */
    private var showCheat = false
    /**
     * Comes from the "success" extra, which defaults to false, so a missing extra shows the failed
     * styling.
     */
    private var success = false
    /**
     * onCreate assigns this only when current data exists. It is replaced each time the test
     * picker opens, and the picker's Done handler reads its index.
     */
    private lateinit var testAdapter: TestAdapter
    /**
     * Both picker adapters are replaced with a new instance whenever their dialog opens, so every
     * dialog starts with index -1 (no tap yet).
     */
    private var typeAdapter: TypeAdapter = TypeAdapter()
    private var stateAdapter: StateAdapter = StateAdapter()
    /**
     * Comes from the "testIndex" extra, default 0. It drives the title text, the row preselected
     * in TestAdapter and the next-test calculation on clStart.
     */
    var testIndex = 0

    /**
     * Looked up in initUI. Every use goes through a safe call, so a layout without this view skips
     * the custom cheat sheet entirely.
     */
    private var cheatSheetAdView : CheatSheetAdView? = null

    override fun getViewModel(): ResultViewModel {
        // ViewModelProvider scoped to this activity returns the same instance on every call. That
        // lets onCreate and observeEvent call getViewModel() separately and still share one view
        // model.
        return ViewModelProvider(this).get(ResultViewModel::class.java)
    }

    override fun getBindingVariable(): Int {
        return 1
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no current data is loaded, the view model is asked to fetch it, and its loading and
        // error state reach the UI through observeEvent.
        val data = Application.instance.getCurrentData()
        if (data == null) {
            getViewModel().getData()
        } else {
            testAdapter = TestAdapter(data)
        }
        // Must be set before handleDisplayingCheatSheetAd runs at the end of onCreate.
        showCheat = true
        success = intent.getBooleanExtra("success", false)
        testIndex = intent.getIntExtra("testIndex", 0)
        // initUI depends on success and testIndex, so the extras are read first.
        initUI()
        observeEvent()
        showAskDialog()
        handleDisplayingCheatSheetAd()
    }

    override fun onResume() {
        super.onResume()
        // The flag is kept on the Application instance. When it is set as this screen comes back
        // to the foreground, the screen closes without setting a result.
        if (Application.instance.updateState) {
            finish()
        }
    }

    /**
     * Chooses between the legacy cheat button and the custom CheatSheetAdView. The custom view is
     * shown only when the chosen type has a non-null list in the current data. In every other case
     * the legacy button stays visible.
     */
    private fun handleDisplayingCheatSheetAd() {
        if (!showCheat) {
            cheatSheetAdView?.setVisibility(View.GONE)
            viewDataBinding.cheat.setVisibility(View.GONE)
            return
        }
        // The type is taken from CommonUtils before any check on data, so it is read even when no
        // data is loaded.
        val viewType: CheatSheetAdViewType = CommonUtils.getIncrementCheatSheetAdType()
        // Default state before the switch: custom view hidden, legacy button shown. If data is
        // null this is what remains on screen.
        cheatSheetAdView?.setVisibility(View.GONE)
        viewDataBinding.cheat.setVisibility(View.VISIBLE)
        val data = Application.instance.getCurrentData()
        data?.let { d ->
            when (viewType) {
                CheatSheetAdViewType.LEGACY -> {
                    cheatSheetAdView?.setVisibility(View.GONE)
                    viewDataBinding.cheat.setVisibility(View.VISIBLE)
                }

                CheatSheetAdViewType.IMAGE_LIST -> {
                    // A null image list leaves the default legacy button in place.
                    d.cheatSheetImages?.let { list ->
                        val state = Application.instance.getCurrentData()?.statename ?: "NONE"
                        cheatSheetAdView?.setVisibility(View.VISIBLE)
                        viewDataBinding.cheat.setVisibility(View.GONE)
                        cheatSheetAdView?.setImages(state, list)
                    }
                }

                CheatSheetAdViewType.YOUTUBE_VIDEO -> {
                    // Same pattern as the image branch, but fills the view with the video list
                    // instead.
                    d.cheatSheetYoutubeVideos?.let { list ->
                        val state = Application.instance.getCurrentData()?.statename ?: "NONE"
                        cheatSheetAdView?.setVisibility(View.VISIBLE)
                        viewDataBinding.cheat.setVisibility(View.GONE)
                        cheatSheetAdView?.setYoutubes(state, list)
                    }
                }

                else -> {}
            }
        }
    }

    private fun showAskDialog() {
        // The "rated" preference is set by "no thanks" or by a finished review flow. Once it is
        // true, this screen never prompts again.
        if (CommonUtils.getBoolean("rated")) {
            return
        }
        // First step of a two-step prompt: "yes" opens the second dialog, "no" only closes this
        // one.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancellable, so the user must press one of the buttons to close it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.ask_rate1_dialog)
        // The transparent window background lets the shape drawn by the dialog layout show instead
        // of the default dialog box.
        if (dialog.getWindow() != null) {
            dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val yes = dialog.findViewById<View>(R.id.yes)
        val no = dialog.findViewById<View>(R.id.no)
        yes.setOnClickListener(View.OnClickListener {
            showAskRateDialog()
            dialog.dismiss()
        })
        no.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }

    /**
     * Second step, offering three choices: rate now, remind me later, no thanks.
     */
    private fun showAskRateDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.ask_rate2_dialog)
        if (dialog.getWindow() != null) {
            dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val rate_now = dialog.findViewById<View>(R.id.rate_now)
        val reminde_me_later = dialog.findViewById<View>(R.id.reminde_me_later)
        val no_thanks = dialog.findViewById<View>(R.id.no_thanks)
        rate_now.setOnClickListener(View.OnClickListener {
            rate()
            dialog.dismiss()
        })
        // Remind later only closes the dialog and leaves "rated" false, so the prompt appears
        // again the next time this screen is created.
        reminde_me_later.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        no_thanks.setOnClickListener(View.OnClickListener {
            // Saving "rated" stops showAskDialog from prompting on later visits.
            CommonUtils.saveBooleanValue("rated", true)
            dialog.dismiss()
        })
        dialog.show()
    }

    private fun rate() {
        // Uses the Play in-app review API. The review info is requested asynchronously, and the
        // flow is launched only if that request succeeds. A failed request leaves "rated" false,
        // so the prompt returns later.
        val reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = request.result
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                // Completion of the review flow does not say whether the user actually left a
                // review, so any completion marks the app as rated.
                flow.addOnCompleteListener { _ ->
                    // Once the review flow has finished, don't ask again
                    CommonUtils.saveBooleanValue("rated", true)
                }
            }
        }
    }

    private fun initUI() {
        val data = Application.instance.getCurrentData()
        // findViewById returns null when the current layout has no such view, which is why the
        // field is nullable.
        cheatSheetAdView = findViewById(R.id.cheat_sheet_ad)
        cheatSheetAdView?.setListener(this);
        // Fills the state label and the vehicle type icon from the saved preferences before any
        // listeners are attached.
        updateState()
        updateType()
        // The language switch is wired only for tablet layouts. ivLang and clLang are nullable
        // bindings, so they are reached through safe calls.
        if (resources.getBoolean(R.bool.isTablet)) {
            // Shows the English flag only when the saved language is exactly "en". Any other value
            // shows the Spanish flag.
            viewDataBinding.ivLang?.setImageResource(if (CommonUtils.getLang() == "en") R.drawable.icon_flag_en else R.drawable.icon_flag_es)
            viewDataBinding.clLang?.setOnClickListener {
                val dialogLang = AlertDialog.Builder(this).create()
                val language = layoutInflater.inflate(R.layout.select_language, null)
                dialogLang.setView(language)
                val llEn = language.findViewById<View>(R.id.llEn)
                val llEs = language.findViewById<View>(R.id.llEs)
                // Saves the choice, switches the app resources to the new locale, and relaunches
                // SplashActivity with FLAG_ACTIVITY_CLEAR_TOP so the screens are rebuilt with the
                // new strings. The Spanish handler below does the same with "es".
                llEn?.setOnClickListener {
                    CommonUtils.saveLang("en")
                    val res: Resources = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.setLocale(Locale("en"))
                    res.updateConfiguration(conf, dm)
                    val i = Intent(this, SplashActivity::class.java)
                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(i)
                }
                llEs?.setOnClickListener {
                    CommonUtils.saveLang("es")
                    val res: Resources = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.setLocale(Locale("es"))
                    res.updateConfiguration(conf, dm)
                    val i = Intent(this, SplashActivity::class.java)
                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(i)
                }
                if (dialogLang.window != null) {
                    dialogLang.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                dialogLang.show()
            }
        }
        // Sets the image, background, text and colour to the passed or failed style according to
        // the "success" extra.
        if (success) {
            viewDataBinding.imageResult.setImageResource(R.drawable.icon_result_success)
            viewDataBinding.clResult.setBackgroundResource(R.drawable.bg_result_success)
            viewDataBinding.textResult.text = resources.getString(R.string.passed)
            viewDataBinding.textResult.setTextColor(ContextCompat.getColor(this, R.color.green))
        } else {
            viewDataBinding.clResult.setBackgroundResource(R.drawable.bg_result_failed)
            viewDataBinding.imageResult.setImageResource(R.drawable.icon_result_failed)
            viewDataBinding.textResult.text = resources.getString(R.string.failed)
            viewDataBinding.textResult.setTextColor(ContextCompat.getColor(this, R.color.pink))
        }
        // The size check prevents an out-of-range lookup. For example, with 3 series and testIndex
        // 3 the else branch runs. In both branches the second assignment decides the final text:
        // the series short title here, an empty string in the else branch.
        if (data != null && data.series.size > testIndex) {
            viewDataBinding.textError.text = String.format(resources.getString(R.string.made_errors), intent.getIntExtra("error_count", 0), data.series.get(testIndex).questions.size)
            viewDataBinding.textError.text = data.series.get(testIndex).short_title
        } else {
            viewDataBinding.textError.text = String.format(resources.getString(R.string.made_errors), intent.getIntExtra("error_count", 0), 0)
            viewDataBinding.textError.text = ""
        }
        // State picker. Tablets get a centred AlertDialog and other devices a bottom sheet. Both
        // reuse the select_test layout with its title changed to the state prompt.
        viewDataBinding.buttonStateSelect.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_test, null)
                dialog.setView(view)
                val textTitle = view.findViewById<TextView>(R.id.text_title1)
                val cancelTest = view.findViewById<View>(R.id.cancel_test)
                val rvTest = view.findViewById<RecyclerView>(R.id.rvTest)
                val doneTest = view.findViewById<View>(R.id.done_test)
                if (textTitle != null) {
                    textTitle.text = resources.getString(R.string.select_the_state)
                }
                cancelTest?.setOnClickListener { dialog.dismiss() }
                rvTest?.layoutManager = LinearLayoutManager(this)
                // A new adapter starts with index -1, so the list preselects the saved state until
                // the user taps a row.
                stateAdapter = StateAdapter()
                rvTest?.adapter = stateAdapter
                doneTest?.setOnClickListener {
                    dialog.dismiss()
                    // If Done is pressed without tapping a row, the index stays -1 and the dialog
                    // closes without setting a result.
                    if (stateAdapter.index != -1) {
                        // The index is a position in the same states array the adapter lists, so
                        // it is always within range.
                        val state = resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(state)
                        val intent = Intent()
                        // The caller reads "ACTION" to decide what to do, here after the new state
                        // has been saved to preferences.
                        intent.putExtra("ACTION", "UPDATE_STATE")
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                if (dialog.window != null) {
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                val textTitle = dialog.findViewById<TextView>(R.id.text_title1)
                val cancelTest = dialog.findViewById<View>(R.id.cancel_test)
                val rvTest = dialog.findViewById<RecyclerView>(R.id.rvTest)
                val doneTest = dialog.findViewById<View>(R.id.done_test)
                if (textTitle != null) {
                    textTitle.text = resources.getString(R.string.select_the_state)
                }
                cancelTest?.setOnClickListener { dialog.dismiss() }
                rvTest?.layoutManager = LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                rvTest?.adapter = stateAdapter
                doneTest?.setOnClickListener {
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
        // Vehicle type picker, built on the same pattern as the state picker but using the
        // select_type layout and the types array.
        viewDataBinding.imageType.setOnClickListener(View.OnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_type, null)
                dialog.setView(view)
                val cancelType = view.findViewById<View>(R.id.cancel_type)
                val rvType = view.findViewById<RecyclerView>(R.id.recyclerView)
                val doneType = view.findViewById<View>(R.id.done_type)
                cancelType.setOnClickListener { dialog.dismiss() }
                rvType.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                rvType.adapter = typeAdapter
                doneType.setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        // Despite its name, this variable holds the chosen vehicle type, which is
                        // saved with saveType.
                        val state = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(state)
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_TYPE")
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                if (dialog.window != null) {
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_type)
                val cancelType = dialog.findViewById<View>(R.id.cancel_type)
                val rvType = dialog.findViewById<RecyclerView>(R.id.recyclerView)
                val doneType = dialog.findViewById<View>(R.id.done_type)
                cancelType?.setOnClickListener { dialog.dismiss() }
                rvType?.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                rvType?.adapter = typeAdapter
                doneType?.setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        val state = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(state)
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_TYPE")
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                dialog.show()
            }
        })
        // Moves to the next type and wraps after index 2. For example, saved index 2 gives 3,
        // which wraps to 0. A saved type that is not in the array gives -1 + 1 = 0.
        viewDataBinding.typeNext.setOnClickListener {
            val types = resources.getStringArray(R.array.types)
            val index = types.indexOf(CommonUtils.getType()) + 1
            val nextState = if (index > 2) 0 else index
            val state = resources.getStringArray(R.array.types)[nextState]
            CommonUtils.saveType(state)
            val intent = Intent()
            intent.putExtra("ACTION", "UPDATE_TYPE")
            setResult(RESULT_OK, intent)
            finish()
        }
        viewDataBinding.typePrev.setOnClickListener {
            val types = resources.getStringArray(R.array.types)
            // Moves to the previous type and wraps to 2. For example, saved index 0 gives -1,
            // which becomes 2. A type that is not in the array gives -2, which also becomes 2.
            val index = types.indexOf(CommonUtils.getType()) - 1
            val nextState = if (index < 0) 2 else index
            val state = resources.getStringArray(R.array.types)[nextState]
            CommonUtils.saveType(state)
            val intent = Intent()
            intent.putExtra("ACTION", "UPDATE_TYPE")
            setResult(RESULT_OK, intent)
            finish()
        }
        viewDataBinding.buttonTestSelect.setOnClickListener {
            // Without loaded data there are no series to list, so the tap does nothing.
            val data1 = Application.instance.getCurrentData() ?: return@setOnClickListener
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_test, null)
                dialog.setView(view)
                val cancelTest = view.findViewById<View>(R.id.cancel_test)
                val doneTest = view.findViewById<View>(R.id.done_test)
                val rvTest = view.findViewById<RecyclerView>(R.id.rvTest)
                cancelTest.setOnClickListener { dialog.dismiss() }
                doneTest.setOnClickListener {
                    dialog.dismiss()
                    // testAdapter is replaced below before the dialog is shown, so this handler
                    // reads the selection from the list the user actually sees.
                    if (testAdapter.index != -1) {
                        val i = Intent()
                        i.putExtra("ACTION", "UPDATE_TEST_INDEX")
                        // Sends back the chosen position in data.series as the new test index.
                        i.putExtra("testIndex", testAdapter.index)
                        setResult(RESULT_OK, i)
                        finish()
                    }
                }
                rvTest.layoutManager = LinearLayoutManager(this)
                testAdapter = TestAdapter(data1)
                rvTest.adapter = testAdapter
                if (dialog.window != null) {
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                val cancelTest = dialog.findViewById<View>(R.id.cancel_test)
                val doneTest = dialog.findViewById<View>(R.id.done_test)
                val rvTest = dialog.findViewById<RecyclerView>(R.id.rvTest)
                cancelTest?.setOnClickListener { dialog.dismiss() }
                doneTest?.setOnClickListener {
                    dialog.dismiss()
                    if (testAdapter.index != -1) {
                        val intent = Intent()
                        intent.putExtra("ACTION", "UPDATE_TEST_INDEX")
                        intent.putExtra("testIndex", testAdapter.index)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                rvTest?.layoutManager = LinearLayoutManager(this)
                testAdapter = TestAdapter(data1)
                rvTest?.adapter = testAdapter
                dialog.show()
            }
        }
        viewDataBinding.clStart.setOnClickListener {
            val data1 = Application.instance.getCurrentData() ?: return@setOnClickListener
            val intent = Intent()
            intent.putExtra("ACTION", "UPDATE_TEST_INDEX")
            // Advances to the next series and wraps to the first after the last one. For example,
            // with 5 series, testIndex 4 gives 0 and testIndex 1 gives 2.
            intent.putExtra("testIndex", if (testIndex == data1.series.size - 1) 0 else testIndex + 1)
            setResult(RESULT_OK, intent)
            finish()
        }
        // The label includes the "error_count" extra, which defaults to 0 when missing.
        viewDataBinding.backProgress.text = String.format(resources.getString(R.string.back_to_incorrect), intent.getIntExtra("error_count", 0))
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
        // Both legacy buttons report the LEGACY source, while the custom view reports its own type
        // through the listener.
        viewDataBinding.cheat.setOnClickListener(View.OnClickListener { onOpenCheatSheetLink(CheatSheetAdViewType.LEGACY) })
        viewDataBinding.btnTake.setOnClickListener { onOpenCheatSheetLink(CheatSheetAdViewType.LEGACY) }
        viewDataBinding.share.setOnClickListener {
            val sendIntent = Intent()
            sendIntent.setAction(Intent.ACTION_SEND)
            sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
            sendIntent.setType("text/plain")
            startActivity(Intent.createChooser(sendIntent, null))
        }
        // Opens the system chooser to share a fixed plain-text message.
        viewDataBinding.btnShare.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.welbedor.android")
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    /**
     * Reached from the two legacy buttons and from CheatSheetAdView. It logs the "cs_on_result"
     * analytics event with the view type's UTMSource as "source", then passes the same source to
     * safeOpenCheatSheet.
     */
    override fun onOpenCheatSheetLink(from: CheatSheetAdViewType) {
        val bundle = Bundle()
        bundle.putString("source", from.UTMSource)
        Firebase.analytics.logEvent("cs_on_result", bundle)
        safeOpenCheatSheet(from.UTMSource)
    }

    private fun updateState() {
        // Tablets show the full saved state name, and other devices show the saved state ID.
        viewDataBinding.textState.text = if (resources.getBoolean(R.bool.isTablet)) CommonUtils.getState() else CommonUtils.getStateID()
    }

    private fun updateType() {
        val types = resources.getStringArray(R.array.types)
        // Picks the icon by the saved type's position in the types array. A type that is not found
        // (-1) matches no case and leaves the current icon as it is.
        when (types.indexOf(CommonUtils.getType())) {
            0 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_car)
            1 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_motor)
            2 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_cdl)
        }
    }

    private fun observeEvent() {
        // Loading code 0 hides the loading indicator and 1 shows it. Null and any other value are
        // ignored.
        getViewModel().isLoading.observe(this, { integer ->
            if (integer == null) return@observe
            when (integer) {
                0 -> hideLoading()
                1 -> showLoading()
            }
        })
        getViewModel().apiErrorResponse.observe(this, { listEvent ->
            val listApiResponse = listEvent.getContentIfNotHandled()
            // Only non-null content is shown, so an event that gives no content produces no
            // snackbar.
            if (listApiResponse != null) {
                Snackbar.make(findViewById(android.R.id.content), listApiResponse.message + " " + listApiResponse.error, Snackbar.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Single-choice list of vehicle types. While index is -1, the saved type is checked. After a
     * tap, the tapped row is checked instead. notifyDataSetChanged rebinds every row, so only one
     * row shows the check mark and green underline at a time.
     */
    inner class TypeAdapter : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
        var index = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(this@ResultActivity).inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            // The item count follows the size of the types array, the same array used for labels
            // and in the picker's Done handler.
            return resources.getStringArray(R.array.types).size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val textName = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val v_bottom = itemView.findViewById<View>(R.id.v_bottom)
                textName.text = resources.getStringArray(R.array.types)[position]
                if (index == -1) {
                    if (resources.getStringArray(R.array.types).indexOf(CommonUtils.getType()) == position) {
                        imgCheck.visibility = View.VISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                }
                itemView.setOnClickListener {
                    // Records the position that was bound when the listener was set, then redraws
                    // all rows to move the highlight.
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Lists the series of the given data for the test picker and keeps the tapped position in
     * index, with -1 meaning no tap yet.
     */
    inner class TestAdapter(var data: Data) : RecyclerView.Adapter<TestAdapter.ViewHolder>() {
        var index = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(this@ResultActivity).inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.series.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val textName = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val v_bottom = itemView.findViewById<View>(R.id.v_bottom)
                val title = data.series[position].title
                // An empty title falls back to the test label plus a 1-based number. For example,
                // position 0 is shown as the test string followed by " 1".
                textName.text = if (title.isEmpty()) resources.getString(R.string.test) + " " + (position + 1) else title
                if (index == -1) {
                    // Before any tap, the row matching the activity's current testIndex is
                    // checked.
                    if (this@ResultActivity.testIndex == position) {
                        imgCheck.visibility = View.VISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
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
     * Single-choice list over the states array. Before any tap, the row whose name equals the
     * saved state is checked. If the saved state is not in the array, no row is checked.
     */
    inner class StateAdapter : RecyclerView.Adapter<StateAdapter.ViewHolder>() {
        var index = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(this@ResultActivity).inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return resources.getStringArray(R.array.states).size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val textName = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val v_bottom = itemView.findViewById<View>(R.id.v_bottom)
                textName.text = resources.getStringArray(R.array.states)[position]
                if (index == -1) {
                    if (resources.getStringArray(R.array.states).indexOf(CommonUtils.getState()) == position) {
                        imgCheck.visibility = View.VISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        v_bottom.setBackgroundColor(ContextCompat.getColor(this@ResultActivity, R.color.grayMain))
                    }
                }
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }
}
