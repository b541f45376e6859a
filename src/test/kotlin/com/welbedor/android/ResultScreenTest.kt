/*
 * Robolectric tests of ResultActivity, the screen opened after a test, run with the content server
 * started and California saved. loadData fills BaseApplication.currentData as the test screen
 * would have. result launches the screen with success, testIndex and an error count of 2 in its
 * intent. Each action button must finish the screen with RESULT_OK and an ACTION extra, while
 * share and cheat-sheet clicks start other activities. The tests also cover the rate dialogs,
 * closing after a state change, and loading the CDL series.
 */
package com.welbedor.android

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.ui.main.MainActivity
import com.welbedor.android.shared.ui.main.MainViewModel
import com.welbedor.android.shared.ui.main.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ResultScreenTest {
    @Before
    fun setUp() {
        startContentServer()
        saveSettings("California")
    }

    /** The data the test screen had loaded before it opened the result. */
    private fun loadData() {
        // A new MainViewModel is used only to send the series request, and the wait covers its
        // asynchronous reply.
        MainViewModel().getData()
        waitFor { BaseApplication.instance.currentData != null }
    }

    /**
     * error_count is always 2, which the error texts below reflect.
     */
    private fun result(success: Boolean = true, testIndex: Int = 0) = launch(ResultActivity::class.java,
        Intent().putExtra("success", success).putExtra("testIndex", testIndex).putExtra("error_count", 2))

    /**
     * Checks that the screen finished with RESULT_OK, then returns the ACTION extra of its result
     * intent.
     */
    private fun returned(screen: Activity): String? {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        return shadowOf(screen).resultIntent.getStringExtra("ACTION")
    }

    @Test
    fun showsPassedOrFailedWithTheErrors() {
        loadData()
        val passed = result().viewDataBinding
        assertEquals("Passed", passed.textResult.text.toString())
        // The 10 questions come from test 0 of the loaded series, not from the intent.
        assertEquals("You made 2 errors out of 10 questions", passed.textError.text.toString())
        assertEquals("Rules", passed.textTest.text.toString())
        assertEquals("Back to 2 incorrect answers", passed.backProgress.text.toString())
        assertEquals("Failed", result(success = false).viewDataBinding.textResult.text.toString())
    }

    @Test
    fun eachActionEndsTheScreenWithItsAction() {
        loadData()
        // Next from test 1 returns testIndex 2. From test 2, the last of three, it wraps to 0.
        var screen = result(testIndex = 1)
        screen.viewDataBinding.clStart.performClick()
        assertEquals("UPDATE_TEST_INDEX", returned(screen))
        assertEquals(2, shadowOf(screen).resultIntent.getIntExtra("testIndex", -1))
        screen = result(testIndex = 2)
        screen.viewDataBinding.clStart.performClick()
        assertEquals(0, shadowOf(screen).resultIntent.getIntExtra("testIndex", -1))
        screen = result()
        screen.viewDataBinding.restart.performClick()
        assertEquals("RESTART_TEST", returned(screen))
        screen = result()
        screen.viewDataBinding.backProgress.performClick()
        assertEquals("SHOW_PROGRESS", returned(screen))
        screen = result()
        // The type arrow saves the next type, Car to Motorcycle, before returning UPDATE_TYPE.
        screen.viewDataBinding.typeNext.performClick()
        assertEquals("UPDATE_TYPE", returned(screen))
        assertEquals("Motorcycle", CommonUtils.getType())
        screen = result()
        screen.viewDataBinding.buttonStateSelect.performClick()
        // Idling shows the state picker. Row 42 is Texas.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog()
        clickRow(picker.findViewById(R.id.rvTest), 42)
        picker.findViewById<View>(R.id.done_test).performClick()
        assertEquals("UPDATE_STATE", returned(screen))
        assertEquals("Texas", CommonUtils.getState())
        screen = result()
        // Share starts a chooser intent.
        screen.viewDataBinding.btnShare.performClick()
        assertEquals(Intent.ACTION_CHOOSER, nextStarted()!!.action)
    }

    @Test
    fun rateDialogsAskUntilNoThanks() {
        loadData()
        // Each result launch with rating still pending shows the ask dialog first, and yes opens
        // the rate dialog.
        result()
        val ask = ShadowDialog.getLatestDialog()
        ask.findViewById<View>(R.id.yes).performClick()
        val rate = ShadowDialog.getLatestDialog()
        assertEquals("Rate Driving Tests", rate.findViewById<TextView>(R.id.textView14).text.toString())
        // Remind me later leaves "rated" false, so the next result asks again.
        rate.findViewById<View>(R.id.reminde_me_later).performClick()
        assertFalse(CommonUtils.getBoolean("rated"))
        result()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
        // No thanks sets "rated" to true. After that, a new result screen shows no dialog, so the
        // latest dialog stays the same object.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.no_thanks).performClick()
        assertTrue(CommonUtils.getBoolean("rated"))
        val last = ShadowDialog.getLatestDialog()
        result()
        assertSame(last, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aStateChangeElsewhereClosesIt() {
        loadData()
        // Built without extras. A pause and resume while updateState is true makes the screen
        // finish, as a state change on another screen would.
        val controller = Robolectric.buildActivity(ResultActivity::class.java).setup()
        BaseApplication.instance.updateState = true
        controller.pause().resume()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun cheatSheetOffersRotateAndOpenTheLinkWithItsSource() {
        // A browser activity registered for https VIEW intents lets each cheat-sheet link resolve,
        // so the started intent can be read.
        val browser = ComponentName("org.example.browser", "Browser")
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packageManager.addActivityIfNotPresent(browser)
        packageManager.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        loadData()
        val link = "https://cheatsheet.example.com/california?ref=app&utm_content="
        // For both event-name checks, the expected event is the second-to-last one logged.
        val events = FirebaseAnalytics.instance.loggedEvents

        // Successive result screens rotate the cheat-sheet offer. The first uses the plain cheat
        // link with the ad hidden, the next two use the ad button, and the fourth shows the plain
        // link again. Each link ends with its own source suffix.
        val legacy = result().viewDataBinding
        assertEquals(View.GONE, legacy.cheatSheetAd.visibility)
        legacy.cheat.performClick()
        assertEquals(link + "end_legacy", nextStarted()!!.dataString)
        assertEquals("cs_on_result", events[events.size - 2].first)

        val images = result().viewDataBinding
        assertEquals(View.VISIBLE, images.cheatSheetAd.visibility)
        assertEquals(View.GONE, images.cheat.visibility)
        images.cheatSheetAd.findViewById<View>(R.id.cheat_sheet_button).performClick()
        assertEquals(link + "end_image_list_1", nextStarted()!!.dataString)

        result().viewDataBinding.cheatSheetAd.findViewById<View>(R.id.cheat_sheet_button).performClick()
        assertEquals(link + "end_youtube_list_1", nextStarted()!!.dataString)
        assertEquals(View.VISIBLE, result().viewDataBinding.cheat.visibility)

        // The main screen's cheat button uses cheatsheet_bluebar both as the link source and as
        // the event name.
        launch(MainActivity::class.java).viewDataBinding.btnCheat.performClick()
        assertEquals(link + "cheatsheet_bluebar", nextStarted()!!.dataString)
        assertEquals("cheatsheet_bluebar", events[events.size - 2].first)
    }

    @Test
    fun theCdlTypeLoadsTheListShapeInOrder() {
        // With the CDL type saved, the result screen's load is expected to give the series in the
        // server's order.
        saveSettings("Texas", "CDL")
        result()
        waitFor { BaseApplication.instance.currentData != null }
        assertEquals(listOf("CDL General Knowledge", "CDL Combination Review"),
            BaseApplication.instance.currentData!!.series.map { it.title })
    }
}
