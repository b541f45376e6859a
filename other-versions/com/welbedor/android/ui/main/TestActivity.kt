/*
 * Runs a multiple-choice practice test over one series of questions from the shared current data
 * held by Application: the user picks one of answers A to D, reveals the correct one, then moves
 * on. Progress lives in testIndex, questionIndex, selectedAnswer, the showWrongAnswer flag and
 * statusArray, which gets one entry per finished question. nextClickListener handles two taps per
 * question: the first reveals the answer, the second records the result and advances. On the last
 * question, calculateAndDisplayResult applies the series' pass rule and launches ResultActivity
 * through resultLauncher, whose returned ACTION says whether to reload data, switch series,
 * restart or show progress. Pickers for state, vehicle type and series save the choice and
 * refresh, and nested adapters draw the pickers and a five-column progress grid.
 */
package com.welbedor.android.ui.main

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welbedor.android.R
import com.welbedor.android.common.Application
import com.welbedor.android.common.CommonUtils
import com.welbedor.android.common.Constant
import com.welbedor.android.common.CustomTypefaceSpan
import com.welbedor.android.databinding.ActivityTestBinding
import com.welbedor.android.model.Data
import com.welbedor.android.ui.base.BaseActivity
import com.welbedor.android.ui.landing.SplashActivity
import com.welbedor.android.util.getTextWithFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.Locale

/**
 * The three overrides below give the binding variable id, the layout and a TestViewModel from
 * ViewModelProvider, which returns the same instance for this activity across configuration
 * changes.
 */
class TestActivity :
    BaseActivity<ActivityTestBinding, TestViewModel>(){
    /**
     * Answer text width cap in pixels. Only calculateMaxWidth sets it, and only on tablets, so on
     * phones it stays 0; every other use sits inside an isTablet branch.
     */
    private var fullMax = 0
    /**
     * True once the correct answer for the current question is on screen. While set, taps on
     * answer rows are ignored and the next tap on a next button records a result. It is set again
     * after the last question, so the finished test stays locked until a result action or a reset
     * clears it.
     */
    private var showWrongAnswer = false
    /**
     * Read from the "cheat" extra. On reveal it decides whether the tip or test panel replaces the
     * ad view, and it is forwarded unchanged to ResultActivity.
     */
    private var showCheat = false
    /**
     * Index into data.series for the series being taken. updateUI resets it to 0 when it falls
     * past the end of the loaded series list.
     */
    var testIndex = 0
    /**
     * Index into the current series' questions. While not on the last question it equals the
     * number of entries in statusArray, because each advance appends one entry and prev removes
     * one.
     */
    private var questionIndex = 0
    /**
     * The letter the user tapped, "A" to "D". The empty string means no choice, which
     * nextClickListener treats as a skip.
     */
    private var selectedAnswer = ""
    /**
     * From the "type" extra, defaulting to "A". When cheating, "A" selects the cvTip panel and "B"
     * selects the clTest panel on reveal.
     */
    private var testType = "A"
    /**
     * Assigned in onCreate only when data is already loaded. Otherwise it is assigned when a load
     * succeeds or when the series picker opens, which is always before that picker's done button
     * can read it.
     */
    private lateinit var testAdapter: TestAdapter
    /**
     * The three picker and grid adapters live as fields so that dialog callbacks can read their
     * index after a tap. The pickers replace theirs on each opening, so the selection starts at -1
     * again.
     */
    private var stateAdapter = StateAdapter()
    private var typeAdapter = TypeAdapter()
    private var progressAdapter = ProgressAdapter()
    // 1 = correct, 0 = wrong, -1 = skipped
    private val statusArray = mutableListOf<Int>()
    /**
     * Holds the loaded interstitial. It is null until a load succeeds and is reset to null when a
     * load fails; show calls go through ?. so a missing ad is simply not shown.
     */
    private var mInterstitialAd: InterstitialAd? = null
    override fun getBindingVariable(): Int = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    override fun getViewModel(): TestViewModel {
        return ViewModelProvider(this)[TestViewModel::class.java]
    }
    /**
     * The intent extras are read before initUI because its first updateUI call depends on
     * testIndex. calculateMaxWidth runs after initUI because updateUI writes fullMax (still 0 at
     * that point) into the answer widths on tablets, and the computed widths must be the last ones
     * written.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no cached data, getData starts a load, and the dataResponse observer builds
        // testAdapter and redraws once it reports success. With cached data, the adapter is built
        // at once.
        if (Application.getInstance().currentData == null)
            viewModel?.getData()
        else
            testAdapter = TestAdapter(Application.getInstance().currentData!!)
        showCheat = intent.getBooleanExtra("cheat",false)
        testIndex = intent.getIntExtra("testIndex", 0)
        testType = intent.getStringExtra("type") ?: "A"
        Application.getInstance().analyticService.startTest()
        initUI()
        observeEvent()
        loadInterestitialAd()
        loadNativeAd()
        calculateMaxWidth()
    }

    /**
     * Application.updateState is a shared flag. It is cleared before acting, so one setting
     * triggers exactly one label refresh and one data reload on the next resume.
     */
    override fun onResume() {
        super.onResume()
        if (Application.getInstance().updateState) {
            Application.getInstance().updateState = false
            updateState()
            viewModel?.getData()
        }
    }
    /**
     * Requests a new interstitial using the ad unit id from string resources. The callback stores
     * the ad, or clears the field on failure, so updateUI only ever shows a fully loaded ad.
     */
    private fun loadInterestitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this,getString(R.string.ad_mobs_interstitial), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("AD_INTERESTITIAL", adError.message)
                mInterstitialAd = null
            }
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.e("AD_INTERESTITIAL", "Ad was loaded.")
                mInterstitialAd = interstitialAd
            }
        })
    }

    /**
     * Loads the banner into the bound adView with a default request. Its visibility is changed
     * later by the reveal and reset code, not here.
     */
    private fun loadNativeAd(){
        val adRequest = AdRequest.Builder().build()
        viewDataBinding.adView.loadAd(adRequest)
    }

    /**
     * Runs after the last question's result has been recorded. Both wrong (0) and skipped (-1)
     * entries count as errors, and signCount counts errors on questions marked is_sign. Example:
     * statusArray [1,0,-1,1,0], with is_sign on questions 2 and 4, gives count 3 and signCount 2.
     * Rule 2 passes if 3 <= nberrors and 1 <= nberrors_sign. Rule 3 passes if 3 <= nberrors and 2
     * <= nberrors_sign. Any other type only checks 3 <= nberrors.
     */
    private fun calculateAndDisplayResult() {
        val data = Application.getInstance().currentData ?: return
        // Returns without launching anything when no data is loaded or testIndex does not name a
        // series, so the test just stays on its locked last screen.
        if (testIndex >= data.series.size) return
        when (data.series[testIndex].calculation_type) {
            2 -> {
                val count = statusArray.count { it == 0 || it == -1 }
                var signCount = 0
                statusArray.forEachIndexed { index, i ->
                    if (i == 0 || i == -1) {
                        // Status entries with no matching question are not counted as sign errors,
                        // which keeps the questions lookup in range.
                        if (index < data.series[testIndex].questions.size) {
                            if (data.series[testIndex].questions[index].is_sign) {
                                signCount++
                            }
                        }
                    }
                }
                // errors outside sign questions are checked against the sign limit
                if (count <= data.series[testIndex].nberrors && count - signCount <= data.series[testIndex].nberrors_sign) {
                    // Both branches build the same intent and differ only in the "success" value.
                    // error_count repeats the total of 0 and -1 entries, so ResultActivity gets
                    // the raw error count whatever rule was used.
                    val intent = Intent(this, ResultActivity::class.java)
                    intent.putExtra("success", true)
                    intent.putExtra("testIndex", testIndex)
                    intent.putExtra("cheat", showCheat)
                    intent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(intent)
                } else {
                    val intent = Intent(this, ResultActivity::class.java)
                    intent.putExtra("success", false)
                    intent.putExtra("testIndex", testIndex)
                    intent.putExtra("cheat", showCheat)
                    intent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(intent)
                }
            }
            // Rule 3 caps total errors and, separately, errors on sign questions themselves. This
            // is the opposite split from rule 2, which caps errors outside sign questions.
            3 -> {
                val errorCount = statusArray.count { it == 0 || it == -1 }
                var signCount = 0
                statusArray.forEachIndexed { index, i ->
                    if (i == 0 || i == -1) {
                        if (index < data.series[testIndex].questions.size) {
                            if (data.series[testIndex].questions[index].is_sign) {
                                signCount++
                            }
                        }
                    }
                }
                if (errorCount <= data.series[testIndex].nberrors && signCount <= data.series[testIndex].nberrors_sign) {
                    val intent = Intent(this, ResultActivity::class.java)
                    intent.putExtra("success", true)
                    intent.putExtra("testIndex", testIndex)
                    intent.putExtra("cheat", showCheat)
                    intent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(intent)
                } else {
                    val intent = Intent(this, ResultActivity::class.java)
                    intent.putExtra("success", false)
                    intent.putExtra("testIndex", testIndex)
                    intent.putExtra("cheat", showCheat)
                    intent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(intent)
                }
            }
            else -> {
                // The default rule for any calculation_type other than 2 or 3 ignores is_sign and
                // compares only the total of wrong plus skipped answers with nberrors.
                val errorCount = statusArray.count { it == 0 || it == -1 }
                if (errorCount <= data.series[testIndex].nberrors) {
                    val intent = Intent(this, ResultActivity::class.java)
                    intent.putExtra("success", true)
                    intent.putExtra("testIndex", testIndex)
                    intent.putExtra("cheat", showCheat)
                    intent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(intent)
                } else {
                    val intent = Intent(this, ResultActivity::class.java)
                    intent.putExtra("success", false)
                    intent.putExtra("testIndex", testIndex)
                    intent.putExtra("cheat", showCheat)
                    intent.putExtra("error_count", statusArray.count { it == 0 || it == -1 })
                    resultLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * Reveals the answer in one of three modes. success=true marks the correct row with icon_check
     * and shows no cheat panels. skip=true marks the correct row with icon_check_primary and may
     * show a cheat panel. The default (wrong pick) does the same and also marks the user's row in
     * pink. The flag is set before the data check, so answer taps stay blocked even when no data
     * is loaded.
     */
    private fun showWrongAnswer(skip: Boolean = false, success: Boolean = false) {
        showWrongAnswer = true
        val data = Application.getInstance().currentData ?: return
        val answer = data.series[testIndex].questions[questionIndex].answer
        val user = selectedAnswer
        // Clears the highlight from the tap that picked an answer, so after reveal only the
        // correct mark shows, plus the user's wrong mark in the default mode.
        clearBackground()
        if (success) {
            viewDataBinding.cvExp.visibility = View.VISIBLE
            // On tablets the side views are hidden while the explanation card shows, and each
            // answer's width is set to fullMax; updateUI shows the side views again for the next
            // question.
            if (resources.getBoolean(R.bool.isTablet)) {
                viewDataBinding.vLeft?.visibility = View.GONE
                viewDataBinding.vRight?.visibility = View.GONE
                viewDataBinding.answerA.maxWidth = fullMax
                viewDataBinding.answerB.maxWidth = fullMax
                viewDataBinding.answerC.maxWidth = fullMax
                viewDataBinding.answerD.maxWidth = fullMax
            }
            when (answer) {
                "A" -> viewDataBinding.checkA.setImageResource(R.drawable.icon_check)
                "B" -> viewDataBinding.checkB.setImageResource(R.drawable.icon_check)
                "C" -> viewDataBinding.checkC.setImageResource(R.drawable.icon_check)
                "D" -> viewDataBinding.checkD.setImageResource(R.drawable.icon_check)
            }
        } else if (skip) {
            viewDataBinding.cvExp.visibility = View.VISIBLE
            if (resources.getBoolean(R.bool.isTablet)) {
                viewDataBinding.vLeft?.visibility = View.GONE
                viewDataBinding.vRight?.visibility = View.GONE
                viewDataBinding.answerA.maxWidth = fullMax
                viewDataBinding.answerB.maxWidth = fullMax
                viewDataBinding.answerC.maxWidth = fullMax
                viewDataBinding.answerD.maxWidth = fullMax
            }
            // Cheat panels only appear when showCheat is set: cvTip for test type "A", clTest for
            // "B". The ad view is hidden in either case. The success branch leaves these as
            // updateUI set them: panels hidden, ad shown.
            viewDataBinding.cvTip.visibility = if (showCheat && testType == "A") View.VISIBLE else View.GONE
            viewDataBinding.clTest.visibility = if (showCheat && testType == "B") View.VISIBLE else View.GONE
            viewDataBinding.adView.visibility = if (showCheat) View.GONE else View.VISIBLE
            when (answer) {
                "A" -> viewDataBinding.checkA.setImageResource(R.drawable.icon_check_primary)
                "B" -> viewDataBinding.checkB.setImageResource(R.drawable.icon_check_primary)
                "C" -> viewDataBinding.checkC.setImageResource(R.drawable.icon_check_primary)
                "D" -> viewDataBinding.checkD.setImageResource(R.drawable.icon_check_primary)
            }
        } else {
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
            viewDataBinding.adView.visibility = if (showCheat) View.GONE else View.VISIBLE
            when (answer) {
                "A" -> viewDataBinding.checkA.setImageResource(R.drawable.icon_check_primary)
                "B" -> viewDataBinding.checkB.setImageResource(R.drawable.icon_check_primary)
                "C" -> viewDataBinding.checkC.setImageResource(R.drawable.icon_check_primary)
                "D" -> viewDataBinding.checkD.setImageResource(R.drawable.icon_check_primary)
            }
            // The user's letter gets the wrong icon, pink text and the selected background. A
            // selectedAnswer of "" matches no case here, but the skip branch handles that case
            // anyway.
            when (user) {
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
     * Registered as a property initializer, so it is created while the activity is constructed,
     * before it starts, as registerForActivityResult requires. Only RESULT_OK results are acted
     * on, and the "ACTION" string extra picks one of five follow-ups; any other value does
     * nothing.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                when (result.data?.getStringExtra("ACTION")) {
                    "UPDATE_STATE" -> {
                        updateState()
                        showWrongAnswer = false
                        viewModel?.getData()
                    }
                    "UPDATE_TEST_INDEX" -> {
                        // Moves to the series index sent back, defaulting to 0, and starts it from
                        // the first question. updateUI sets testIndex back to 0 if it lies past
                        // the last series.
                        testIndex = result.data?.getIntExtra("testIndex", 0) ?: 0
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()
                        updateUI()
                    }
                    "RESTART_TEST" -> {
                        // Restarts the same series: clears the answers and status history, then
                        // redraws the first question.
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()
                        updateUI()
                    }
                    "UPDATE_TYPE" -> {
                        // The vehicle type has already been saved where CommonUtils.type reads it.
                        // This refreshes the icon and reloads the data, and the observer resets
                        // progress on success.
                        updateType()
                        showWrongAnswer = false
                        viewModel?.getData()
                    }
                    "SHOW_PROGRESS" -> {
                        // Shows only the progress grid: the question and bottom bar are hidden.
                        // updateProgressUI(true) instead keeps both visible next to the grid.
                        viewDataBinding.textViewProgress.text = resources.getString(R.string.hide_progress)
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
     * On tablets, caps answer width at two thirds of the screen width minus a side margin, less a
     * fixed allowance. Example: a width of 1200 px, with dpToPx(30) giving 60 and dpToPx(143)
     * giving 286, yields (1200 - 60) * 2 / 3 - 286 = 760 - 286 = 474, using integer division. The
     * result is kept in fullMax for reuse.
     */
    private fun calculateMaxWidth(){
        if (resources.getBoolean(R.bool.isTablet)) {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val max = (displayMetrics.widthPixels - CommonUtils.dpToPx(30)) * 2 / 3 -CommonUtils.dpToPx(143)
            fullMax = max
            viewDataBinding.answerA.maxWidth = max
            viewDataBinding.answerB.maxWidth = max
            viewDataBinding.answerC.maxWidth = max
            viewDataBinding.answerD.maxWidth = max
        }
    }

    /**
     * Sets the labels and draws the first question, then wires every listener. Listeners read the
     * activity fields when they fire, not when they are set, so later changes to testIndex or to
     * the adapters are seen.
     */
    private fun initUI() {
        updateState()
        updateType()
        updateUI()
        // Any saved language other than "en" shows the Spanish flag.
        if (resources.getBoolean(R.bool.isTablet)) {
            viewDataBinding.ivLang?.setImageResource(
                if (CommonUtils.lang == "en")
                    R.drawable.icon_flag_en
                else
                    R.drawable.icon_flag_es
            )
            // Each choice saves the language, applies its locale to the current resources
            // configuration, and starts SplashActivity with FLAG_ACTIVITY_CLEAR_TOP so the app
            // reloads under the new language.
            viewDataBinding.clLang?.setOnClickListener {
                val alert = AlertDialog.Builder(this).create()
                val vi = layoutInflater
                val v = vi.inflate(R.layout.select_language, null)
                val en = v.findViewById<View>(R.id.llEn)
                val es = v.findViewById<View>(R.id.llEs)
                alert.setView(v)
                en.setOnClickListener{
                    CommonUtils.saveLang("en")
                    val metrics: DisplayMetrics = resources.displayMetrics
                    val configuration: Configuration = resources.configuration
                    configuration.setLocale(Locale("en"))
                    resources.updateConfiguration(configuration,metrics)
                    val intent = Intent(this, SplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
                es.setOnClickListener{
                    CommonUtils.saveLang("es")
                    val metrics: DisplayMetrics = resources.displayMetrics
                    val configuration: Configuration = resources.configuration
                    configuration.setLocale(Locale("es"))
                    resources.updateConfiguration(configuration,metrics)
                    val intent = Intent(this, SplashActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
                alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alert.show()
            }
        }
        // Posted so it runs after layout, when llQuestion has a measured width. On phones, each
        // answer is capped at that width minus 128 dp, leaving room around the text in each row.
        viewDataBinding.llQuestion.post {
            if (!resources.getBoolean(R.bool.isTablet)) {
                viewDataBinding.answerA.maxWidth = viewDataBinding.llQuestion.width - CommonUtils.dpToPx(128)
                viewDataBinding.answerB.maxWidth = viewDataBinding.llQuestion.width - CommonUtils.dpToPx(128)
                viewDataBinding.answerC.maxWidth = viewDataBinding.llQuestion.width - CommonUtils.dpToPx(128)
                viewDataBinding.answerD.maxWidth = viewDataBinding.llQuestion.width - CommonUtils.dpToPx(128)
            }
        }
        // Tablets use a centred AlertDialog and phones a BottomSheetDialog, both built from the
        // select_test layout with the title changed to the state prompt. A new StateAdapter each
        // time starts at index -1, so the saved state is checked until the user taps a row.
        viewDataBinding.buttonStateSelect.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val alert = AlertDialog.Builder(this).create()
                val vi = layoutInflater
                val v = vi.inflate(R.layout.select_test, null)
                alert.setView(v)
                val title = v.findViewById<TextView>(R.id.text_title1)
                val cancel = v.findViewById<View>(R.id.cancel_test)
                val recyclerView = v.findViewById<RecyclerView>(R.id.rvTest)
                val done = v.findViewById<View>(R.id.done_test)
                title.text = resources.getString(R.string.select_the_state)
                cancel.setOnClickListener { alert.dismiss() }
                recyclerView.layoutManager = LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                recyclerView.adapter = stateAdapter
                done.setOnClickListener {
                    alert.dismiss()
                    // Done saves only when a row was tapped. The index maps into R.array.states,
                    // the same array the adapter lists, so it is always in range.
                    if (stateAdapter.index != -1) {
                        val state = resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(state)
                        updateState()
                        viewModel?.getData()
                    }
                }
                alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alert.show()
            } else {
                val sheetDialog = BottomSheetDialog(this)
                sheetDialog.setContentView(R.layout.select_test)
                val title: TextView? = sheetDialog.findViewById(R.id.text_title1)
                val cancel: View? = sheetDialog.findViewById(R.id.cancel_test)
                val recyclerView: RecyclerView? = sheetDialog.findViewById(R.id.rvTest)
                val done: View? = sheetDialog.findViewById(R.id.done_test)
                val mLayoutManager = LinearLayoutManager(this)
                title?.text = resources.getString(R.string.select_the_state)
                cancel?.setOnClickListener {
                    sheetDialog.dismiss()
                }
                recyclerView?.layoutManager = mLayoutManager
                stateAdapter = StateAdapter()
                recyclerView?.adapter = stateAdapter
                done?.setOnClickListener {
                    sheetDialog.dismiss()
                    if (stateAdapter.index != -1) {
                        val state = resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(state)
                        updateState()
                        viewModel?.getData()
                    }
                }
                sheetDialog.show()
            }
        }
        // Resets the run in place. performClick toggles the progress panel through its listener,
        // showing it if hidden and hiding it if shown, before the first question is redrawn.
        viewDataBinding.restart.setOnClickListener {
            questionIndex = 0
            selectedAnswer = ""
            showWrongAnswer = false
            statusArray.clear()
            viewDataBinding.viewProgress.performClick()
            updateUI()
        }
        // Same dialog pattern as the state picker, over R.array.types. A saved choice updates the
        // type icon and reloads data for that type.
        viewDataBinding.imageType.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val alert = AlertDialog.Builder(this).create()
                val vi = layoutInflater
                val v = vi.inflate(R.layout.select_type, null)
                alert.setView(v)
                val cancel = v.findViewById<View>(R.id.cancel_type)
                val done = v.findViewById<View>(R.id.done_type)
                val recyclerView = v.findViewById<RecyclerView>(R.id.recyclerView)
                cancel.setOnClickListener {
                    alert.dismiss()
                }
                recyclerView.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                recyclerView.adapter = typeAdapter
                done.setOnClickListener {
                    alert.dismiss()
                    if (typeAdapter.index != -1) {
                        val type = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(type)
                        updateType()
                        viewModel?.getData()
                    }
                }
                alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alert.show()
            } else {
                val sheetDialog = BottomSheetDialog(this)
                sheetDialog.setContentView(R.layout.select_type)
                val cancel: View? = sheetDialog.findViewById(R.id.cancel_type)
                val done: View? = sheetDialog.findViewById(R.id.done_type)
                val recyclerView: RecyclerView? = sheetDialog.findViewById(R.id.recyclerView)
                val mLayoutManager = LinearLayoutManager(this)
                cancel?.setOnClickListener {
                    sheetDialog.dismiss()
                }
                recyclerView?.layoutManager = mLayoutManager
                typeAdapter = TypeAdapter()
                recyclerView?.adapter = typeAdapter
                done?.setOnClickListener {
                    sheetDialog.dismiss()
                    if (typeAdapter.index != -1) {
                        val type = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(type)
                        updateType()
                        viewModel?.getData()
                    }
                }
                sheetDialog.show()
            }
        }
        // Steps forward through R.array.types, wrapping after index 2 to 0, so three types are
        // assumed. Example: type at index 2 gives next 3, which wraps to 0. A type not found in
        // the array gives -1 + 1 = 0.
        viewDataBinding.typeNext.setOnClickListener {
            val types = resources.getStringArray(R.array.types)
            var next = types.indexOf(CommonUtils.type) + 1
            if(next > 2)
                next = 0
            val type = resources.getStringArray(R.array.types)[next]
            CommonUtils.saveType(type)
            updateType()
            viewModel?.getData()
        }
        // Steps backward with the same three-entry wrap. Example: index 0 gives -1, which wraps to
        // 2. A type not found gives -2, which also wraps to 2.
        viewDataBinding.typePrev.setOnClickListener {
            val types =  resources.getStringArray(R.array.types)
            var prev = types.indexOf(CommonUtils.type) - 1
            if(prev < 0)
                prev = 2
            val type = resources.getStringArray(R.array.types)[prev]
            CommonUtils.saveType(type)
            updateType()
            viewModel?.getData()
        }
        // Opens nothing until data is loaded. The adapter is rebuilt from the current data so its
        // rows match the series list, and its initial check follows testIndex.
        viewDataBinding.buttonTestSelect.setOnClickListener {
            val data = Application.getInstance().currentData ?: return@setOnClickListener
            if (resources.getBoolean(R.bool.isTablet)) {
                val alert = AlertDialog.Builder(this).create()
                val vi = layoutInflater
                val v = vi.inflate(R.layout.select_test, null)
                alert.setView(v)
                val cancel = v.findViewById<View>(R.id.cancel_test)
                val recyclerView = v.findViewById<RecyclerView>(R.id.rvTest)
                val done = v.findViewById<View>(R.id.done_test)
                cancel.setOnClickListener {
                    alert.dismiss()
                }
                done.setOnClickListener {
                    alert.dismiss()
                    // This done listener is set before testAdapter is replaced below, but it reads
                    // the property only when tapped, so it sees the adapter of this dialog.
                    if (testAdapter.index != -1) {
                        testIndex = testAdapter.index
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()
                        updateUI()
                    }
                }
                recyclerView.layoutManager = LinearLayoutManager(this)
                testAdapter = TestAdapter(data)
                recyclerView.adapter = testAdapter
                alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alert.show()
            } else {
                val sheetDialog = BottomSheetDialog(this)
                sheetDialog.setContentView(R.layout.select_test)
                val cancel: View? = sheetDialog.findViewById(R.id.cancel_test)
                val done: View? = sheetDialog.findViewById(R.id.done_test)
                val recyclerView: RecyclerView? = sheetDialog.findViewById(R.id.rvTest)
                val mLayoutManager = LinearLayoutManager(this)
                cancel?.setOnClickListener {
                    sheetDialog.dismiss()
                }
                done?.setOnClickListener {
                    sheetDialog.dismiss()
                    if (testAdapter.index != -1) {
                        testIndex = testAdapter.index
                        questionIndex = 0
                        selectedAnswer = ""
                        showWrongAnswer = false
                        statusArray.clear()
                        updateUI()
                    }
                }
                recyclerView?.layoutManager = mLayoutManager
                testAdapter = TestAdapter(data)
                recyclerView?.adapter = testAdapter
                sheetDialog.show()
            }
        }
        // Only the top bar button logs the analytics event. All three buttons pass a different
        // source tag to safeOpenCheatSheet.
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
        // The four answer rows share the same pattern. Taps are ignored while the answer is shown.
        // Otherwise every row is reset, then the tapped row is highlighted and its letter stored,
        // so a second tap on another row moves the choice.
        viewDataBinding.llA.setOnClickListener {
            if(showWrongAnswer) return@setOnClickListener
            clearBackground()
            viewDataBinding.llA.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkA.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "A"
        }
        viewDataBinding.llB.setOnClickListener {
            if(showWrongAnswer) return@setOnClickListener
            clearBackground()
            viewDataBinding.llB.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkB.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "B"
        }
        viewDataBinding.llC.setOnClickListener {
            if(showWrongAnswer) return@setOnClickListener
            clearBackground()
            viewDataBinding.llC.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkC.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "C"
        }
        viewDataBinding.llD.setOnClickListener {
            if(showWrongAnswer) return@setOnClickListener
            clearBackground()
            viewDataBinding.llD.setBackgroundResource(R.drawable.answer_selected)
            viewDataBinding.checkD.setImageResource(R.drawable.icon_q_check)
            selectedAnswer = "D"
        }
        // Toggles the progress panel: a hidden panel is shown with fresh counts, a visible one is
        // hidden.
        viewDataBinding.viewProgress.setOnClickListener {
            updateProgressUI(viewDataBinding.llProgress.visibility == View.GONE)
        }
        // Both start buttons share nextClickListener, so they drive the same reveal-then-advance
        // cycle.
        viewDataBinding.clStart.setOnClickListener(nextClickListener)
        viewDataBinding.clStart1.setOnClickListener(nextClickListener)
        // Steps back one question. Removing the last status keeps statusArray's size equal to
        // questionIndex, and updateUI(true) skips the interstitial check.
        viewDataBinding.prev.setOnClickListener {
            updateProgressUI(false)
            showWrongAnswer = false
            statusArray.removeLast()
            questionIndex -= 1
            updateUI(true)
        }
        configureRvProgress()
        // Bolds the hours_to_minutes phrase inside the reduce_your_study sentence. The phrase must
        // occur in that sentence: otherwise indexOf returns -1 and setSpan throws for a negative
        // start.
        val font = ResourcesCompat.getFont(this, R.font.sf_display_bold)
        val boldSpan = SpannableStringBuilder(getString(R.string.reduce_your_study))
        val typefaceSpan = CustomTypefaceSpan("", font)
        boldSpan.setSpan(
            typefaceSpan,
            getString(R.string.reduce_your_study).indexOf(getString(R.string.hours_to_minutes)),
            getString(R.string.reduce_your_study).indexOf(getString(R.string.hours_to_minutes))+getString(R.string.hours_to_minutes).length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        viewDataBinding.textReduce.text = boldSpan
        // LinkMovementMethod makes clickable spans in these texts respond to taps. textSee and
        // textSee1 show the same formatted message with the saved state.
        viewDataBinding.textReduce.movementMethod = LinkMovementMethod.getInstance()
        viewDataBinding.textSee.text = getTextWithFormat(this, R.string.see_the_exact, CommonUtils.state)
        viewDataBinding.textSee.movementMethod = LinkMovementMethod.getInstance()
        viewDataBinding.textSee1.text = getTextWithFormat(this, R.string.see_the_exact, CommonUtils.state)
        viewDataBinding.textSee1.movementMethod = LinkMovementMethod.getInstance()
        // Blocks focus from reaching the ad's child views.
        viewDataBinding.adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * Sizes the grid to hold every question at five per row: rows = ceil(size / 5), each 42 dp,
     * plus 30 dp. Example: 23 questions gives 23 % 5 = 3, so 4 + 1 = 5 rows and 5 * 42 dp + 30 dp
     * = 240 dp. With no data or an out-of-range series, size is 0 and only the 30 dp remains.
     */
    private fun configureRvProgress(){
        val data = Application.getInstance().currentData
        val layoutParams = viewDataBinding.rvProgress.layoutParams
        val size = if (data != null && data.series.size > testIndex)
            data.series[testIndex].questions.size
        else
            0
        layoutParams.height = CommonUtils.dpToPx(42) * (if (size%5 != 0) size/5 + 1 else size/5) + CommonUtils.dpToPx(30)
        viewDataBinding.rvProgress.layoutParams = layoutParams
        viewDataBinding.rvProgress.layoutManager = GridLayoutManager(this, 5)
        viewDataBinding.rvProgress.adapter = progressAdapter
    }

    /**
     * Both states keep the question and bottom bar visible; only the grid and the toggle's label
     * and icon change. Counts are refreshed only when showing.
     */
    private fun updateProgressUI(show: Boolean){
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
     * textPass is the question count minus the allowed errors. For example, 30 questions with
     * nberrors 4 shows "26". Skipped entries count as incorrect along with wrong ones.
     */
    private fun updateProgress() {
        val data = Application.getInstance().currentData
        viewDataBinding.textPass.text = if (data != null && data.series.size > testIndex)
            "${(data.series[testIndex].questions.size - data.series[testIndex].nberrors)}"
        else
            ""
        viewDataBinding.textCorrect.text = "${statusArray.count { it == 1 }}"
        viewDataBinding.textIncorrect.text = "${statusArray.count { it != 1 }}"
        // Rebinds every cell, because one new status can change the corner rounding of earlier
        // cells in setBackground.
        progressAdapter.notifyDataSetChanged()
    }

    /**
     * Each question takes two taps. The first tap reveals the answer: as a skip when nothing is
     * picked, as wrong, or as correct. The second tap, with showWrongAnswer set, records -1, 0 or
     * 1 in statusArray and moves on. Answer taps are blocked in between, so selectedAnswer cannot
     * change between the two taps.
     */
    private val nextClickListener = View.OnClickListener {
        val data = Application.getInstance().currentData ?: return@OnClickListener
        updateProgressUI(false)
        // An empty selection means a skip. After the reveal it stays empty because answer taps are
        // ignored, so the second tap also arrives here.
        if (selectedAnswer.isEmpty()) {
            if (showWrongAnswer) {
                showWrongAnswer = false
                selectedAnswer = ""
                statusArray.add(-1)
                // On the last question, the result screen opens and the flag is set again, so
                // further taps reveal nothing until a result action or reset clears it.
                if (questionIndex == (data.series[testIndex].questions.size - 1)) {
                    calculateAndDisplayResult()
                    showWrongAnswer = true
                    return@OnClickListener
                } else {
                    questionIndex += 1
                    // When this debug constant is set, it jumps straight to the last question, so
                    // statusArray then holds fewer entries than questionIndex.
                    if (Constant.DEBUG_SKIP_TO_END_OF_TEST) {
                        questionIndex = data.series[testIndex].questions.size - 1
                    }
                    updateUI()
                }
            } else {
                showWrongAnswer(true)
            }
        } else {
            // The stored answer is compared as a letter string with the tapped letter.
            if (selectedAnswer != data.series[testIndex].questions[questionIndex].answer) {
                if (showWrongAnswer) {
                    showWrongAnswer = false
                    selectedAnswer = ""
                    statusArray.add(0)
                    if (questionIndex == (data.series[testIndex].questions.size - 1)) {
                        calculateAndDisplayResult()
                        showWrongAnswer = true
                        return@OnClickListener
                    } else {
                        questionIndex += 1
                        if (Constant.DEBUG_SKIP_TO_END_OF_TEST) {
                            questionIndex = data.series[testIndex].questions.size - 1
                        }
                        updateUI()
                    }
                } else {
                    showWrongAnswer()
                }
            } else {
                if (showWrongAnswer) {
                    showWrongAnswer = false
                    selectedAnswer = ""
                    statusArray.add(1)
                    // Same end-of-test handling as the other branches; there is no return, but
                    // nothing follows in the listener.
                    if (questionIndex == (data.series[testIndex].questions.size - 1)) {
                        calculateAndDisplayResult()
                        showWrongAnswer = true
                    } else {
                        questionIndex += 1
                        if (Constant.DEBUG_SKIP_TO_END_OF_TEST) {
                            questionIndex = data.series[testIndex].questions.size - 1
                        }
                        updateUI()
                    }
                } else {
                    showWrongAnswer(false, true)
                }
            }
        }
    }

    /**
     * Tablets show the full state name from CommonUtils.state, phones the shorter
     * CommonUtils.stateID.
     */
    private fun updateState() {
        viewDataBinding.textState.text =
            if(resources.getBoolean(R.bool.isTablet))
                CommonUtils.state
            else
                CommonUtils.stateID
    }

    /**
     * Redraws the current question from scratch: it scrolls to the top, hides the cheat panels and
     * explanation, shows the ad, clears the answer highlights and hides empty answer rows. Pass
     * back=true when stepping backward, so no interstitial is shown.
     */
    private fun updateUI(back: Boolean = false) {
        val data = Application.getInstance().currentData ?: return
        viewDataBinding.scrollView.scrollTo(0,0)
        viewDataBinding.cvTip.visibility = View.GONE
        viewDataBinding.clTest.visibility = View.GONE
        viewDataBinding.adView.visibility = View.VISIBLE
        // Moving forward onto questions 8, 16, 24 and so on (index % 8 == 7) shows the loaded
        // interstitial, if any, then requests a new one so the next interval has a fresh ad.
        if(questionIndex % 8 == 7 && !back){
            mInterstitialAd?.show(this@TestActivity)
            loadInterestitialAd()
        }
        // Keeps testIndex in range after a reload that returns fewer series, for example index 5
        // when only 3 series remain becomes 0.
        if (data.series.size - 1 < testIndex) {
            testIndex = 0
        }
        // The first question shows the single start button. Later questions show llSecond instead,
        // with the label switching to "complete" on the last question.
        if (questionIndex != 0) {
            if (questionIndex == data.series[testIndex].questions.size - 1)
                viewDataBinding.textNext.text = resources.getString(R.string.complete)
            else
                viewDataBinding.textNext.text = resources.getString(R.string.next)
            viewDataBinding.clStart.visibility = View.GONE
            viewDataBinding.llSecond.visibility = View.VISIBLE
        } else {
            viewDataBinding.clStart.visibility = View.VISIBLE
            viewDataBinding.llSecond.visibility = View.GONE
        }
        clearBackground()
        viewDataBinding.textProgress.text =
            "${questionIndex + 1} ${resources.getString(R.string.of)} ${data.series[testIndex].questions.size}"
        viewDataBinding.textTest.text = data.series[testIndex].short_title
        viewDataBinding.textQuestionTitle.text =
            "${questionIndex+1}. ${data.series[testIndex].questions[questionIndex].question}"
        // An empty image string hides the image view. Otherwise Glide loads the image into it.
        if(data.series[testIndex].questions[questionIndex].image.isNotEmpty()){
            viewDataBinding.imageQuestion.visibility = View.VISIBLE
            Glide.with(this).load(data.series[testIndex].questions[questionIndex].image).into(viewDataBinding.imageQuestion)
        }
        else
            viewDataBinding.imageQuestion.visibility = View.GONE

        viewDataBinding.cvExp.visibility = View.GONE
        if (resources.getBoolean(R.bool.isTablet)) {
            viewDataBinding.vLeft?.visibility = View.VISIBLE
            viewDataBinding.vRight?.visibility = View.VISIBLE
            viewDataBinding.answerA.maxWidth = fullMax
            viewDataBinding.answerB.maxWidth = fullMax
            viewDataBinding.answerC.maxWidth = fullMax
            viewDataBinding.answerD.maxWidth = fullMax
        }
        viewDataBinding.textExp.text =
            data.series[testIndex].questions[questionIndex].explanation
        // Rows whose answer text is null or empty are hidden, so questions with two or three
        // options show only those rows.
        viewDataBinding.llA.visibility =
            if (data.series[testIndex].questions[questionIndex].answerA.isNullOrEmpty())
                View.GONE
            else
                View.VISIBLE
        viewDataBinding.llB.visibility =
            if (data.series[testIndex].questions[questionIndex].answerB.isNullOrEmpty())
                View.GONE
            else
                View.VISIBLE
        viewDataBinding.llC.visibility =
            if (data.series[testIndex].questions[questionIndex].answerC.isNullOrEmpty())
                View.GONE
            else
                View.VISIBLE
        viewDataBinding.llD.visibility =
            if (data.series[testIndex].questions[questionIndex].answerD.isNullOrEmpty())
                View.GONE
            else
                View.VISIBLE
        viewDataBinding.answerA.text = data.series[testIndex].questions[questionIndex].answerA
        viewDataBinding.answerB.text = data.series[testIndex].questions[questionIndex].answerB
        viewDataBinding.answerC.text = data.series[testIndex].questions[questionIndex].answerC
        viewDataBinding.answerD.text = data.series[testIndex].questions[questionIndex].answerD
    }

    /**
     * Returns all four rows to their unselected look: white background, unchecked icon and gray
     * text. Both selection and reveal start from this.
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
        viewDataBinding.answerA.setTextColor(ContextCompat.getColor(this,R.color.grayMain))
        viewDataBinding.answerB.setTextColor(ContextCompat.getColor(this,R.color.grayMain))
        viewDataBinding.answerC.setTextColor(ContextCompat.getColor(this,R.color.grayMain))
        viewDataBinding.answerD.setTextColor(ContextCompat.getColor(this,R.color.grayMain))
    }

    /**
     * The icon follows the saved type's position in R.array.types. A type not in the array (index
     * -1) leaves the current icon unchanged.
     */
    private fun updateType() {
        val types = resources.getStringArray(R.array.types)
        val value = types.indexOf(CommonUtils.type)
        when(value){
            0 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_car)
            1 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_motor)
            2 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_cdl)
        }
    }

    /**
     * isLoading 1 shows the loader and 0 hides it. Error events are shown once each through
     * contentIfNotHandled, so a redelivered value does not show the snackbar again.
     */
    private fun observeEvent() {
        viewModel?.isLoading?.observe(this){
            when (it) {
                0 -> hideLoading()
                1 -> showLoading()
            }
        }
        viewModel?.apiErrorResponse?.observe(this) {
            it.contentIfNotHandled?.let {
                Snackbar.make(findViewById(android.R.id.content), it.message + " " + it.error, Snackbar.LENGTH_LONG).show()
            }
        }
        // Only the "success" value acts. It resets progress for the new data, redraws, rebuilds
        // testAdapter, and resizes the grid for the current series' question count.
        viewModel?.dataResponse?.observe(this) {
            when(it){
                "success" -> {
                    val data = Application.getInstance().currentData ?: return@observe
                    questionIndex = 0
                    showWrongAnswer = false
                    statusArray.clear()
                    updateProgressUI(false)
                    updateUI()
                    testAdapter = TestAdapter(data)
                    configureRvProgress()
                }
            }
        }
    }

    /**
     * Lists R.array.states. index stays -1 until a row is tapped, and until then the check follows
     * the saved CommonUtils.state. After a tap it follows the tapped row, and notifyDataSetChanged
     * redraws every row so only one is checked.
     */
    inner class StateAdapter :
        RecyclerView.Adapter<StateAdapter.ViewHolder>() {
        var index = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(this@TestActivity)
                .inflate(R.layout.item_select, parent, false)
            return ViewHolder(v)
        }

        /**
         * The count comes from the same resource array that bind reads names from, so positions
         * always line up.
         */
        override fun getItemCount(): Int = resources.getStringArray(R.array.states).size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)
                name.text = resources.getStringArray(R.array.states)[position]
                if (index == -1) {
                    val states = resources.getStringArray(R.array.states)
                    if (states.indexOf(CommonUtils.state) == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.grayMain
                            )
                        )
                    }
                } else if (index == position) {
                    imgCheck.visibility = View.VISIBLE
                    vBottom.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                } else {
                    imgCheck.visibility = View.INVISIBLE
                    vBottom.setBackgroundColor(
                        ContextCompat.getColor(
                            this@TestActivity,
                            R.color.grayMain
                        )
                    )
                }
                // The listener captures the position at bind time. Each rebind replaces it, so a
                // recycled row reports its current position.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Same selection pattern as StateAdapter over R.array.types, with the initial check following
     * the saved CommonUtils.type.
     */
    inner class TypeAdapter :
        RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
        var index = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(this@TestActivity)
                .inflate(R.layout.item_select, parent, false)
            return ViewHolder(v)
        }

        override fun getItemCount(): Int = resources.getStringArray(R.array.types).size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)
                name.text = resources.getStringArray(R.array.types)[position]
                if (index == -1) {
                    val types = resources.getStringArray(R.array.types)
                    if (types.indexOf(CommonUtils.type) == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.grayMain
                            )
                        )
                    }
                } else if (index == position) {
                    imgCheck.visibility = View.VISIBLE
                    vBottom.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                } else {
                    imgCheck.visibility = View.INVISIBLE
                    vBottom.setBackgroundColor(
                        ContextCompat.getColor(
                            this@TestActivity,
                            R.color.grayMain
                        )
                    )
                }
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Lists the series of the given data. Before any tap, the check follows the activity's
     * testIndex. The done handler copies index into testIndex.
     */
    inner class TestAdapter(var data: Data) :
        RecyclerView.Adapter<TestAdapter.ViewHolder>() {
        var index = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(this@TestActivity)
                .inflate(R.layout.item_select, parent, false)
            return ViewHolder(v)
        }

        override fun getItemCount(): Int = data.series.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)
                val title = data.series[position].title
                // Untitled series are numbered from 1: an empty title at position 2 shows the test
                // label followed by " 3".
                name.text = if (title.isEmpty()) resources.getString(R.string.test)+" ${position+1}" else title
                if (index == -1) {
                    if (testIndex == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(
                            ContextCompat.getColor(
                                this@TestActivity,
                                R.color.grayMain
                            )
                        )
                    }
                } else if (index == position) {
                    imgCheck.visibility = View.VISIBLE
                    vBottom.setBackgroundColor(ContextCompat.getColor(this@TestActivity, R.color.green))
                } else {
                    imgCheck.visibility = View.INVISIBLE
                    vBottom.setBackgroundColor(
                        ContextCompat.getColor(
                            this@TestActivity,
                            R.color.grayMain
                        )
                    )
                }
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Fills an answered progress cell pink (wrong or skipped) or gray, and rounds corners so the
     * answered cells form one outlined block in the five-column grid. cornerRadii pairs run
     * top-left, top-right, bottom-right, bottom-left. Example with 7 answered cells (0 to 6): cell
     * 0 rounds top-left, cell 4 rounds top-right and bottom-right, cell 5 rounds bottom-left, cell
     * 6 rounds bottom-right.
     */
    private fun setBackground(view:View, wrong:Boolean, value:Int){
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(if(wrong) ContextCompat.getColor(this,R.color.pink) else ContextCompat.getColor(this,R.color.gray6))
        // floatArray is a single radius in pixels from dpToPx(6). It is turned into a Float for
        // each rounded corner.
        val floatArray = CommonUtils.dpToPx(6)
        // First column. One answer rounds all corners. Up to five answers round the left side.
        // Otherwise, a cell with an answered cell five below rounds top-left only if it is cell 0.
        // A cell in the last answered row rounds its bottom-left, plus bottom-right when it is the
        // final answer.
        if(value % 5 == 0){
            if(statusArray.size == 1){
                shape.cornerRadii = floatArrayOf(floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat())
            }
            else if (statusArray.size <= 5)
            {
                shape.cornerRadii = floatArrayOf(floatArray.toFloat(), floatArray.toFloat(), 0f, 0f, 0f, 0f, floatArray.toFloat(), floatArray.toFloat())
            }
            else{
                if(value + 5 <= statusArray.size - 1){
                    if(value == 0)
                        shape.cornerRadii = floatArrayOf(floatArray.toFloat(), floatArray.toFloat(), 0f, 0f, 0f, 0f, 0f, 0f)
                    else
                        shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                } else {
                    if(value == statusArray.size - 1){
                        shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat())
                    }else {
                        shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, floatArray.toFloat(), floatArray.toFloat())
                    }
                }
            }
        }
        else if(value % 5 == 4){
            // Last column. Exactly five answers round the right side. Otherwise, cell 4 rounds
            // top-right and also bottom-right when no answered row follows. A later row-end cell
            // with no answered cell below rounds bottom-right.
            if(statusArray.size == 5)
            {
                shape.cornerRadii = floatArrayOf(0f, 0f, floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), 0f, 0f)
            }
            else {
                if(value + 5 <= statusArray.size - 1){
                    if(value == 4)
                        shape.cornerRadii = floatArrayOf(0f, 0f, floatArray.toFloat(), floatArray.toFloat(), 0f, 0f, 0f, 0f)
                    else
                        shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                }else {
                    if(value == 4){
                        shape.cornerRadii = floatArrayOf(0f, 0f, floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), 0f, 0f)
                    }else {
                        shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, floatArray.toFloat(), floatArray.toFloat(), 0f, 0f)
                    }
                }
            }
        }
        else {
            // Middle columns round only when holding the final answer: the top-right and
            // bottom-right while fewer than five answers fit in one row, and just the bottom-right
            // once earlier rows exist.
            if(statusArray.size < 5){
                if((statusArray.size-1) == value)
                    shape.cornerRadii = floatArrayOf(0f, 0f, floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), floatArray.toFloat(), 0f, 0f)
                else
                    shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            }else {
                if((statusArray.size-1) == value)
                    shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, floatArray.toFloat(), floatArray.toFloat(), 0f, 0f)
                else
                    shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            }
        }
        view.background = shape
    }

    /**
     * One cell per question of the current series. getItemCount reads testIndex on each call, so
     * after a series change notifyDataSetChanged is enough to resize it.
     */
    inner class ProgressAdapter :
        RecyclerView.Adapter<ProgressAdapter.ViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(this@TestActivity)
                .inflate(R.layout.item_progress, parent, false)
            return ViewHolder(v)
        }

        override fun getItemCount(): Int {
            val data = Application.getInstance().currentData?: return 0
            // Indexes the series with testIndex directly, relying on updateUI or
            // configureRvProgress having kept it in range.
            return data.series[testIndex].questions.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val textProgress = itemView.findViewById<TextView>(R.id.item_text_progress)
                textProgress.text = "${position + 1}"
                itemView.setBackgroundColor(Color.WHITE)
                // Answered cells take their look from statusArray: a correct answer gets gray text
                // on the gray shape, while wrong or skipped answers get white text on pink. Cells
                // beyond the answered count are plain white.
                if(position < statusArray.size){
                    if(statusArray[position] == 1) {
                        textProgress.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                        setBackground(itemView,false, position)
                    }
                    else {
                        textProgress.setTextColor(Color.WHITE)
                        setBackground(itemView,true, position)
                    }
                }else {
                    textProgress.setTextColor(ContextCompat.getColor(this@TestActivity, R.color.grayMain))
                    itemView.setBackgroundColor(Color.WHITE)
                }
            }
        }
    }
}
