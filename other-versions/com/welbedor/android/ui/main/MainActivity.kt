/*
 * Runs the main screen. It loads the current data through MainViewModel and shows the chosen
 * state, vehicle type and test, each of which the user can change in a list dialog. Every change
 * is saved through CommonUtils, the header is redrawn and viewModel.getData() is called again. A
 * "success" value on dataResponse then refreshes the screen from Application.instance.currentData.
 * Tablets show centred AlertDialogs with transparent windows, and phones show BottomSheetDialogs
 * built from the same layouts. The three inner adapters keep index at -1 until a row is tapped,
 * and the start button passes testIndex and the cheat flag to TestActivity.
 */
package com.welbedor.android.ui.main

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbedor.android.R
import com.welbedor.android.common.APIError
import com.welbedor.android.common.Application
import com.welbedor.android.common.CommonUtils
import com.welbedor.android.databinding.ActivityMainBinding
import com.welbedor.android.databinding.AdUnifiedBinding
import com.welbedor.android.model.Data
import com.welbedor.android.ui.base.BaseActivity
import com.welbedor.android.ui.base.Event
import com.welbedor.android.ui.landing.SplashActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

var currentNativeAd: NativeAd? = null

/**
 * viewDataBinding is used only through safe calls, so while it is null every view update and
 * listener setup in this class silently does nothing.
 */
class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Assigned when dataResponse reports "success" and again each time the test dialog opens; the
     * dialog's done handler reads it only after the dialog has assigned it.
     */
    private lateinit var testAdapter : TestAdapter
    /**
     * Replaced by a fresh instance each time the type dialog opens, so its index starts at -1 for
     * every dialog.
     */
    private var typeAdapter = TypeAdapter()
    private var stateAdapter = StateAdapter()
    var cheat = false
    /**
     * Position in data.series of the selected test. updateUI resets it to 0 when it points past
     * the end of the list, and the start button sends it to TestActivity.
     */
    var testIndex = 0
    var typeValue = "A"

    private var remoteConfig: FirebaseRemoteConfig? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getViewModel(): MainViewModel {
        return ViewModelProvider(this)[MainViewModel::class.java]
    }

    override fun getBindingVariable(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Application.instance.analyticService.setUpFromIntent(this)

        // Listeners and header text are set up before any request starts, and the observers are
        // attached before getCheatSheet and getData are called, so their responses reach the
        // handlers in observeEvent.
        initUI()
        observeEvent()
        viewModel.getCheatSheet()
        viewModel.getData()

        // Passing true forces a fresh installation token. The result is only logged and the token
        // itself is not kept.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d("Installations", "Installation auth token received")
            } else {
                Log.e("Installations", "Unable to get Installation auth token")
            }
        }

        // The completion callback is empty and loadAd is called straight away without waiting for
        // initialisation to finish.
        MobileAds.initialize(this) {}
        loadAd()
    }

    private fun populateNativeAdView(nativeAd: NativeAd, adView: AdUnifiedBinding) {
        val nativeAdView = adView.root
        nativeAdView.mediaView = adView.adMedia
        nativeAdView.headlineView = adView.adHeadline
        nativeAdView.bodyView = adView.adBody
        nativeAdView.callToActionView = adView.adCallToAction
        nativeAdView.iconView = adView.adAppIcon
        nativeAdView.priceView = adView.adPrice
        nativeAdView.starRatingView = adView.adStars
        nativeAdView.storeView = adView.adStore
        nativeAdView.advertiserView = adView.adAdvertiser


        adView.adHeadline.text = nativeAd.headline

        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null) {
            adView.adMedia.mediaContent = mediaContent
        }

        if (nativeAd.body == null) {
            adView.adBody.visibility = View.INVISIBLE
        } else {
            adView.adBody.visibility = View.VISIBLE
            adView.adBody.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.adCallToAction.visibility = View.INVISIBLE
        } else {
            adView.adCallToAction.visibility = View.VISIBLE
            adView.adCallToAction.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.adAppIcon.visibility = View.GONE
        } else {
            adView.adAppIcon.setImageDrawable(
                nativeAd.icon?.drawable
            )
            adView.adAppIcon.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.adPrice.visibility = View.INVISIBLE
        } else {
            adView.adPrice.visibility = View.VISIBLE
            adView.adPrice.text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.adStore.visibility = View.INVISIBLE
        } else {
            adView.adStore.visibility = View.VISIBLE
            adView.adStore.text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            adView.adStars.visibility = View.INVISIBLE
        } else {
            adView.adStars.rating = nativeAd.starRating!!.toFloat()
            adView.adStars.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.adAdvertiser.visibility = View.INVISIBLE
        } else {
            adView.adAdvertiser.text = nativeAd.advertiser
            adView.adAdvertiser.visibility = View.VISIBLE
        }

        nativeAdView.setNativeAd(nativeAd)

        val vc = nativeAd.mediaContent?.videoController

        if (vc != null && vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }
    }

    private fun refreshAd() {

        val builder = AdLoader.Builder(this, getString(R.string.ad_mobs_native))

        builder.forNativeAd { nativeAd ->
            if (isDestroyed || isFinishing || isChangingConfigurations) {
                nativeAd.destroy()
                return@forNativeAd
            }
            currentNativeAd?.destroy()
            currentNativeAd = nativeAd
            val unifiedAdBinding = AdUnifiedBinding.inflate(layoutInflater)
            populateNativeAdView(nativeAd, unifiedAdBinding)
            viewDataBinding?.adFrame?.removeAllViews()
            viewDataBinding?.adFrame?.addView(unifiedAdBinding.root)
        }

        val videoOptions = VideoOptions.Builder().setStartMuted(false).build()

        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val error =
                        "\n           domain: ${loadAdError.domain}, code: ${loadAdError.code}, message: ${loadAdError.message}\n          \""
                    Toast.makeText(
                        this@MainActivity,
                        "Failed to load native ad with error $error",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            })
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun loadAd() {
        // Requests a banner with a default AdRequest into the layout's adView; this does nothing
        // while the binding is null.
        viewDataBinding?.adView?.loadAd(AdRequest.Builder().build())
    }

    override fun onResume() {
        super.onResume()

        // Another screen sets this shared flag on Application. Clearing it before the refresh
        // means each time it is set causes exactly one header redraw and data reload.
        if(Application.instance.updateState) {
            Application.instance.updateState = false
            updateState()
            viewModel.getData()
        }
    }

    private fun initUI() {
        updateState()
        updateType()

        // The language switch is wired only on tablets. The flag shows English when
        // CommonUtils.lang is "en" and Spanish for any other value.
        if (resources.getBoolean(R.bool.isTablet)) {
            viewDataBinding?.ivLang?.setImageResource(if (CommonUtils.lang == "en") R.drawable.icon_flag_en else R.drawable.icon_flag_es)
            viewDataBinding?.clLang?.setOnClickListener {
                val dialog = AlertDialog.Builder(this).create()
                val dialogView = layoutInflater.inflate(R.layout.select_language, null)
                val llEn = dialogView.findViewById<View>(R.id.llEn)
                val llEs = dialogView.findViewById<View>(R.id.llEs)
                dialog.setView(dialogView)
                // Saves the language, applies the locale to this activity's Resources, and then
                // starts SplashActivity with FLAG_ACTIVITY_CLEAR_TOP so the screens are rebuilt
                // with the new strings; the dialog is not dismissed here.
                llEn.setOnClickListener {
                    CommonUtils.saveLang("en")
                    val res: Resources = resources
                    val dm: DisplayMetrics = res.displayMetrics
                    val conf: Configuration = res.configuration
                    conf.setLocale(Locale("en"))
                    res.updateConfiguration(conf, dm)
                    val newIntent = Intent(this, SplashActivity::class.java)
                    newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(newIntent)
                }
                llEs.setOnClickListener {
                    CommonUtils.saveLang("es")
                    val res: Resources = resources
                    val dm: DisplayMetrics = res.displayMetrics
                    val conf: Configuration = res.configuration
                    conf.setLocale(Locale("es"))
                    res.updateConfiguration(conf, dm)
                    val newIntent = Intent(this, SplashActivity::class.java)
                    newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(newIntent)
                }

                // A transparent window background lets the inflated layout's own background show
                // in place of the default dialog frame; the same step is repeated for every tablet
                // dialog below.
                val window = dialog.window
                if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.show()
            }
        }


        // The state picker reuses the select_test layout and replaces its title with the
        // select_the_state string.
        viewDataBinding?.buttonStateSelect?.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {

                val dialog = AlertDialog.Builder(this).create()
                val dialogView = layoutInflater.inflate(R.layout.select_test, null)

                dialog.setView(dialogView)
                val cancelButton = dialogView.findViewById<View>(R.id.cancel_test)
                val titleText = dialogView.findViewById<TextView>(R.id.text_title1)
                val doneText = dialogView.findViewById<View>(R.id.done_test)
                val rv = dialogView.findViewById<RecyclerView>(R.id.rvTest)
                titleText.text = resources.getString(R.string.select_the_state)

                cancelButton.setOnClickListener { dialog.dismiss() }
                val linearLayoutManager = LinearLayoutManager(this)
                rv.layoutManager = linearLayoutManager
                stateAdapter = StateAdapter()
                rv.adapter = stateAdapter
                doneText.setOnClickListener {
                    dialog.dismiss()
                    // An index of -1 means Done was pressed without tapping a row, so nothing is
                    // saved. Otherwise the index selects an entry of R.array.states, the same
                    // array StateAdapter lists, so row positions and array positions line up.
                    if (stateAdapter.index != -1) {
                        val id =
                            resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(id)
                        updateState()
                        viewModel.getData()
                    }
                }

                val window = dialog.window
                if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)

                dialog.setContentView(R.layout.select_test)
                // BottomSheetDialog.findViewById returns nullable views, which is why the !!
                // operators follow. Each id must exist in select_test, or opening the sheet throws
                // a NullPointerException.
                val cancelButton = dialog.findViewById<View>(R.id.cancel_test)
                val titleText = dialog.findViewById<TextView>(R.id.text_title1)
                val doneText = dialog.findViewById<View>(R.id.done_test)
                val rv = dialog.findViewById<RecyclerView>(R.id.rvTest)
                titleText!!.text = resources.getString(R.string.select_the_state)

                cancelButton!!.setOnClickListener { dialog.dismiss() }
                val linearLayoutManager = LinearLayoutManager(this)
                rv!!.layoutManager = linearLayoutManager
                stateAdapter = StateAdapter()
                rv.adapter = stateAdapter
                doneText!!.setOnClickListener {
                    dialog.dismiss()
                    if (stateAdapter.index != -1) {
                        val id =
                            resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(id)
                        updateState()
                        viewModel.getData()
                    }
                }

                dialog.show()
            }
        }

        // The type picker follows the same pattern as the state picker, using the select_type
        // layout and TypeAdapter.
        viewDataBinding?.imageType?.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val dialogView = layoutInflater.inflate(R.layout.select_type, null)
                dialog.setView(dialogView)
                val cancelButton = dialogView.findViewById<View>(R.id.cancel_type)
                val doneText = dialogView.findViewById<View>(R.id.done_type)
                val rv = dialogView.findViewById<RecyclerView>(R.id.recyclerView)

                cancelButton.setOnClickListener { dialog.dismiss() }
                val linearLayoutManager = LinearLayoutManager(this)
                rv.layoutManager = linearLayoutManager
                typeAdapter = TypeAdapter()
                rv.adapter = typeAdapter
                doneText.setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        // The tapped position indexes R.array.types, the array TypeAdapter shows,
                        // and that entry is saved as the type.
                        val id = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(id)
                        updateType()
                        viewModel.getData()
                    }
                }

                val window = dialog.window
                if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_type)
                val cancelButton = dialog.findViewById<View>(R.id.cancel_type)
                val doneText = dialog.findViewById<View>(R.id.done_type)
                val rv = dialog.findViewById<RecyclerView>(R.id.recyclerView)

                cancelButton!!.setOnClickListener { dialog.dismiss() }
                val linearLayoutManager = LinearLayoutManager(this)
                rv!!.layoutManager = linearLayoutManager
                typeAdapter = TypeAdapter()
                rv.adapter = typeAdapter
                doneText!!.setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        val id = resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(id)
                        updateType()
                        viewModel.getData()
                    }
                }

                dialog.show()
            }
        }
        // Moves forward through three types. From index 2 the next index is 3, which wraps to 0. A
        // stored type missing from the array gives indexOf -1, so pressing next selects index 0.
        viewDataBinding?.typeNext?.setOnClickListener {
            val types = resources.getStringArray(R.array.types)
            var index = types.indexOf(CommonUtils.type)
            index += 1
            if (index > 2) index = 0
            val id = resources.getStringArray(R.array.types)[index]
            CommonUtils.saveType(id)
            updateType()
            viewModel.getData()
        }
        // Moves backward. From index 0 the next index is -1, which wraps to 2. A stored type
        // missing from the array gives -1 - 1 = -2, which also wraps to 2.
        viewDataBinding?.typePrev?.setOnClickListener {
            val types = resources.getStringArray(R.array.types)
            var index = types.indexOf(CommonUtils.type)
            index -= 1
            if (index < 0) index = 2
            val id = resources.getStringArray(R.array.types)[index]
            CommonUtils.saveType(id)
            updateType()
            viewModel.getData()
        }

        viewDataBinding?.buttonTestSelect?.setOnClickListener {
            // The test picker needs loaded data, so tapping it does nothing until currentData is
            // set.
            val data = Application.instance.currentData ?: return@setOnClickListener
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val dialogView = layoutInflater.inflate(R.layout.select_test, null)
                dialog.setView(dialogView)
                val cancelButton = dialogView.findViewById<View>(R.id.cancel_test)
                val doneText = dialogView.findViewById<View>(R.id.done_test)
                val rv = dialogView.findViewById<RecyclerView>(R.id.rvTest)

                cancelButton.setOnClickListener { dialog.dismiss() }
                doneText.setOnClickListener {
                    dialog.dismiss()
                    // The tapped row becomes testIndex only on Done, and updateUI then redraws the
                    // test details.
                    if (testAdapter.index != -1) {
                        testIndex = testAdapter.index
                        updateUI()
                    }
                }
                val linearLayoutManager = LinearLayoutManager(this)
                rv.layoutManager = linearLayoutManager
                testAdapter =
                    TestAdapter(data)
                rv.adapter = testAdapter

                val window = dialog.window
                if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.show()
            } else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                val cancelButton = dialog.findViewById<View>(R.id.cancel_test)
                val doneText = dialog.findViewById<View>(R.id.done_test)
                val rv = dialog.findViewById<RecyclerView>(R.id.rvTest)

                cancelButton!!.setOnClickListener { dialog.dismiss() }
                doneText!!.setOnClickListener {
                    dialog.dismiss()
                    if (testAdapter.index != -1) {
                        testIndex = testAdapter.index
                        updateUI()
                    }
                }
                val linearLayoutManager = LinearLayoutManager(this)
                rv!!.layoutManager = linearLayoutManager
                testAdapter =
                    TestAdapter(data)
                rv.adapter = testAdapter

                dialog.show()
            }
        }

        // Logs the "cheatsheet_bluebar" analytics event and passes the same name to
        // safeOpenCheatSheet.
        viewDataBinding?.btnCheat?.setOnClickListener {
            Firebase.analytics.logEvent("cheatsheet_bluebar", null)
            safeOpenCheatSheet("cheatsheet_bluebar")
        }

        viewDataBinding?.start?.setOnClickListener {
            // Starting a test needs loaded data, so the tap is ignored until currentData is set.
            Application.instance.currentData ?: return@setOnClickListener
            val intent = Intent(this, TestActivity::class.java)
            intent.putExtra("testIndex", testIndex)
            // The cheat extra is true only while the cvCheat view is visible on this screen.
            intent.putExtra("cheat", viewDataBinding?.cvCheat?.visibility == View.VISIBLE)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        // The banner's child views can never take focus.
        viewDataBinding?.adView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    private fun updateState() {
        // Tablets show the full state text from CommonUtils.state and phones show
        // CommonUtils.stateID. The title and subtitle always insert the full state into their
        // format strings.
        viewDataBinding?.textState?.text = if (resources.getBoolean(R.bool.isTablet)) CommonUtils.state else CommonUtils.stateID
        viewDataBinding?.textTitle?.text =
            String.format(resources.getString(R.string.driver_examination), CommonUtils.state)
        viewDataBinding?.textSubTitle?.text =
            String.format(resources.getString(R.string.from_the), CommonUtils.state)
    }

    private fun updateType() {
        val typeOptions =
            resources.getStringArray(
                R.array.types
            )
        // The type's position in R.array.types picks the icon: 0 is car, 1 is motor and 2 is cdl.
        // A type not found in the array gives -1, which leaves the current image unchanged.
        val index = typeOptions.indexOf(CommonUtils.type)
        when (index) {
            0 -> viewDataBinding?.imageType?.setImageResource(R.drawable.icon_car)
            1 -> viewDataBinding?.imageType?.setImageResource(R.drawable.icon_motor)
            2 -> viewDataBinding?.imageType?.setImageResource(R.drawable.icon_cdl)
        }
    }

    private fun updateUI() {
        // Returns without touching the views when no data has been loaded.
        val data = Application.instance.currentData ?: return

        viewDataBinding?.textTestCount?.text = data.nbtests.toString() + " " + resources.getString(R.string.tests)
        // With an empty series list only the test count is shown, and the method returns before
        // any indexing.
        if (data.series.isEmpty()) return
        // With 3 series and testIndex 5, 3 - 1 = 2 is less than 5, so testIndex resets to 0 before
        // it is used to index the list.
        if (data.series.size - 1 < testIndex) testIndex = 0
        viewDataBinding?.textTestTitle?.text = data.series[testIndex].title
        viewDataBinding?.textQuestionCount?.text = data.series[testIndex].questions.size.toString()
        // The score is the number of questions minus nberrors. For example, 40 questions with 3
        // errors show 37.
        viewDataBinding?.textScore?.text =
            (data.series[testIndex].questions.size - data.series[testIndex].nberrors).toString()
        viewDataBinding?.textTest?.text = data.series[testIndex].short_title
    }

    private fun observeEvent() {
        // 0 hides the loading indicator, 1 shows it
        viewModel.isLoading.observe(this, Observer<Int> {
            when (it) {
                0 -> {
                    hideLoading()
                }
                1 -> {
                    showLoading()
                }
            }
        })
        // Shows a long Snackbar with the error's message and error text on the activity's content
        // view, but only when getContentIfNotHandled returns content.
        viewModel.apiErrorResponse.observe(this, Observer<Event<APIError>> {
            it.getContentIfNotHandled()
                ?.let { it1 ->
                    Snackbar.make(findViewById(android.R.id.content), it1.message + " " + it1.error, Snackbar.LENGTH_LONG)
                        .show()
                }
        })

        viewModel.cheatResponse.observe(this, Observer {
            // The cheat flag becomes true only for the exact string "1"; any other value,
            // including null, sets it to false.
            cheat = it == "1"
        })

        viewModel.dataResponse.observe(this, Observer {
            // Only the literal "success" triggers a redraw. The adapter is rebuilt around the
            // latest data, and if currentData is null the return skips this, leaving the previous
            // adapter in place.
            if (it == "success") {
                updateUI()
                testAdapter = TestAdapter(Application.instance.currentData ?: return@Observer)
            }
        })
    }

    /**
     * Lists one row per entry in data.series, marking the highlighted row with a check mark and a
     * green bottom line and the others in grayMain.
     */
    inner class TestAdapter(var data: Data) : RecyclerView.Adapter<TestAdapter.ViewHolder>() {
        /**
         * Stays -1 until a row is tapped. Callers treat -1 as no new choice.
         */
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(this@MainActivity).inflate(R.layout.item_select, parent, false)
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
                val name: TextView = itemView.findViewById(R.id.name)
                val checkView: View = itemView.findViewById(R.id.img_check)
                val bottomView: View = itemView.findViewById(R.id.v_bottom)

                val title = data.series[position].title
                // An empty title falls back to the test string plus the one-based position, so the
                // row at position 0 reads as that string followed by 1.
                name.text =
                    if (title.isEmpty()) resources.getString(R.string.test) + " " + (position + 1)
                    else title

                // Before any tap the highlight follows the activity's testIndex. After a tap it
                // follows the tapped row.
                if (index == -1) {
                    if (testIndex == position) {
                        checkView.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.green
                            )
                        )
                    } else {
                        checkView.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.grayMain
                            )
                        )
                    }
                } else {
                    if (index == position) {
                        checkView.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.green
                            )
                        )
                    } else {
                        checkView.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.grayMain
                            )
                        )
                    }
                }

                // The tap stores the position captured when this row was bound, then rebinds every
                // row so exactly one row stays highlighted.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * Lists every entry of R.array.states, reading the array on each call. Before a tap it
     * highlights the row whose text equals CommonUtils.state.
     */
    inner class StateAdapter : RecyclerView.Adapter<StateAdapter.ViewHolder>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(this@MainActivity).inflate(R.layout.item_select, parent, false)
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
                val name: TextView = itemView.findViewById(R.id.name)
                val checkView: View = itemView.findViewById(R.id.img_check)
                val bottomView: View = itemView.findViewById(R.id.v_bottom)

                name.text = resources.getStringArray(R.array.states)[position]
                if (index == -1) {
                    // If CommonUtils.state is not in the array, indexOf returns -1 and no row is
                    // highlighted until one is tapped.
                    if (resources.getStringArray(R.array.states).indexOf(CommonUtils.state) == position) {
                        checkView.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.green
                            )
                        )
                    } else {
                        checkView.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.grayMain
                            )
                        )
                    }
                } else {
                    if (index == position) {
                        checkView.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.green
                            )
                        )
                    } else {
                        checkView.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.grayMain
                            )
                        )
                    }
                }

                // The tap stores this row's position and rebinds every row, moving the highlight
                // to the tapped state.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * Lists every entry of R.array.types. Before a tap it highlights the row matching
     * CommonUtils.type.
     */
    inner class TypeAdapter : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
        var index = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(this@MainActivity).inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return resources.getStringArray(R.array.types).size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val name: TextView = itemView.findViewById(R.id.name)
                val checkView: View = itemView.findViewById(R.id.img_check)
                val bottomView: View = itemView.findViewById(R.id.v_bottom)

                name.text = resources.getStringArray(R.array.types)[position]
                if (index == -1) {
                    // A stored type that is not in the array gives indexOf -1, so no row is
                    // highlighted until one is tapped.
                    if (resources.getStringArray(R.array.types).indexOf(CommonUtils.type) == position) {
                        checkView.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.green
                            )
                        )
                    } else {
                        checkView.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.grayMain
                            )
                        )
                    }
                } else {
                    if (index == position) {
                        checkView.visibility = View.VISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.green
                            )
                        )
                    } else {
                        checkView.visibility = View.INVISIBLE
                        bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.grayMain
                            )
                        )
                    }
                }

                // The tap stores this row's position and rebinds every row, moving the highlight
                // to the tapped type.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }
}
