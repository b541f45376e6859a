/*
 * Robolectric tests of the main screen against the local content server, with California saved as
 * the state before each test. Tests open MainActivity and wait for BaseApplication.currentData to
 * be filled by the series request. They then drive the pickers, type arrows, banner,
 * developer-mode dialog and process lifecycle, and check the saved settings, the reloaded titles
 * and the started intents. The expected texts are the server's fixture values and the English
 * strings, so they change whenever either changes.
 */
package com.welbedor.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.dev.DevSettingsActivity
import com.welbedor.android.shared.ui.main.MainActivity
import com.welbedor.android.shared.ui.main.ResultActivity
import com.welbedor.android.shared.ui.main.TestActivity
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Assigned by openMain or by a test's own launch. Because it is lateinit, reading it earlier
     * throws.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        startContentServer()
        saveSettings("California")
    }

    private fun openMain() {
        main = launch(MainActivity::class.java)
        // The screen's texts are filled only after the asynchronous load, so assertions about them
        // must wait for currentData first.
        waitFor { BaseApplication.instance.currentData != null }
    }

    /**
     * After a setting changes, the reload is asynchronous, so tests wait for the test title to
     * reach its new value.
     */
    private fun reloaded(title: String) = waitFor { main.viewDataBinding.textTestTitle.text.toString() == title }

    /**
     * Opens a picker and takes the newest dialog. It then clicks the row at position and the
     * dialog's done button.
     */
    private fun pickInDialog(button: View, listId: Int, doneId: Int, position: Int) {
        button.performClick()
        // Runs the tasks posted by the click. Without this, the dialog may not be shown yet, and
        // getLatestDialog could return an older one.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        clickRow(dialog.findViewById<RecyclerView>(listId), position)
        dialog.findViewById<View>(doneId).performClick()
    }

    @Test
    fun mainScreenShowsTheSavedStatesTestsWithLoadingHud() {
        openMain()
        // Setting isLoading to 1 shows the HUD dialog and 0 hides it. The HUD is the newest dialog
        // right after the value changes.
        main.viewModel.isLoading.value = 1
        val hud = ShadowDialog.getLatestDialog()
        assertTrue(hud.isShowing)
        main.viewModel.isLoading.value = 0
        assertFalse(hud.isShowing)
        val binding = main.viewDataBinding
        assertEquals("CA", binding.textState.text.toString())
        assertEquals("California Driver's License Practice Test", binding.textTitle.text.toString())
        assertEquals("3 tests", binding.textTestCount.text.toString())
        assertEquals("Rules of the Road", binding.textTestTitle.text.toString())
        assertEquals("10", binding.textQuestionCount.text.toString())
        assertEquals("8", binding.textScore.text.toString())
        assertEquals("Rules", binding.textTest.text.toString())
    }

    @Test
    fun aStateTheServerLacksShowsTheErrorSnackbar() {
        // The state is saved before launch, so the first request already asks for a state the
        // server does not serve.
        CommonUtils.saveState("Ohio")
        main = launch(MainActivity::class.java)
        waitFor { main.viewModel.isLoading.value == 0 }
        // The trailing space is part of the expected message.
        assertEquals("Something Went Wrong. Please try again later ", snackbarText(main))
    }

    @Test
    fun aRequestFailingWithoutAMessageIsReportedOnEachScreen() {
        // Each of the three screens must show the exception's class name in its snackbar, and the
        // returned list must still be empty at the end. The finally block resets RxJavaPlugins so
        // any hook installed here does not carry into later tests.
        val undelivered = failRequestsWithoutMessage()
        try {
            for (screen in listOf(MainActivity::class.java, TestActivity::class.java, ResultActivity::class.java)) {
                val activity = launch(screen)
                assertEquals("java.io.IOException ", snackbarText(activity))
            }
            assertEquals(listOf<Throwable>(), undelivered)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun statePickerSavesAndReloads() {
        openMain()
        // Row 42 of the state list is Texas, as the saved-state assertion shows. The state label
        // and the loaded test then follow the new state.
        pickInDialog(main.viewDataBinding.buttonStateSelect, R.id.rvTest, R.id.done_test, 42)
        assertEquals("Texas", CommonUtils.getState())
        assertEquals("TX", main.viewDataBinding.textState.text.toString())
        reloaded("Traffic Laws")
    }

    @Test
    fun typePickerAndArrowsWrapAroundTheThreeTypes() {
        openMain()
        // From Car, typePrev wraps to CDL, then typeNext steps from CDL to Car to Motorcycle. Each
        // type is saved before its reload finishes.
        main.viewDataBinding.typePrev.performClick()
        assertEquals("CDL", CommonUtils.getType())
        reloaded("General Knowledge")
        main.viewDataBinding.typeNext.performClick()
        assertEquals("Car", CommonUtils.getType())
        reloaded("Rules of the Road")
        main.viewDataBinding.typeNext.performClick()
        assertEquals("Motorcycle", CommonUtils.getType())
        reloaded("Motorcycle Basics")
        // Row 0 of the type dialog is Car.
        pickInDialog(main.viewDataBinding.imageType, R.id.recyclerView, R.id.done_type, 0)
        assertEquals("Car", CommonUtils.getType())
        reloaded("Rules of the Road")
    }

    @Test
    fun testPickerChoosesTheTestThatStartOpens() {
        openMain()
        // Row 1 updates the shown test at once, with no reload to wait for.
        pickInDialog(main.viewDataBinding.buttonTestSelect, R.id.rvTest, R.id.done_test, 1)
        assertEquals("Road Signs and Right-of-Way", main.viewDataBinding.textTestTitle.text.toString())
        // Start opens TestActivity with the chosen test as testIndex, and the cheat extra is
        // expected to be true.
        main.viewDataBinding.start.performClick()
        val intent = nextStarted()!!
        assertEquals(TestActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("testIndex", -1))
        assertTrue(intent.getBooleanExtra("cheat", false))
    }

    @Test
    fun bannerIsAddedOnceTheContainerHasAWidth() {
        openMain()
        // Once the container is measured, it is expected to hold exactly one banner: a medium
        // rectangle using the square ad unit id from the app module's resources.
        val container = main.viewDataBinding.adContainer
        assertEquals(1, container.childCount)
        val banner = container.getChildAt(0) as AdView
        assertEquals(main.getString(com.welbedor.android.R.string.ad_mobs_square), banner.adUnitId)
        assertEquals(AdSize.MEDIUM_RECTANGLE, banner.adSize)
    }

    @Test
    fun developerModeNeedsThePasswordThenOpensItsSettings() {
        openMain()
        val keyStore = BaseApplication.instance.keyStoreService
        // Before developer mode is on, this long click starts nothing. The dev-mode button's long
        // click opens a password dialog, and after it is accepted the same long click opens
        // DevSettingsActivity.
        main.viewDataBinding.buttonTestSelect.performLongClick()
        assertEquals(null, nextStarted())
        main.viewDataBinding.buttonDevMode!!.performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEditText(dialog.window!!.decorView)!!.setText("DEV_MODE_PASSWORD_PLACEHOLDER")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the positive button's posted work before isDevMode is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(keyStore.isDevMode())
        main.viewDataBinding.buttonTestSelect.performLongClick()
        assertEquals(DevSettingsActivity::class.java.name, nextStarted()!!.component!!.className)

        // The settings screen lists the remote key's value in its dump text.
        val settings = launch(DevSettingsActivity::class.java)
        assertTrue(settings.viewDataBinding.abValuesDumpText.text.contains("ads_use_adaptive_banner_size_fixed_height"))
        // Turning the switch on stores the use-adaptive override, which then wins over any remote
        // value.
        settings.findViewById<Switch>(R.id.use_adaptive_banner_switch).performClick()
        assertTrue(keyStore.abTestOverride_useAdaptiveBanners)
        assertTrue(BaseApplication.instance.splitTestService.adsUseAdaptiveBannerSizeFixedHeight())
    }

    /**
     * Depth-first search that returns the first EditText in the view tree, or null if there is
     * none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun foregroundFollowsTheProcessLifecycle() {
        // The host's part: Android creates this provider from the manifest before the app runs.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // setup() takes the activity through create, start and resume, which moves the process
        // lifecycle to foreground once the looper idles.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(BaseApplication.instance.foreground)
        // ProcessLifecycleOwner sends the process stop only after a short delay. Advancing
        // simulated time by one second lets foreground become false.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(BaseApplication.instance.foreground)
    }
}
