/*
 * Runs the home screen of a driving-test practice app, where the user picks a state, a vehicle
 * type and a practice test, sees that test's figures and launches it. It also hosts a banner ad, a
 * language picker on tablets and a hidden entry to developer settings. Every state or type choice
 * follows the same path: it is saved through CommonUtils, the header labels are refreshed, and the
 * view model is asked to reload data. When the view model reports "success", updateUI reads
 * BaseApplication.instance.currentData and fills the test summary. The three inner adapters share
 * one row layout and one rule: index -1 means "show the saved choice", a tap marks a pending
 * choice, and the dialog's Done button commits it.
 */
package com.welbedor.android.shared.ui.main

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
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbedor.android.shared.BR
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.common.Constant
import com.welbedor.android.shared.databinding.ActivityMainBinding
import com.welbedor.android.shared.dev.DevSettingsActivity
import com.welbedor.android.shared.model.Data
import com.welbedor.android.shared.ui.base.BaseActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

var currentNativeAd: NativeAd? = null

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>(){

    /**
     * Position in currentData.series of the test shown and launched; the test picker sets it,
     * updateUI resets it to 0 when it falls outside the series list, and the start button sends it
     * to TestActivity.
     */
    var testIndex = 0
    var typeValue = "A"
    private var typeAdapter = TypeAdapter()
    private var stateAdapter = StateAdapter()
    /**
     * Set to true only when the view model's cheat-sheet response equals "1".
     */
    var cheat = false
    /**
     * Assigned when data arrives successfully and again each time the test picker opens, so it
     * holds an adapter built on the latest Data before its Done handler reads index.
     */
    private lateinit var testAdapter: TestAdapter
    private var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Tells the base class which data binding variable receives the view model.
     */
    override val bindingVariable: Int
        get() = BR.viewModel
    override val layoutId: Int
        get() = R.layout.activity_main
    /**
     * ViewModelProvider hands back the same activity-scoped instance on every access, so repeated
     * reads of this getter share one MainViewModel.
     */
    override val viewModel: MainViewModel
        get() = ViewModelProvider(this).get(MainViewModel::class.java)

    /**
     * Order matters: views and their listeners are wired first, observers are attached next, and
     * only then are the cheat-sheet and data requests fired, so their responses find observers
     * waiting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initUI()
        observeEvent()
        viewModel.getCheatSheet()
        viewModel.getData()
        MobileAds.initialize(this) {}
    }

    /**
     * Ensures the banner is built at most once, even though loadAd runs on every layout pass of
     * the ad container.
     */
    private var hasLaidOutAds = false

    /**
     * Builds the banner ad lazily, once the container has a real width, because the adaptive size
     * is computed from that width.
     */
    private fun loadAd() {
        if (Constant.DEBUG_NO_ADS) return
        if (hasLaidOutAds) return
        // A width of 0 means the container has not been laid out yet; the call returns and the
        // next layout change tries again without setting hasLaidOutAds.
        if (viewDataBinding.adContainer.width == 0) return
        hasLaidOutAds = true
        // With the split test on, the width is turned from pixels into dp for an inline adaptive
        // banner capped at the medium-rectangle height; for example 1080 px at density 2.75 gives
        // 392 dp wide. Otherwise the fixed medium rectangle is used.
        val size = if (BaseApplication.instance.splitTestService.adsUseAdaptiveBannerSizeFixedHeight()) {
            val densityPixels = viewDataBinding.adContainer.measuredWidth / resources.displayMetrics.density
            AdSize.getInlineAdaptiveBannerAdSize(
                densityPixels.toInt(),
                AdSize.MEDIUM_RECTANGLE.height
            )
        }
        else {
            AdSize.MEDIUM_RECTANGLE
        }
        val adView = AdView(this)
        adView.adUnitId = BaseApplication.instance.adIdBundle.bannerAdId
        adView.setAdSize(size)
        // The view is added before its layoutParams are touched, because adding it to the
        // container is what gives it a non-null params object to edit.
        viewDataBinding.adContainer.addView(adView)
        adView.layoutParams = adView.layoutParams.apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The slot height is pinned to the medium-rectangle height in pixels in both branches,
            // so the layout does not jump between sizes.
            height = AdSize.MEDIUM_RECTANGLE.getHeightInPixels(this@MainActivity)
        }
        adView.adListener = object: AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
            }
        }

        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Another screen can set BaseApplication.instance.updateState; on returning here the flag is
     * cleared first so the header refresh and data reload happen once per request.
     */
    override fun onResume() {
        super.onResume()

        if (BaseApplication.instance.updateState) {
            BaseApplication.instance.updateState = false
            updateState()
            viewModel.getData()
        }
    }

    /**
     * Fills the header from saved choices and wires every control on the screen; it runs once,
     * from onCreate.
     */
    private fun initUI() {
        updateState()

        updateType()


        viewDataBinding.topAppIcon?.setImageResource(BaseApplication.instance.squareIconResource())

        // The language switch exists only on tablet layouts, which is also why the icon and the
        // container are reached with safe calls.
        if (resources.getBoolean(R.bool.isTablet)) {
            viewDataBinding.ivLang?.setImageResource(
                if (CommonUtils.getLang() == "en")
                    R.drawable.icon_flag_en
                else
                    R.drawable.icon_flag_es)

            viewDataBinding.clLang?.setOnClickListener {
                val dialog = AlertDialog.Builder(this).create()
                val dialogView = layoutInflater.inflate(R.layout.select_language, null)
                val llEn = dialogView.findViewById<View>(R.id.llEn)
                val llEs = dialogView.findViewById<View>(R.id.llEs)

                dialog.setView(dialogView)

                // Saves the language, applies its locale to this activity's resources and then
                // asks the application to restart the app so every screen picks up the new
                // strings.
                llEn.setOnClickListener {
                    CommonUtils.saveLang("en")
                    val res: Resources = resources
                    val dm: DisplayMetrics = res.displayMetrics
                    val conf: Configuration = res.configuration
                    conf.setLocale(Locale("en"))
                    res.updateConfiguration(conf, dm)
                    BaseApplication.instance.resetApp(this)
                }

                llEs.setOnClickListener {
                    CommonUtils.saveLang("es")
                    val res: Resources = resources
                    val dm: DisplayMetrics = res.displayMetrics
                    val conf: Configuration = res.configuration
                    conf.setLocale(Locale("es"))
                    res.updateConfiguration(conf, dm)
                    BaseApplication.instance.resetApp(this)
                }

                val window = dialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            }
        }
        // Tablets get a centered AlertDialog and phones get a bottom sheet, but both inflate the
        // same select_test layout, retitled for states, and run the same Done logic.
        viewDataBinding.buttonStateSelect.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val dialogView =
                    layoutInflater.inflate(R.layout.select_test, null)
                dialog.setView(dialogView)
                val tvCancel = dialogView.findViewById<View>(R.id.cancel_test)
                val tvTitle = dialogView.findViewById<TextView>(R.id.text_title1)
                val tvDone = dialogView.findViewById<View>(R.id.done_test)
                val rvtest = dialogView.findViewById<RecyclerView>(R.id.rvTest)
                tvTitle.text = resources.getString(R.string.select_the_state)
                tvCancel.setOnClickListener { dialog.dismiss() }

                rvtest.layoutManager = LinearLayoutManager(this)
                // A new adapter each time resets index to -1, so the list opens with the currently
                // saved state checked rather than a pick left over from an earlier dialog.
                stateAdapter = StateAdapter()
                rvtest.adapter = stateAdapter

                tvDone.setOnClickListener {
                    dialog.dismiss()
                    // Index -1 means no row was tapped, so Done then just closes the dialog
                    // without saving or reloading anything.
                    if (stateAdapter.index != -1) {
                        // The tapped row position maps straight into the states array, because the
                        // adapter lists that same array in the same order.
                        val state =
                            resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(state)
                        updateState()
                        viewModel.getData()
                    }
                }

                val window = dialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.show()
            }
            else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                // Views in a bottom sheet are looked up through the dialog, whose findViewById is
                // nullable, hence the non-null assertions and casts.
                val tvCancel = dialog.findViewById<View>(R.id.cancel_test)!!
                val tvTitle = dialog.findViewById<View>(R.id.text_title1) as TextView
                val tvDone = dialog.findViewById<View>(R.id.done_test)!!
                val rvtest = dialog.findViewById<View>(R.id.rvTest) as RecyclerView
                tvTitle.text = resources.getString(R.string.select_the_state)
                tvCancel.setOnClickListener { dialog.dismiss() }
                rvtest.layoutManager = LinearLayoutManager(this)
                stateAdapter = StateAdapter()
                rvtest.adapter = stateAdapter
                tvDone.setOnClickListener {
                    dialog.dismiss()
                    if (stateAdapter.index != -1) {
                        val state =
                            resources.getStringArray(R.array.states)[stateAdapter.index]
                        CommonUtils.saveState(state)
                        updateState()
                        viewModel.getData()
                    } }
                dialog.show()
            }
        }

        // Picks the vehicle type with the same tablet-dialog or phone-bottom-sheet split as the
        // state picker, using the select_type layout and the types array.
        viewDataBinding.imageType.setOnClickListener {
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val dialogView =
                    layoutInflater.inflate(R.layout.select_type, null)
                dialog.setView(dialogView)

                val tvCancel = dialogView.findViewById<View>(R.id.cancel_type)!!
                val tvDone = dialogView.findViewById<View>(R.id.done_type)!!
                val rvtest = dialogView.findViewById<RecyclerView>(R.id.recyclerView)!!

                tvCancel.setOnClickListener { dialog.dismiss() }
                rvtest.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                rvtest.adapter = typeAdapter


                tvDone.setOnClickListener {
                    dialog.dismiss()
                    // Only a tapped row is committed; the saved type is then refreshed on screen
                    // by updateType, which also refreshes the state labels, and the data is
                    // reloaded for the new type.
                    if (typeAdapter.index != -1) {
                        val type =
                            resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(type)
                        updateType()
                        viewModel.getData()
                    }
                }
                val window = dialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            }
            else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_type)
                val tvCancel = dialog.findViewById<View>(R.id.cancel_type)!!
                val tvDone = dialog.findViewById<View>(R.id.done_type)!!
                val rvtest = dialog.findViewById<View>(R.id.recyclerView) as RecyclerView
                tvCancel.setOnClickListener { dialog.dismiss() }

                rvtest.layoutManager = LinearLayoutManager(this)
                typeAdapter = TypeAdapter()
                rvtest.adapter = typeAdapter

                tvDone.setOnClickListener {
                    dialog.dismiss()
                    if (typeAdapter.index != -1) {
                        val type =
                            resources.getStringArray(R.array.types)[typeAdapter.index]
                        CommonUtils.saveType(type)
                        updateType()
                        viewModel.getData()
                    } }
                dialog.show()
            }
        }

        // Steps forward through the types array and wraps after the third entry; a saved type
        // missing from the array gives indexOf -1, so index 0 is used. The wrap bounds assume
        // exactly three types.
        viewDataBinding.typeNext.setOnClickListener {
            var index = resources.getStringArray(R.array.types).indexOf(CommonUtils.getType()) + 1
            if (index > 2) index = 0
            val type = resources.getStringArray(R.array.types)[index]
            CommonUtils.saveType(type)
            updateType()
            viewModel.getData()
        }

        // Steps backward with wrap-around: from index 0 it goes to 2, and a saved type missing
        // from the array gives -2, which is also replaced by 2.
        viewDataBinding.typePrev.setOnClickListener {
            var index =
                resources.getStringArray(R.array.types).indexOf(CommonUtils.getType()) - 1
            if (index < 0) index = 2
            val type = resources.getStringArray(R.array.types)[index]
            CommonUtils.saveType(type)
            updateType()
            viewModel.getData()
        }


        // Does nothing until data has loaded, since the test list is built from
        // currentData.series.
        viewDataBinding.buttonTestSelect.setOnClickListener {
            val data = BaseApplication.instance.currentData ?: return@setOnClickListener
            if (resources.getBoolean(R.bool.isTablet)) {
                val dialog = AlertDialog.Builder(this).create()
                val dialogView = layoutInflater.inflate(R.layout.select_test, null)
                dialog.setView(dialogView)

                val tvCancel = dialogView.findViewById<View>(R.id.cancel_test)
                val tvDone = dialogView.findViewById<View>(R.id.done_test)
                val recyclerView = dialogView.findViewById<RecyclerView>(R.id.rvTest)

                tvCancel.setOnClickListener { dialog.dismiss() }
                tvDone.setOnClickListener {
                    dialog.dismiss()
                    // Done commits the tapped test into testIndex and redraws the summary without
                    // reloading, because the test list belongs to data that is already loaded.
                    if (testAdapter.index != -1) {
                        testIndex = testAdapter.index
                        updateUI()
                    }
                }

                recyclerView.layoutManager = LinearLayoutManager(this)
                // Built from the data captured when the button was tapped, and with index -1 the
                // row matching the current testIndex is checked.
                testAdapter = TestAdapter(data)
                recyclerView.adapter = testAdapter

                val window = dialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.show()
            }
            else {
                val dialog = BottomSheetDialog(this)
                dialog.setContentView(R.layout.select_test)
                val tvCancel = dialog.findViewById<View>(R.id.cancel_test)!!
                val tvDone = dialog.findViewById<View>(R.id.done_test)!!
                val rvtest = dialog.findViewById<View>(R.id.rvTest) as RecyclerView

                tvCancel.setOnClickListener { dialog.dismiss() }
                tvDone.setOnClickListener {
                    dialog.dismiss()
                    if (testAdapter.index != -1) {
                        testIndex = testAdapter.index
                        updateUI()
                    } }
                rvtest.layoutManager = LinearLayoutManager(this)
                testAdapter = TestAdapter(data)
                rvtest.adapter = testAdapter

                dialog.show()
            }
        }


        // Logs the analytics event under the same name that is passed on to safeOpenCheatSheet.
        viewDataBinding.btnCheat.setOnClickListener {
            Firebase.analytics.logEvent("cheatsheet_bluebar", null)
            safeOpenCheatSheet("cheatsheet_bluebar")
        }


        // Ignored until data is loaded; the cheat extra reflects whether the cheat-sheet card is
        // currently visible, not the cheat field.
        viewDataBinding.start.setOnClickListener {
            if (BaseApplication.instance.currentData == null) return@setOnClickListener
            val intent = Intent(this, TestActivity::class.java)
            intent.putExtra("testIndex", testIndex)
            intent.putExtra("cheat", viewDataBinding.cvCheat.visibility == View.VISIBLE)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        // Every layout change calls loadAd, and loadAd's own guards keep the banner to a single
        // build once the container has a width.
        viewDataBinding.adContainer.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            loadAd()
        }

        // Keeps the ad view and its children from taking focus inside the container.
        viewDataBinding.adContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // Long press is consumed either way; when developer mode is already on it does nothing,
        // otherwise it asks for a password.
        viewDataBinding.buttonDevMode?.setOnLongClickListener {
            if (BaseApplication.instance.keyStoreService.isDevMode()) return@setOnLongClickListener true

            val builder = AlertDialog.Builder(this)
            val input = EditText(this)
            builder.setTitle("Developer mode")
                .setMessage("You are attempting to enable developer mode. Please enter the password.")
                .setPositiveButton("Enter") { _, _ ->
                    val text: String = input.text?.toString() ?: ""

                    // Only an exact match enables developer mode, and the user is told to restart
                    // for it to take effect; any other text closes the dialog silently.
                    if (text == "DEV_MODE_PASSWORD_PLACEHOLDER") {
                        BaseApplication.instance.keyStoreService.activateDevMode()
                        Toast.makeText(this, "Please restart the app", Toast.LENGTH_LONG).show()
                    }
                }
                .setNegativeButton("Cancel") { _, _ -> }
                .setView(input)
            val dialog = builder.create()
            dialog.show()
            // The dialog is shown first because AlertDialog creates its buttons only then, and
            // getButton is needed to recolor them.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.primaryColor))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(R.color.primaryColor))

            true
        }

        // Long press opens developer settings only when developer mode is on; the event is
        // consumed in both cases.
        viewDataBinding.buttonTestSelect.setOnLongClickListener {
            if (!BaseApplication.instance.keyStoreService.isDevMode()) return@setOnLongClickListener true
            startActivity(Intent(this, DevSettingsActivity::class.java))

            true
        }

        // Apps that do not allow type changes hide the type controls: INVISIBLE keeps the arrows'
        // and icon's space in the layout, while the optional container is removed with GONE.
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
     * Refreshes the state label and the title and subtitle, which combine the saved state with the
     * type name; tablets show the full state name, phones the state ID.
     */
    private fun updateState() {
        viewDataBinding.textState.text =
            if (resources.getBoolean(R.bool.isTablet))
                CommonUtils.getState()
            else
                CommonUtils.getStateID()

        viewDataBinding.textTitle.text = String.format(
            resources.getString(R.string.driver_examination),
            CommonUtils.getState(),
            CommonUtils.getTypeName(this, true)
        )

        viewDataBinding.textSubTitle.text = String.format(
            resources.getString(R.string.from_the),
            CommonUtils.getState(),
            CommonUtils.getTypeName(this)
        )
    }

    /**
     * Updates the type headline and icon, then calls updateState because the title and subtitle
     * also contain the type name.
     */
    private fun updateType() {
        viewDataBinding.textView12.text =
            String.format(
                getString(R.string.ace_your),
                CommonUtils.getTypeName(
                    this,
                    true
                )
            )
        // The icon follows the type's position in the types array; a saved type not found there
        // (index -1) leaves the current icon unchanged.
        when (resources.getStringArray(R.array.types).indexOf(
            CommonUtils
            .getType())) {
            0 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_car)
            1 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_motor)
            2 -> viewDataBinding.imageType.setImageResource(R.drawable.icon_cdl)
        }

        updateState()
    }

    /**
     * Fills the test summary from currentData; the test count is shown even when the series list
     * is empty, but the per-test fields are then left as they were.
     */
    private fun updateUI() {
        val data = BaseApplication.instance.currentData ?: return
        viewDataBinding.textTestCount.text =
            data.nbtests.toString() + " " + resources.getString(R.string.tests)
        if (data.series.isEmpty()) return
        // Resets a stale selection; for example with 3 tests and testIndex 5 the first test is
        // shown instead.
        if (data.series.size - 1 < testIndex) testIndex = 0
        viewDataBinding.textTestTitle.text = data.series[testIndex].title
        viewDataBinding.textQuestionCount.text = data.series[testIndex].questions
            .size.toString()
        // The score is the question count minus the error count; 30 questions with 4 errors shows
        // 26.
        viewDataBinding.textScore.text = (data.series[testIndex].questions
            .size -
                data.series[testIndex].nberrors).toString()
        viewDataBinding.textTest.text = data.series[testIndex].getBestShortTitle()
    }

    /**
     * Connects the view model's LiveData to the screen; each observer is tied to this activity's
     * lifecycle.
     */
    private fun observeEvent() {
        viewModel.isLoading.observe(this) {
            when (it) {
                // Only 0 and 1 change the spinner; any other value leaves it as it is.
                0 -> hideLoading()
                1 -> showLoading()
                else -> {}
            }
        }
        viewModel.apiErrorResponse.observe(this) {
            // contentIfNotHandled is null when there is nothing to report, and then no snackbar is
            // shown.
            it.contentIfNotHandled?.apply {
                Snackbar.make(
                    findViewById(android.R.id.content),
                    this.message + " " + this.error,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        viewModel.cheatResponse.observe(this) {
            cheat = it == "1"
        }

        viewModel.dataResponse.observe(this) {
            // Any value other than "success" is ignored; on success the summary is redrawn and the
            // test adapter is rebuilt on the fresh data.
            if (it == "success") {
                updateUI()
                val data = BaseApplication.instance.currentData ?: return@observe
                testAdapter = TestAdapter(data)
            }
        }
    }

    /**
     * Lists every entry of the states array with a check mark on one row.
     */
    inner class StateAdapter : RecyclerView.Adapter<StateAdapter.ViewHolder>() {
        /**
         * Row position the user tapped in this dialog, or -1 while nothing has been tapped yet.
         */
        var index = -1
        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Create a new view, which defines the UI of the list item
            val view: View = LayoutInflater.from(this@MainActivity).inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        // Return the size of your dataset (invoked by the layout manager)
        override fun getItemCount(): Int {
            // Reads the states array from resources, so the list length always matches the names
            // shown and the array used by Done.
            return resources.getStringArray(R.array.states).size
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        inner class ViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Until a row is tapped, the check follows the state saved in CommonUtils; after a tap
             * it follows index, so exactly one row shows green with its check.
             */
            fun bind(position: Int) {
                val tvName = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)
                tvName.text = resources.getStringArray(R.array.states)[position]
                if (index == -1) {
                    if (resources.getStringArray(R.array.states)
                            .indexOf(CommonUtils.getState()) == position
                    ) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.grayMain))
                    }
                }
                // notifyDataSetChanged rebinds every row so the check moves off the previously
                // marked row.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Lists the tests in the given Data's series; the data is fixed for the life of this adapter.
     */
    inner class TestAdapter(var data: Data) : RecyclerView.Adapter<TestAdapter.ViewHolder>() {
        /**
         * Tapped row position, or -1 while the check still shows the activity's testIndex.
         */
        var index = -1
        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Create a new view, which defines the UI of the list item
            val view: View = LayoutInflater.from(this@MainActivity).inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        // Return the size of your dataset (invoked by the layout manager)
        override fun getItemCount(): Int {
            return data.series.size
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        inner class ViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {
                val tvName = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)
                // Tests with an empty title are labeled with their 1-based number, so the first
                // untitled test reads as the test string followed by 1.
                tvName.text = if (data.series[position].title.isEmpty()) resources.getString(R.string.test)+" "+(position+1) else data.series[position].title
                if (index == -1) {
                    // Before any tap, the highlighted row is the test currently shown on the main
                    // screen.
                    if (testIndex == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.grayMain))
                    }
                }
                // Marks the pending pick; testIndex itself changes only when Done is pressed.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Lists the types array with the saved type checked until the user taps another row.
     */
    inner class TypeAdapter : RecyclerView.Adapter<TypeAdapter.ViewHolder>() {
        /**
         * Tapped row position, or -1 while the check still follows CommonUtils.getType().
         */
        var index = -1
        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Create a new view, which defines the UI of the list item
            val view: View = LayoutInflater.from(this@MainActivity).inflate(R.layout.item_select, parent, false)
            return ViewHolder(view)
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        // Return the size of your dataset (invoked by the layout manager)
        override fun getItemCount(): Int {
            // The list length comes from the same types array that Done and the arrow buttons
            // index into.
            return resources.getStringArray(R.array.types).size
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        inner class ViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Same check-mark rule as the state list, compared against the saved type's position
             * in the types array.
             */
            fun bind(position: Int) {
                val tvName = itemView.findViewById<TextView>(R.id.name)
                val imgCheck = itemView.findViewById<View>(R.id.img_check)
                val vBottom = itemView.findViewById<View>(R.id.v_bottom)
                tvName.text = resources.getStringArray(R.array.types)[position]
                if (index == -1) {
                    if (resources.getStringArray(R.array.types)
                            .indexOf(CommonUtils.getType()) == position
                    ) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.grayMain))
                    }
                } else {
                    if (index == position) {
                        imgCheck.visibility = View.VISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.green))
                    } else {
                        imgCheck.visibility = View.INVISIBLE
                        vBottom.setBackgroundColor(ContextCompat.getColor(this@MainActivity,
                            R.color.grayMain))
                    }
                }
                // Records the pending pick and rebinds all rows; nothing is saved until Done.
                itemView.setOnClickListener {
                    index = position
                    notifyDataSetChanged()
                }
            }
        }
    }
}
