/*
 * Runs one multiple-choice test on screen. Questions come from
 * BaseApplication.instance.currentData: testIndex picks the series and questionIndex picks the
 * question. Tapping an answer row only records selectedAnswer. The next button works in two steps:
 * the first tap reveals the correct answer, and the second appends -1, 0 or 1 to statusArray and
 * moves forward. On the last question, calculateAndDisplayResult launches ResultActivity, and the
 * ACTION it returns decides whether to reset, switch series or reload data. State and type pickers
 * save the choice through CommonUtils and call viewModel.getData(); the dataResponse observer then
 * resets the test, while banner and interstitial ads load alongside.
 */
package com.welbedor.android.shared.ui.main

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welbedor.android.shared.BR
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.common.Constant
import com.welbedor.android.shared.common.CustomTypefaceSpan
import com.welbedor.android.shared.databinding.ActivityTestBinding
import com.welbedor.android.shared.model.Data
import com.welbedor.android.shared.ui.base.BaseActivity
import com.welbedor.android.shared.util.getTextWithFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.Locale

/**
 * questionIndex, selectedAnswer, showWrongAnswer and statusArray move together: each path that
 * restarts a test clears all four, so statusArray position i always holds the outcome of question
 * i.
 */
class TestActivity : BaseActivity<ActivityTestBinding, TestViewModel>() {

    override val bindingVariable: Int
        get() = BR.viewModel
    override val layoutId: Int
        get() = R.layout.activity_test
    /**
     * ViewModelProvider hands back the same instance kept in this activity's ViewModelStore on
     * every access, so reading this getter repeatedly does not create new view models.
     */
    override val viewModel: TestViewModel
        get() = ViewModelProvider(this).get(TestViewModel::class.java)

    /**
     * Read from the "cheat" intent extra. It decides whether the tip card or the test card appears
     * when an answer is revealed, hides the banner during a reveal, and is passed on to
     * ResultActivity.
     */
    private var showCheat = false
    /**
     * Empty means nothing is picked for the current question; otherwise one of "A" to "D",
     * compared against the question's answer string.
     */
    private var selectedAnswer = ""
    /**
     * Index into the questions of the current series; normally equals statusArray.size while
     * moving forward, because each advance appends exactly one status first.
     */
    private var questionIndex = 0
    /**
     * Index into contentData.series; updateUI falls back to 0 when it points past the end, for
     * example after a reload returns fewer series.
     */
    var testIndex = 0
    /**
     * Only "A" and "B" have an effect: "A" shows cvTip and "B" shows clTest on a reveal when
     * showCheat is set; any other value shows neither.
     */
    private var testType = "A"
    /**
     * True while the correct answer is on screen. It blocks answer taps, and it tells nextClick
     * that the next tap should record and advance rather than reveal.
     */
    private var showWrongAnswer = false
    /**
     * Assigned in onCreate when data is already cached, otherwise in the dataResponse observer,
     * and again each time the test picker opens.
     */
    private lateinit var testAdapter: TestAdapter
    /**
     * Replaced each time a picker dialog opens, so index starts again at -1 and the saved choice
     * is highlighted until the user taps a row.
     */
    private var stateAdapter = StateAdapter()
    private var typeAdapter = TypeAdapter()
    /**
     * A single instance bound once in configureRvProgress; it reads statusArray directly, so
     * updateProgress only has to notify it.
     */
    private val progressAdapter = ProgressAdapter()
    /**
     * Null until a load succeeds, and set back to null on failure, so the safe call in updateUI
     * skips showing when nothing is ready.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Set once the banner view is added, so the repeated layout callbacks that call loadAd never
     * add a second banner.
     */
    private var hasLaidOutAds = false
    /**
     * One entry per finished question: -1 skipped, 0 wrong, 1 right. Its indices line up with
     * question indices, which both the grid and the sign-error counting rely on.
     */
    private val statusArray = mutableListOf<Int>()

    /**
     * Set only on tablets by calculateMaxWidth; on phones it stays 0 and is never applied.
     */
    private var fullMax: Int = 0

    /**
     * Registered as a property initializer because AndroidX requires registerForActivityResult to
     * run before the activity is started. Results other than RESULT_OK, and ACTION values not
     * listed below, change nothing.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                when (data?.getStringExtra("ACTION")) {
                    "UPDATE_STATE" -> {
                        // New state: refresh the label and refetch; the dataResponse observer
                        // clears progress once the fetch reports success.
                        updateState()
                        showWrongAnswer = false
                        viewModel.getData()
                    }

                    "RESTART_TEST" -> {
                        // Repeats the same series from its first question with an empty history.
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()
                        updateUI()
                    }

                    "UPDATE_TYPE" -> {
                        updateType()
                        showWrongAnswer = false
                        viewModel.getData()
                    }

                    "UPDATE_TEST_INDEX" -> {
                        // Switches to the series chosen on the result screen, defaulting to 0 when
                        // the extra is missing, and starts it fresh.
                        testIndex = result.data?.getIntExtra("testIndex", 0) ?: 0
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()
                        updateUI()
                    }
                    "SHOW_PROGRESS" -> {
                        // Unlike updateProgressUI(true), this shows the progress panel alone,
                        // hiding both the question and the bottom bar until the panel is toggled
                        // again.
                        viewDataBinding.textViewProgress.text =
                            resources.getString(R.string.hide_progress)
                        viewDataBinding.imageProgress.setImageResource(R.drawable.icon_minus)
                        viewDataBinding.llQuestion.visibility = View.GONE
                        viewDataBinding.llProgress.visibility = View.VISIBLE
                        viewDataBinding.llBottom.visibility = View.GONE

                        updateProgress()
                    }
                }
            }
        }
    /**
     * Intent extras are read before initUI, so the first updateUI already uses the requested
     * series and type; calculateMaxWidth runs last so its tablet widths apply to the rows initUI
     * has just filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentData = BaseApplication.instance.currentData
        // Without cached data a fetch starts, and testAdapter is created later by the dataResponse
        // observer; with cached data it is created at once.
        if (contentData == null) {
            viewModel.getData()
        } else {
            testAdapter = TestAdapter(contentData)
        }
        showCheat = intent.getBooleanExtra("cheat", false)
        testIndex = intent.getIntExtra("testIndex", 0)
        testType = intent.getStringExtra("type") ?: "A"
        BaseApplication.instance.analyticService.startTest()
        initUI()
        observeEvent()
        // At this point the ad container has usually not been laid out, so loadAd often returns
        // early here and the layout listener added in initUI retries it.
        loadInterestitialAd()
        loadAd()
        calculateMaxWidth()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading so the refresh runs once per request, not on every
        // resume.
        if (BaseApplication.instance.updateState) {
            BaseApplication.instance.updateState = false
            updateState()
            viewModel.getData()
        }
    }

    /**
     * Each call requests a new interstitial; the callback replaces mInterstitialAd, so calling
     * this right after showing an ad prepares the next one.
     */
    private fun loadInterestitialAd() {
        if (Constant.DEBUG_NO_ADS) return
        val adRequest = AdRequest.Builder()
            .build()

        InterstitialAd.load(
            this,
            BaseApplication.instance.adIdBundle.interstitialAdId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error.
                    Log.e("AD_INTERESTITIAL", adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.e("AD_INTERESTITIAL", "Ad was loaded.")
                    mInterstitialAd = ad
                }
            })
    }

    /**
     * Called from onCreate and from every layout change of the container; the three guards below
     * make only the first call made after the container has a width add the banner.
     */
    private fun loadAd() {
        if (Constant.DEBUG_NO_ADS) return
        if (hasLaidOutAds) return
        // Width is 0 before the first layout pass; returning without setting hasLaidOutAds lets a
        // later layout callback try again.
        if (viewDataBinding.adContainer.width == 0) return
        // Set before addView because adding the banner triggers another layout change, which would
        // otherwise re-enter this method.
        hasLaidOutAds = true
        var adSize: AdSize
        if (BaseApplication.instance.splitTestService.adsUseAdaptiveBannerSizeFixedHeight()) {
            // measuredWidth is in pixels and the adaptive size wants dp, hence the division by
            // density; for example 1080 px at density 3.0 gives 360 dp, with height capped at the
            // medium rectangle's 250 dp.
            val adWidth = (viewDataBinding.adContainer.measuredWidth / resources.displayMetrics.density).toInt()
            adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, AdSize.MEDIUM_RECTANGLE.height)
        } else {
            adSize = AdSize.MEDIUM_RECTANGLE
        }
        val adView = AdView(this)
        adView.adUnitId = BaseApplication.instance.adIdBundle.bannerAdId
        adView.setAdSize(adSize)

        viewDataBinding.adContainer.addView(adView)
        // Layout params are read after addView because that is where the container assigns them;
        // the height is fixed to the medium rectangle's pixel height whichever size was chosen.
        val params = adView.layoutParams
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        params.height = AdSize.MEDIUM_RECTANGLE.getHeightInPixels(this)
        adView.layoutParams = params
        adView.adListener = AdLoadListener(adView, params, this)

        adView.loadAd(AdRequest.Builder().build())
    }

    // Skipped (-1) and wrong (0) answers count as errors; sign questions are checked separately for some test types
    private fun calculateAndDisplayResult() {
        // No data or a series index past the end means no result screen is launched.
        val contentData = BaseApplication.instance.currentData ?: return
        if (testIndex >= contentData.series.size) return
        // calculation_type picks the pass rule. Every branch counts skipped (-1) and wrong (0)
        // entries as errors and sends the same extras; only the success flag differs.
        when (contentData.series[testIndex].calculation_type) {
            // Type 2 passes when total errors are within nberrors and errors on non-sign questions
            // (errors minus signErrors) are within nberrors_sign. Example: statuses [1, 0, -1, 1]
            // where question 1 is a sign and question 2 is not gives errors 2, signErrors 1,
            // non-sign 1, so it passes with nberrors 2 and nberrors_sign 1.
            2 -> {
                var signErrors = 0
                statusArray.forEachIndexed { questionIdx, status ->
                    if ((status == 0 || status == -1) && questionIdx < contentData.series[testIndex].questions.size) {
                        val isSignQuestion =
                            contentData.series[testIndex].questions[questionIdx].is_sign
                        if (isSignQuestion) signErrors++
                    }
                }
                val errors = statusArray.count { it == 0 || it == -1 }
                if (errors <= contentData.series[testIndex].nberrors &&
                    (errors - signErrors) <= contentData.series[testIndex].nberrors_sign
                ) {
                    val resultIntent = Intent(this, ResultActivity::class.java)
                    resultIntent.putExtra("success", true)
                    resultIntent.putExtra("testIndex", testIndex)
                    resultIntent.putExtra("cheat", showCheat)
                    resultIntent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(resultIntent)
                } else {
                    val resultIntent = Intent(this, ResultActivity::class.java)
                    resultIntent.putExtra("success", false)
                    resultIntent.putExtra("testIndex", testIndex)
                    resultIntent.putExtra("cheat", showCheat)
                    resultIntent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(resultIntent)
                }
            }

            // Type 3 compares the sign-question errors themselves with nberrors_sign, in addition
            // to the total-error limit. With the same example, signErrors 1 must be within
            // nberrors_sign.
            3 -> {
                var signErrors = 0
                statusArray.forEachIndexed { questionIdx, status ->
                    if ((status == 0 || status == -1) && questionIdx < contentData.series[testIndex].questions.size) {
                        val isSignQuestion =
                            contentData.series[testIndex].questions[questionIdx].is_sign
                        if (isSignQuestion) signErrors++
                    }
                }
                if (statusArray.count { it == 0 || it == -1 } <= contentData.series[testIndex].nberrors &&
                    signErrors <= contentData.series[testIndex].nberrors_sign
                ) {
                    val resultIntent = Intent(this, ResultActivity::class.java)
                    resultIntent.putExtra("success", true)
                    resultIntent.putExtra("testIndex", testIndex)
                    resultIntent.putExtra("cheat", showCheat)
                    resultIntent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(resultIntent)
                } else {
                    val resultIntent = Intent(this, ResultActivity::class.java)
                    resultIntent.putExtra("success", false)
                    resultIntent.putExtra("testIndex", testIndex)
                    resultIntent.putExtra("cheat", showCheat)
                    resultIntent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(resultIntent)
                }
            }

            else -> {
                // Any other calculation_type uses only the total-error limit; is_sign is ignored.
                if (statusArray.count { it == 0 || it == -1 } <= contentData.series[testIndex].nberrors) {
                    val resultIntent = Intent(this, ResultActivity::class.java)
                    resultIntent.putExtra("success", true)
                    resultIntent.putExtra("testIndex", testIndex)
                    resultIntent.putExtra("cheat", showCheat)
                    resultIntent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(resultIntent)
                } else {
                    val resultIntent = Intent(this, ResultActivity::class.java)
                    resultIntent.putExtra("success", false)
                    resultIntent.putExtra("testIndex", testIndex)
                    resultIntent.putExtra("cheat", showCheat)
                    resultIntent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(resultIntent)
                }
            }
        }
    }

    /**
     * Reveals the current question's answer in one of three modes: success marks the correct row
     * with icon_check; skip marks it with icon_check_primary; otherwise the pick is also marked
     * wrong. The flag is set before the data check, so answer taps lock even if data is missing.
     */
    private fun showWrongAnswer(skip: Boolean = false, success: Boolean = false) {
        showWrongAnswer = true
        val contentData = BaseApplication.instance.currentData ?: return
        val correctAnswer = contentData.series[testIndex].questions[questionIndex].answer
        // Copied before clearBackground, which resets the rows, so the wrong pick can be painted
        // again afterwards.
        val selectedCheatAnswer = selectedAnswer
        clearBackground()

        // A correct answer shows only the explanation and the check mark; the cheat cards and
        // banner keep the visibility updateUI gave them.
        if (success) {
            viewDataBinding.cvExp.visibility = View.VISIBLE

            // On tablets the side spacers are hidden while the explanation is shown; answer widths
            // stay at fullMax. updateUI makes the spacers visible again for the next question.
            if (resources.getBoolean(R.bool.isTablet)) {
                viewDataBinding.vLeft?.visibility = View.GONE
                viewDataBinding.vRight?.visibility = View.GONE
                viewDataBinding.answerA.maxWidth = fullMax
                viewDataBinding.answerB.maxWidth = fullMax
                viewDataBinding.answerC.maxWidth = fullMax
                viewDataBinding.answerD.maxWidth = fullMax
            }
            when (correctAnswer) {
                "A" -> viewDataBinding.checkA.setImageResource(R.drawable.icon_check)
                "B" -> viewDataBinding.checkB.setImageResource(R.drawable.icon_check)
                "C" -> viewDataBinding.checkC.setImageResource(R.drawable.icon_check)
                "D" -> viewDataBinding.checkD.setImageResource(R.drawable.icon_check)
            }
        } else if (skip) {
            // Skipping shows the explanation, the cheat card that matches testType, and the
            // correct answer, but marks no row as wrong, because nothing was picked.
            viewDataBinding.cvExp.visibility = View.VISIBLE

            if (resources.getBoolean(R.bool.isTablet)) {
                viewDataBinding.vLeft?.visibility = View.GONE
                viewDataBinding.vRight?.visibility = View.GONE
                viewDataBinding.answerA.maxWidth = fullMax
                viewDataBinding.answerB.maxWidth = fullMax
                viewDataBinding.answerC.maxWidth = fullMax
                viewDataBinding.answerD.maxWidth = fullMax
            }

            viewDataBinding.cvTip.visibility = if (showCheat && testType == "A") View.VISIBLE else View.GONE
            viewDataBinding.clTest.visibility = if (showCheat && testType == "B") View.VISIBLE else View.GONE
            // The banner gives way to the cheat card whenever showCheat is on; updateUI shows it
            // again on the next question unless ads are disabled.
            viewDataBinding.adContainer.visibility = if (showCheat || Constant.DEBUG_NO_ADS) View.GONE else View.VISIBLE


            when (correctAnswer) {
                "A" -> viewDataBinding.checkA.setImageResource(R.drawable.icon_check_primary)
                "B" -> viewDataBinding.checkB.setImageResource(R.drawable.icon_check_primary)
                "C" -> viewDataBinding.checkC.setImageResource(R.drawable.icon_check_primary)
                "D" -> viewDataBinding.checkD.setImageResource(R.drawable.icon_check_primary)
            }

        } else {
            // A wrong pick gets everything the skip mode shows, then its own row is painted pink
            // with the wrong icon and the selected background.
            viewDataBinding.cvExp.visibility = View.VISIBLE

            if (resources.getBoolean(R.bool.isTablet)) {
                viewDataBinding.vLeft?.visibility = View.GONE
                viewDataBinding.vRight?.visibility = View.GONE
                viewDataBinding.answerA.maxWidth = fullMax
                viewDataBinding.answerB.maxWidth = fullMax
                viewDataBinding.answerC.maxWidth = fullMax
                viewDataBinding.answerD.maxWidth = fullMax
            }

            viewDataBinding.cvTip.visibility = if (showCheat && testType == "A") View.VISIBLE else View.GONE
            viewDataBinding.clTest.visibility = if (showCheat && testType == "B") View.VISIBLE else View.GONE
            viewDataBinding.adContainer.visibility = if (showCheat || Constant.DEBUG_NO_ADS) View.GONE else View.VISIBLE

            when (correctAnswer) {
                "A" -> viewDataBinding.checkA.setImageResource(R.drawable.icon_check_primary)
                "B" -> viewDataBinding.checkB.setImageResource(R.drawable.icon_check_primary)
                "C" -> viewDataBinding.checkC.setImageResource(R.drawable.icon_check_primary)
                "D" -> viewDataBinding.checkD.setImageResource(R.drawable.icon_check_primary)
            }

            when (selectedCheatAnswer) {
                "A" -> {
                    viewDataBinding.checkA.setImageResource(R.drawable.icon_wrong)
                    viewDataBinding.answerA.setTextColor(ContextCompat.getColor(this, R.color.pink))
                    viewDataBinding.llA.setBackgroundResource(R.drawable.answer_selected)
                }

                "B" -> {
                    viewDataBinding.checkB.setImageResource(R.drawable.icon_wrong)
                    viewDataBinding.answerB.setTextColor(ContextCompat.getColor(this, R.color.pink))
                    viewDataBinding.llB.setBackgroundResource(R.drawable.answer_selected)
                }

                "C" -> {
                    viewDataBinding.checkC.setImageResource(R.drawable.icon_wrong)
                    viewDataBinding.answerC.setTextColor(ContextCompat.getColor(this, R.color.pink))
                    viewDataBinding.llC.setBackgroundResource(R.drawable.answer_selected)
                }

                "D" -> {
                    viewDataBinding.checkD.setImageResource(R.drawable.icon_wrong)
                    viewDataBinding.answerD.setTextColor(ContextCompat.getColor(this, R.color.pink))
                    viewDataBinding.llD.setBackgroundResource(R.drawable.answer_selected)
                }
            }
        }
    }

    /**
     * Tablet-only cap on answer text width: two thirds of the screen width after 30 dp, minus 143
     * dp. If dpToPx(30) returns 60 and dpToPx(143) returns 286, a 1280 px screen gives (1220 * 2 /
     * 3) - 286 = 813 - 286 = 527 px, using integer division.
     */
    private fun calculateMaxWidth() {
        if (resources.getBoolean(R.bool.isTablet)) {
            val display = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(display)
            val screenSize = display.widthPixels
            fullMax = (screenSize - CommonUtils.dpToPx(30)) * 2 / 3 - CommonUtils.dpToPx(143)
            viewDataBinding.answerA.maxWidth = fullMax
            viewDataBinding.answerB.maxWidth = fullMax
            viewDataBinding.answerC.maxWidth = fullMax
            viewDataBinding.answerD.maxWidth = fullMax
        }
    }

    /**
     * Fills the labels and the first question before wiring the listeners, so every view has
     * content on first draw; all clicks funnel into the shared state fields and updateUI.
     */
    private fun initUI() {
        updateState()
        updateType()
        updateUI()

        // Views reached with ?. exist only in some layout variants, so their bindings are
        // nullable.
        viewDataBinding.topAppIcon?.setImageResource(BaseApplication.instance.squareIconResource())

        // The language picker exists only on tablets; the flag reflects CommonUtils.lang, and any
        // value other than "en" shows the Spanish flag.
        if (resources.getBoolean(R.bool.isTablet)) {
            viewDataBinding.ivLang?.setImageResource(
                if (CommonUtils.lang == "en") R.drawable.icon_flag_en else R.drawable.icon_flag_es
            )
            viewDataBinding.clLang?.setOnClickListener {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_language, null)
                val llEn = view.findViewById<View>(R.id.llEn)
                val llEs = view.findViewById<View>(R.id.llEs)

                dialog.setView(view)
                // Saves the choice, pushes the locale into the current resources configuration,
                // and leaves the rest of the switch to resetApp.
                llEn.setOnClickListener {
                    CommonUtils.saveLang("en")
                    val resources: Resources = this.resources
                    val metrics: DisplayMetrics = resources.displayMetrics
                    val config: Configuration = resources.configuration
                    config.setLocale(Locale("en"))
                    resources.updateConfiguration(config, metrics)
                    BaseApplication.instance.resetApp(this)
                }

                llEs.setOnClickListener {
                    CommonUtils.saveLang("es")
                    val resources: Resources = this.resources
                    val metrics: DisplayMetrics = resources.displayMetrics
                    val config: Configuration = resources.configuration
                    config.setLocale(Locale("es"))
                    resources.updateConfiguration(config, metrics)
                    BaseApplication.instance.resetApp(this)
                }

                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            }
        }

        // Posted so it runs after layout, when llQuestion has a real width; on phones each answer
        // is capped at that width minus 128 dp.
        viewDataBinding.llQuestion.post {
            if (!resources.getBoolean(R.bool.isTablet)) {
                viewDataBinding.answerA.maxWidth =
                    viewDataBinding.llQuestion.width - CommonUtils.dpToPx(128)
                viewDataBinding.answerB.maxWidth =
                    viewDataBinding.llQuestion.width - CommonUtils.dpToPx(128)
                viewDataBinding.answerC.maxWidth =
                    viewDataBinding.llQuestion.width - CommonUtils.dpToPx(128)
                viewDataBinding.answerD.maxWidth =
                    viewDataBinding.llQuestion.width - CommonUtils.dpToPx(128)
            }
        }

        // The state picker is a centered AlertDialog on tablets and a bottom sheet on phones, both
        // built from select_test with a fresh StateAdapter.
        viewDataBinding.buttonStateSelect.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_test, null)
                dialog.setView(view)
                val textTitle1 = view.findViewById<TextView>(R.id.text_title1)
                val cancelTest = view.findViewById<View>(R.id.cancel_test)
                val rvTest = view.findViewById<RecyclerView>(R.id.rvTest)
                val doneTest = view.findViewById<View>(R.id.done_test)
                textTitle1.text = resources.getString(R.string.select_the_state)
                cancelTest.setOnClickListener { dialog.dismiss() }
                rvTest.layoutManager = LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                rvTest.adapter = stateAdapter
                doneTest.setOnClickListener {
                    dialog.dismiss()
                    // index stays -1 when no row was tapped, so Done then only closes the dialog
                    // and keeps the saved state.
                    if (stateAdapter.index != -1) {
                        val selectedState =
                            resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(selectedState)
                        updateState()
                        viewModel.getData()
                    }
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            } else {
                // BottomSheetDialog.findViewById returns nullable views, hence the safe calls in
                // this branch.
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                val textTitle1 = dialog.findViewById<TextView>(R.id.text_title1)
                val cancelTest = dialog.findViewById<View>(R.id.cancel_test)
                val rvTest = dialog.findViewById<RecyclerView>(R.id.rvTest)
                val doneTest = dialog.findViewById<View>(R.id.done_test)
                textTitle1?.text = resources.getString(R.string.select_the_state)
                cancelTest?.setOnClickListener { dialog.dismiss() }
                rvTest?.layoutManager = LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                rvTest?.adapter = stateAdapter
                doneTest?.setOnClickListener {
                    dialog.dismiss()
                    if (stateAdapter.index != -1) {
                        val selectedState =
                            resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(selectedState)
                        updateState()
                        viewModel.getData()
                    }
                }
                dialog.show()
            }
        }

        // Restart clears the history first, so the progress toggle triggered next counts from
        // zero. performClick flips the panel: it opens if it was hidden and closes if it was
        // showing.
        viewDataBinding.restart.setOnClickListener {
            questionIndex = 0
            selectedAnswer = ""
            showWrongAnswer = false
            statusArray.clear()
            viewDataBinding.viewProgress.performClick()
            updateUI()
        }

        // The type picker mirrors the state picker: a saved choice updates the labels through
        // updateType and refetches data.
        viewDataBinding.imageType.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val view = layoutInflater.inflate(R.layout.select_type, null)
                dialog.setView(view)
                val cancelType = view.findViewById<View>(R.id.cancel_type)
                val doneType = view.findViewById<View>(R.id.done_type)
                val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                cancelType.setOnClickListener { dialog.dismiss() }
                recyclerView.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                recyclerView.adapter = typeAdapter
                doneType.setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        val selectedType = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(selectedType)
                        updateType()
                        viewModel.getData()
                    }
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_type)
                val cancelType = dialog.findViewById<View>(R.id.cancel_type)
                val doneType = dialog.findViewById<View>(R.id.done_type)
                val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
                cancelType?.setOnClickListener { dialog.dismiss() }
                recyclerView?.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                recyclerView?.adapter = typeAdapter
                doneType?.setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        val selectedType = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(selectedType)
                        updateType()
                        viewModel.getData()
                    }
                }
                dialog.show()
            }
        }

        // Steps forward through the types and wraps from index 2 to 0, assuming three entries. If
        // CommonUtils.type is not in the array, indexOf gives -1 and the next type is index 0.
        viewDataBinding.typeNext.setOnClickListener {
            val types = resources.getStringArray(R.array.types).toList()
            val currentIndex = types.indexOf(CommonUtils.type)
            val nextIndex = if (currentIndex + 1 > 2) 0 else currentIndex + 1
            val nextType = resources.getStringArray(R.array.types)[nextIndex]
            CommonUtils.saveType(nextType)
            updateType()
            viewModel.getData()
        }

        // Steps backward and wraps from 0 to 2; an unknown current type (-1) also goes to index 2.
        viewDataBinding.typePrev.setOnClickListener {
            val types = resources.getStringArray(R.array.types).toList()
            val currentIndex = types.indexOf(CommonUtils.type)
            val prevIndex = if (currentIndex - 1 < 0) 2 else currentIndex - 1
            val prevType = resources.getStringArray(R.array.types)[prevIndex]
            CommonUtils.saveType(prevType)
            updateType()
            viewModel.getData()
        }

        // Needs loaded data to list the series. A new TestAdapter highlights the current testIndex
        // until a row is tapped, and Done with a tapped row starts that series from question 0.
        viewDataBinding.buttonTestSelect.setOnClickListener {
            val contentData = BaseApplication.instance.currentData ?: return@setOnClickListener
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
                    if (testAdapter.index != -1) {
                        testIndex = testAdapter.index
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()
                        updateUI()
                    }
                }
                rvTest.layoutManager = LinearLayoutManager(this)
                testAdapter = TestAdapter(contentData)
                rvTest.adapter = testAdapter
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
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
                        testIndex = testAdapter.index
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()
                        updateUI()
                    }
                }
                rvTest?.layoutManager = LinearLayoutManager(this)
                testAdapter = TestAdapter(contentData)
                rvTest?.adapter = testAdapter
                dialog.show()
            }
        }

        // Each entry point passes its own label to safeOpenCheatSheet; only the top bar also logs
        // an analytics event.
        viewDataBinding.btnCheat.setOnClickListener {
            Firebase.analytics.logEvent("cheatsheet_bluebar", null)
            safeOpenCheatSheet("top_bar")
        }

        viewDataBinding.cvBottomCheat.setOnClickListener {
            safeOpenCheatSheet("incorect_answer_Test1_CG")
        }

        viewDataBinding.cvBottomCheat1.setOnClickListener {
            safeOpenCheatSheet("incorrect_answer_Test1_TEST")
        }

        // Taps are ignored while an answer is revealed; clearBackground removes any earlier pick,
        // so only one row looks selected.
        viewDataBinding.llA.setOnClickListener {
            if (showWrongAnswer) return@setOnClickListener
            clearBackground()
            viewDataBinding.llA.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkA.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "A"
        }

        viewDataBinding.llB.setOnClickListener {
            if (showWrongAnswer) return@setOnClickListener
            clearBackground()
            viewDataBinding.llB.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkB.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "B"
        }

        viewDataBinding.llC.setOnClickListener {
            if (showWrongAnswer) return@setOnClickListener
            clearBackground()
            viewDataBinding.llC.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkC.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "C"
        }

        viewDataBinding.llD.setOnClickListener {
            if (showWrongAnswer) return@setOnClickListener
            clearBackground()
            viewDataBinding.llD.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkD.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "D"
        }

        // The label under the grid reflects llProgress: hidden means this tap opens the panel,
        // visible means it closes it.
        viewDataBinding.viewProgress.setOnClickListener {
            updateProgressUI(viewDataBinding.llProgress.visibility == View.GONE)
        }

        // First click reveals the answer, second click records the status (-1 skipped, 0 wrong, 1 right) and moves on
        val nextClick = View.OnClickListener {
            // Every next tap collapses the progress panel first.
            val contentData = BaseApplication.instance.currentData ?: return@OnClickListener
            updateProgressUI(false)

            // With no pick, the first tap reveals through the skip mode and the second records -1.
            // Example: tap, see the answer, tap again, and statusArray gains -1 while
            // questionIndex goes from 4 to 5.
            if (selectedAnswer.isEmpty()) {
                if (showWrongAnswer) {
                    showWrongAnswer = false
                    selectedAnswer = ""
                    statusArray.add(-1)

                    // On the last question the result screen opens instead of advancing;
                    // showWrongAnswer is set back to true so the answer rows stay locked until a
                    // returned ACTION resets them.
                    if (questionIndex == contentData.series[testIndex].questions.size - 1) {
                        calculateAndDisplayResult()
                        showWrongAnswer = true
                    } else {
                        questionIndex += 1
                        // Debug setting that jumps straight to the final question.
                        if (Constant.DEBUG_SKIP_TO_END_OF_TEST) questionIndex =
                            contentData.series[testIndex].questions.size - 1
                        updateUI()
                    }
                } else showWrongAnswer(skip = true)
            } else if (selectedAnswer != contentData.series[testIndex].questions[questionIndex].answer) {
                // Same two-tap flow for a wrong pick: reveal with the pick marked, then record 0
                // and advance or finish.
                if (showWrongAnswer) {
                    showWrongAnswer = false
                    selectedAnswer = ""
                    statusArray.add(0)

                    if (questionIndex == contentData.series[testIndex].questions.size - 1) {
                        calculateAndDisplayResult()
                        showWrongAnswer = true
                    } else {
                        questionIndex += 1
                        if (Constant.DEBUG_SKIP_TO_END_OF_TEST) questionIndex =
                            contentData.series[testIndex].questions.size - 1
                        updateUI()
                    }
                } else showWrongAnswer()
            } else {
                // A correct pick reveals with the success check, then records 1 on the second tap.
                if (showWrongAnswer) {
                    showWrongAnswer = false
                    selectedAnswer = ""
                    statusArray.add(1)

                    if (questionIndex == contentData.series[testIndex].questions.size - 1) {
                        calculateAndDisplayResult()
                        showWrongAnswer = true
                    } else {
                        questionIndex += 1
                        if (Constant.DEBUG_SKIP_TO_END_OF_TEST) questionIndex =
                            contentData.series[testIndex].questions.size - 1
                        updateUI()
                    }
                } else showWrongAnswer(success = true)
            }
        }

        // The button shown on the first question and the one shown on later questions share this
        // listener, so both follow the same two-tap flow.
        viewDataBinding.clStart.setOnClickListener(nextClick)
        viewDataBinding.clStart1.setOnClickListener(nextClick)

        // Goes back one question and drops its recorded status, keeping statusArray.size equal to
        // questionIndex. updateUI(true) stops the interstitial from showing on a backward move.
        viewDataBinding.prev.setOnClickListener {
            updateProgressUI(false)
            showWrongAnswer = false
            statusArray.removeLast()
            questionIndex -= 1
            updateUI(true)
        }

        configureRvProgress()

        // LinkMovementMethod lets clickable spans inside these texts receive taps.
        viewDataBinding.textReduce.movementMethod = LinkMovementMethod.getInstance()
        viewDataBinding.textSee.movementMethod = LinkMovementMethod.getInstance()
        viewDataBinding.textSee1.movementMethod = LinkMovementMethod.getInstance()

        // Keeps the ad view and its children from taking focus.
        viewDataBinding.adContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        viewDataBinding.adContainer.visibility = if (Constant.DEBUG_NO_ADS) View.GONE else View.VISIBLE

        // Every layout pass of the container retries loadAd, until the first call made after the
        // container has a width adds the banner.
        viewDataBinding.adContainer.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            loadAd()
        }

        // When the app type forbids switching types, the type arrows and icon stay in the layout
        // as INVISIBLE, and the optional container is removed.
        if (!BaseApplication.instance.appType.allowTestTypeChanging()) {
            viewDataBinding.typeNext.visibility = View.INVISIBLE
            viewDataBinding.typePrev.visibility = View.INVISIBLE
            viewDataBinding.imageType.visibility = View.INVISIBLE
            viewDataBinding.typeSelectionContainer?.visibility = View.GONE
        }

        if (Constant.DEBUG_HIDE_CHEAT_SHEET_AD) {
            viewDataBinding.cvCheat.visibility = View.GONE
        }
    }

    /**
     * Sizes the progress grid for the current series: five columns, 42 dp per row, rounded up,
     * plus 30 dp. For example, 23 questions give 23 / 5 + 1 = 5 rows, so 5 × 42 dp + 30 dp; with
     * no data only the 30 dp remains.
     */
    private fun configureRvProgress() {
        val contentData = BaseApplication.instance.currentData
        val params = viewDataBinding.rvProgress.layoutParams
        var count = 0
        if (contentData != null && contentData.series.size > testIndex) {
            count = contentData.series[testIndex].questions.size
        }
        params.height = CommonUtils.dpToPx(42) * (if (count % 5 != 0) count / 5 + 1 else count / 5) + CommonUtils.dpToPx(30)
        viewDataBinding.rvProgress.layoutParams = params
        viewDataBinding.rvProgress.layoutManager = GridLayoutManager(this, 5)
        viewDataBinding.rvProgress.adapter = progressAdapter
    }

    /**
     * Both modes keep the question and bottom bar visible; showing also refreshes the counts, and
     * hiding restores the "view progress" label and plus icon.
     */
    private fun updateProgressUI(show: Boolean) {
        if (show) {
            viewDataBinding.textViewProgress.text = resources.getString(R.string.hide_progress)
            viewDataBinding.imageProgress.setImageResource(R.drawable.icon_minus)
            viewDataBinding.llQuestion.visibility = View.VISIBLE
            viewDataBinding.llProgress.visibility = View.VISIBLE
            viewDataBinding.llBottom.visibility = View.VISIBLE
            updateProgress()
        } else {
            viewDataBinding.textViewProgress.text = resources.getString(R.string.view_progress)
            viewDataBinding.imageProgress.setImageResource(R.drawable.icon_plus)
            viewDataBinding.llQuestion.visibility = View.VISIBLE
            viewDataBinding.llProgress.visibility = View.GONE
            viewDataBinding.llBottom.visibility = View.VISIBLE
        }
    }

    /**
     * The pass mark is questions minus allowed errors; 40 questions with nberrors 6 show 34. The
     * incorrect count includes skipped (-1) as well as wrong (0) entries.
     */
    private fun updateProgress() {
        val contentData = BaseApplication.instance.currentData
        var passScore = ""
        if (contentData != null && contentData.series.size > testIndex) {
            passScore =
                (contentData.series[testIndex].questions.size - contentData.series[testIndex].nberrors).toString()
        }
        viewDataBinding.textPass.text = passScore
        viewDataBinding.textCorrect.text = statusArray.count { it == 1 }.toString()
        viewDataBinding.textIncorrect.text = statusArray.count { it != 1 }.toString()
        // Rebinds every grid cell so colors and corner shapes follow the current statusArray.
        progressAdapter.notifyDataSetChanged()
    }

    /**
     * Tablets show the full state name and phones the short state ID.
     */
    private fun updateState() {
        viewDataBinding.textState.text =
            if (resources.getBoolean(R.bool.isTablet)) CommonUtils.state else CommonUtils.stateID
    }

    /**
     * Renders the question at questionIndex and resets reveal-only views; back is true only for
     * the previous button, which must not trigger an interstitial.
     */
    private fun updateUI(back: Boolean = false) {
        val contentData = BaseApplication.instance.currentData ?: return
        viewDataBinding.scrollView.scrollTo(0, 0)
        viewDataBinding.cvTip.visibility = View.GONE
        viewDataBinding.clTest.visibility = View.GONE

        // Fires when reaching the 8th, 16th, 24th question and so on (index 7, 15, 23); if no ad
        // has loaded yet nothing shows, and a new load starts either way.
        if (questionIndex % 8 == 7 && !back) {
            mInterstitialAd?.show(this)
            loadInterestitialAd()
        }

        // Clamps testIndex before any series lookup below, so a shorter series list after a reload
        // restarts at the first series.
        if (contentData.series.size - 1 < testIndex) testIndex = 0

        // The first question shows only the start button; later ones show the second bar, whose
        // label reads "complete" on the last question.
        if (questionIndex != 0) {
            if (questionIndex == contentData.series[testIndex].questions.size - 1) {
                viewDataBinding.textNext.text = resources.getString(R.string.complete)
            } else {
                viewDataBinding.textNext.text = resources.getString(R.string.next)
            }
            viewDataBinding.clStart.visibility = View.GONE
            viewDataBinding.llSecond.visibility = View.VISIBLE
        } else {
            viewDataBinding.clStart.visibility = View.VISIBLE
            viewDataBinding.llSecond.visibility = View.GONE
        }

        clearBackground()

        // For example question index 2 of 40 reads "3 of 40", with the middle word taken from
        // R.string.of.
        viewDataBinding.textProgress.text =
            "${questionIndex + 1} ${resources.getString(R.string.of)} ${contentData.series[testIndex].questions.size}"
        viewDataBinding.textTest.text = contentData.series[testIndex].getBestShortTitle()
        viewDataBinding.textQuestionTitle.text =
            "${questionIndex + 1}. ${contentData.series[testIndex].questions[questionIndex].question}"

        // An empty image string hides the image view; otherwise Glide loads the string into it.
        if (contentData.series[testIndex].questions[questionIndex].image.isEmpty()) {
            viewDataBinding.imageQuestion.visibility = View.GONE
        } else {
            viewDataBinding.imageQuestion.visibility = View.VISIBLE
            Glide.with(this)
                .load(contentData.series[testIndex].questions[questionIndex].image)
                .into(viewDataBinding.imageQuestion)
        }

        // The explanation stays hidden until showWrongAnswer reveals it.
        viewDataBinding.cvExp.visibility = View.GONE

        // Brings back the tablet spacers that a reveal hides.
        if (resources.getBoolean(R.bool.isTablet)) {
            viewDataBinding.vLeft?.visibility = View.VISIBLE
            viewDataBinding.vRight?.visibility = View.VISIBLE
            viewDataBinding.answerA.maxWidth = fullMax
            viewDataBinding.answerB.maxWidth = fullMax
            viewDataBinding.answerC.maxWidth = fullMax
            viewDataBinding.answerD.maxWidth = fullMax
        }

        viewDataBinding.textExp.text =
            contentData.series[testIndex].questions[questionIndex].explanation

        // Rows with a null or empty answer are hidden, so a question with only options A and B
        // shows two rows.
        viewDataBinding.llA.visibility =
            if (contentData.series[testIndex].questions[questionIndex].answerA == null ||
                contentData.series[testIndex].questions[questionIndex].answerA!!.isEmpty()
            ) View.GONE else View.VISIBLE
        viewDataBinding.llB.visibility =
            if (contentData.series[testIndex].questions[questionIndex].answerB == null ||
                contentData.series[testIndex].questions[questionIndex].answerB!!.isEmpty()
            ) View.GONE else View.VISIBLE
        viewDataBinding.llC.visibility =
            if (contentData.series[testIndex].questions[questionIndex].answerC == null ||
                contentData.series[testIndex].questions[questionIndex].answerC!!.isEmpty()
            ) View.GONE else View.VISIBLE
        viewDataBinding.llD.visibility =
            if (contentData.series[testIndex].questions[questionIndex].answerD == null ||
                contentData.series[testIndex].questions[questionIndex].answerD!!.isEmpty()
            ) View.GONE else View.VISIBLE

        viewDataBinding.answerA.text = contentData.series[testIndex].questions[questionIndex].answerA
        viewDataBinding.answerB.text = contentData.series[testIndex].questions[questionIndex].answerB
        viewDataBinding.answerC.text = contentData.series[testIndex].questions[questionIndex].answerC
        viewDataBinding.answerD.text = contentData.series[testIndex].questions[questionIndex].answerD

        // Restores the banner a reveal may have hidden; with ads disabled it stays gone.
        viewDataBinding.adContainer.visibility = if (Constant.DEBUG_NO_ADS) View.GONE else View.VISIBLE
    }

    /**
     * Resets all four rows to white background, unchecked icon and gray text before a new pick or
     * reveal is drawn.
     */
    private fun clearBackground() {
        viewDataBinding.llA.setBackgroundColor(Color.WHITE)
        viewDataBinding.llB.setBackgroundColor(Color.WHITE)
        viewDataBinding.llC.setBackgroundColor(Color.WHITE)
        viewDataBinding.llD.setBackgroundColor(Color.WHITE)
        viewDataBinding.checkA.setImageResource(R.drawable.icon_q_uncheck)
        viewDataBinding.checkB.setImageResource(R.drawable.icon_q_uncheck)
        viewDataBinding.checkC.setImageResource(R.drawable.icon_q_uncheck)
        viewDataBinding.checkD.setImageResource(R.drawable.icon_q_uncheck)
        viewDataBinding.answerA.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
        viewDataBinding.answerB.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
        viewDataBinding.answerC.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
        viewDataBinding.answerD.setTextColor(ContextCompat.getColor(this, R.color.grayMain))
    }

    /**
     * Rebuilds the promo texts from the saved type and state and updates the type icon; it must
     * run again whenever the type changes.
     */
    private fun updateType() {
        viewDataBinding.textView12.text =
            getString(R.string.ace_your).format(CommonUtils.getTypeName(this, upper = true))
        viewDataBinding.textSee.text =
            this.getTextWithFormat(R.string.see_the_exact, CommonUtils.state, CommonUtils.getTypeName(this, upper = true, short = true))
        viewDataBinding.textSee1.text =
            this.getTextWithFormat(R.string.see_the_exact, CommonUtils.state, CommonUtils.getTypeName(this, upper = true, short = true))
        // The bold span's start and end are found by searching the unformatted reduce_your_study
        // template for hours_to_minutes, then applied to the formatted text.
        val font = ResourcesCompat.getFont(this, R.font.sf_display_bold)
        val reduceText =
            SpannableStringBuilder(getString(R.string.reduce_your_study).format(CommonUtils.getTypeName(this, upper = true, short = true)))
        val span = CustomTypefaceSpan("", font)
        reduceText.setSpan(
            span,
            getString(R.string.reduce_your_study).indexOf(getString(R.string.hours_to_minutes)),
            getString(R.string.reduce_your_study).indexOf(getString(R.string.hours_to_minutes)) + getString(
                R.string.hours_to_minutes
            ).length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        viewDataBinding.textReduce.text = reduceText

        // The icon follows the type's position in the types array; a type not found there, or past
        // index 2, leaves the previous icon in place.
        when (resources.getStringArray(R.array.types).indexOf(CommonUtils.type)) {
            0 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_car)
            1 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_motor)
            2 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_cdl)
        }
    }

    private fun observeEvent() {
        // 1 shows the loading indicator and 0 hides it; any other value is ignored.
        viewModel.isLoading.observe(this) {
            when (it) {
                0 -> hideLoading()
                1 -> showLoading()
            }
        }
        viewModel.apiErrorResponse.observe(this) {
            // The snackbar appears only when getContentIfNotHandled returns a value.
            val errorResponse = it.getContentIfNotHandled()
            if (errorResponse != null) {
                Snackbar.make(
                    findViewById(android.R.id.content),
                    errorResponse.message + " " + errorResponse.error,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
        // After a successful fetch the current series restarts at question 0 with an empty
        // history, the picker adapter gets the new data, and the grid is resized for the new
        // question count.
        viewModel.dataResponse.observe(this) {
            if (it == "success") {
                val contentData = BaseApplication.instance.currentData ?: return@observe
                questionIndex = 0
                showWrongAnswer = false
                statusArray.clear()
                updateProgressUI(false)
                updateUI()
                testAdapter = TestAdapter(contentData)
                configureRvProgress()
            }
        }
    }

    // Rounds the outer corners of the answered cells in the five-column progress grid
    private fun setBackground(view: View, wrong: Boolean, position: Int) {
        // cornerRadii takes four corners as x,y pairs in the order top-left, top-right,
        // bottom-right, bottom-left. Answered-right cells are gray and all other answered cells
        // pink.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(
            if (wrong) ContextCompat.getColor(
                this,
                R.color.pink
            ) else ContextCompat.getColor(this, R.color.gray6)
        )
        val radius = CommonUtils.dpToPx(6).toFloat()
        // Only outer corners are rounded. Example with 7 answered: cell 0 gets top-left, cell 4
        // gets top-right and bottom-right, cell 5 (column 0, last row) gets bottom-left, and cell
        // 6, the last answered, gets bottom-right.
        when (position % 5) {
            0 -> {
                // A single answered cell is rounded on all four corners.
                if (statusArray.size == 1) {
                    shape.cornerRadii =
                        floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
                } else if (statusArray.size <= 5) {
                    shape.cornerRadii = floatArrayOf(
                        radius,
                        radius,
                        0f,
                        0f,
                        0f,
                        0f,
                        radius,
                        radius
                    )
                } else if (position + 5 > statusArray.size - 1) {
                    // In column 0 of the last answered row, the final answered cell rounds both
                    // bottom corners; otherwise only the bottom-left.
                    if (position == statusArray.size - 1) {
                        shape.cornerRadii = floatArrayOf(
                            0f,
                            0f,
                            0f,
                            0f,
                            radius,
                            radius,
                            radius,
                            radius
                        )
                    } else {
                        shape.cornerRadii =
                            floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, radius, radius)
                    }
                } else {
                    if (position == 0) shape.cornerRadii = floatArrayOf(
                        radius,
                        radius,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f
                    ) else shape.cornerRadii =
                        floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                }
            }

            4 -> {
                // Exactly five answered fills one row, so the last column rounds both right
                // corners.
                if (statusArray.size == 5) {
                    shape.cornerRadii =
                        floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
                } else if (position + 5 > statusArray.size - 1) {
                    if (position == 4) {
                        shape.cornerRadii =
                            floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
                    } else {
                        shape.cornerRadii =
                            floatArrayOf(0f, 0f, 0f, 0f, radius, radius, 0f, 0f)
                    }
                } else {
                    if (position == 4) shape.cornerRadii = floatArrayOf(
                        0f,
                        0f,
                        radius,
                        radius,
                        0f,
                        0f,
                        0f,
                        0f
                    ) else shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                }
            }

            else -> {
                // In the middle columns only the last answered cell is rounded: both right corners
                // while the first row is still filling, only bottom-right after that.
                if (statusArray.size < 5) {
                    if (statusArray.size - 1 == position) shape.cornerRadii =
                        floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f) else shape.cornerRadii =
                        floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                } else {
                    if (statusArray.size - 1 == position) shape.cornerRadii =
                        floatArrayOf(0f, 0f, 0f, 0f, radius, radius, 0f, 0f) else shape.cornerRadii =
                        floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                }
            }
        }
        // A new drawable is built on every bind, so recycled cells never keep an earlier shape.
        view.background = shape
    }

    /**
     * Lists every series in data for the test picker; index is the tapped row, or -1 before any
     * tap, in which case the row matching testIndex is highlighted.
     */
    inner class TestAdapter(var data: Data) : RecyclerView.Adapter<TestAdapter.ViewHolder>() {
        var index = -1

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val bottomView = itemView.findViewById<View>(R.id.v_bottom)

                // A series with an empty title is shown as the test string plus its 1-based
                // position, for example "Test 3" for position 2.
                name.text =
                    data.series[position].title.ifEmpty { resources.getString(R.string.test) + " " + (position + 1) }

                if (index == -1) {
                    if (testIndex == position) {
                        imgCheck.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.green
                            )
                        )
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.grayMain
                            )
                        )
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.green
                            )
                        )
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.grayMain
                            )
                        )
                    }
                }
                // A tap records this row and rebinds every row, so the check and green bar move to
                // it.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@TestActivity)
                    .inflate(R.layout.item_select, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return data.series.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    /**
     * Lists the states array for the picker; before any tap the saved CommonUtils.state row is
     * highlighted, and a state not in the array leaves no row highlighted.
     */
    inner class StateAdapter : RecyclerView.Adapter<StateAdapter.ViewHolder>() {
        var index = -1

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val bottomView = itemView.findViewById<View>(R.id.v_bottom)

                name.text = resources.getStringArray(R.array.states)[position]

                if (index == -1) {
                    if (resources.getStringArray(R.array.states).indexOf(CommonUtils.state) == position) {
                        imgCheck.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.green
                            )
                        )
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.grayMain
                            )
                        )
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.green
                            )
                        )
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.grayMain
                            )
                        )
                    }
                }
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@TestActivity)
                    .inflate(R.layout.item_select, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return resources.getStringArray(R.array.states).size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    /**
     * Same pattern for the types array, highlighting the saved CommonUtils.type until a row is
     * tapped.
     */
    inner class TypeAdapter : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
        var index = -1

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val bottomView = itemView.findViewById<View>(R.id.v_bottom)
                name.text = resources.getStringArray(R.array.types)[position]
                if (index == -1) {
                    if (resources.getStringArray(R.array.types).indexOf(CommonUtils.type) == position) {
                        imgCheck.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.green
                            )
                        )
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.grayMain
                            )
                        )
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.green
                            )
                        )
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.grayMain
                            )
                        )
                    }
                }
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@TestActivity)
                    .inflate(R.layout.item_select, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return resources.getStringArray(R.array.types).size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    /**
     * One numbered cell per question of the current series; cells past statusArray.size stay
     * white, and answered cells get the colored shape from setBackground.
     */
    inner class ProgressAdapter : RecyclerView.Adapter<ProgressAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val text = itemView.findViewById<TextView>(R.id.item_text_progress)
                text.text = (position + 1).toString()
                itemView.setBackgroundColor(Color.WHITE)
                // Skipped and wrong entries both take the pink shape with white text; only 1 keeps
                // gray text on the gray shape.
                if (statusArray.size > position) {
                    if (statusArray[position] == 1) {
                        text.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                        setBackground(itemView, false, position)
                    } else {
                        text.setTextColor(Color.WHITE)
                        setBackground(itemView, true, position)
                    }
                } else {
                    text.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                    itemView.setBackgroundColor(Color.WHITE)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(this@TestActivity)
                    .inflate(R.layout.item_progress, parent, false)
            )
        }

        override fun getItemCount(): Int {
            // With no data the grid is empty; otherwise the count follows testIndex at the time
            // the grid is notified.
            val contentData = BaseApplication.instance.currentData ?: return 0
            return contentData.series[testIndex].questions.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }
    }
}
