/*
 * Robolectric tests run at a tablet configuration (smallest width 600dp), against the local
 * content server, with California saved as the state before each test. openMain launches
 * MainActivity and runs the main looper until the application's currentData is loaded. Each test
 * then drives views through the activity's data binding, and dialogs found through ShadowDialog.
 * The tests cover switching to Spanish, which restarts through AppBootActivity, the test picker
 * shown as an AlertDialog, and the test screen hiding its side views while an explanation shows.
 */
package com.welbedor.android

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.welbedor.android.app.AppBootActivity
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.ui.main.MainActivity
import com.welbedor.android.shared.ui.main.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp-w800dp-h1280dp")
class TabletTest {
    @Before
    fun setUp() {
        startContentServer()
        saveSettings("California")
    }

    private fun openMain() = launch(MainActivity::class.java).also {
        waitFor { BaseApplication.instance.currentData != null }
    }

    @Test
    fun languageSwitchSavesSpanishAndRestartsThroughBoot() {
        val main = openMain()
        assertEquals("California", main.viewDataBinding.textState.text.toString())
        main.viewDataBinding.clLang!!.performClick()
        // The dialog opened by the click is only shown once the main looper runs, so ShadowDialog
        // could not find it without this idle.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.llEs).performClick()
        assertEquals("es", CommonUtils.getLang())
        val restart = nextStarted()!!
        assertEquals(AppBootActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // With currentData cleared, the waitFor below passes only once content has been loaded
        // again after the restart.
        BaseApplication.instance.currentData = null
        launch(AppBootActivity::class.java, restart)
        // The intent that the boot activity started is what opens the main screen here, as it
        // would in a real restart.
        val again = launch(MainActivity::class.java, nextStarted())
        waitFor { BaseApplication.instance.currentData != null }
        assertEquals("2 pruebas", again.viewDataBinding.textTestCount.text.toString())
        assertEquals("Reglas de tránsito", again.viewDataBinding.textTestTitle.text.toString())
    }

    @Test
    fun pickersOpenAsDialogsAndSave() {
        val main = openMain()
        main.viewDataBinding.buttonTestSelect.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is AlertDialog)
        clickRow(dialog.findViewById<RecyclerView>(R.id.rvTest), 2)
        dialog.findViewById<View>(R.id.done_test).performClick()
        assertEquals("Final Practice Exam", main.viewDataBinding.textTestTitle.text.toString())
    }

    @Test
    fun testScreenWidensTheAnswersWhileTheExplanationShows() {
        openMain()
        val screen = launch(TestActivity::class.java, Intent().putExtra("testIndex", 0))
        val binding = screen.viewDataBinding
        assertEquals(View.VISIBLE, binding.vLeft!!.visibility)
        // Tapping start shows the explanation, and the test expects both side views gone and a
        // width cap set on the answers.
        binding.clStart.performClick()
        assertEquals(View.GONE, binding.vLeft!!.visibility)
        assertEquals(View.GONE, binding.vRight!!.visibility)
        assertTrue(binding.answerA.maxWidth > 0)
    }
}
