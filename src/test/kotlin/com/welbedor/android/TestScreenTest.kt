/*
 * Robolectric tests of TestActivity, the screen where a practice test is taken, run against the
 * local content server with California saved as the state. open launches the screen for one test
 * index and waits for its content. answer taps a letter, or none, then presses the start button
 * twice: once to show the explanation and once to move on. The question field keeps the helpers'
 * position in step with the screen. The tests check error counting, pass rules per calculation
 * type, the prev button, actions returned from ResultActivity, and the banner's size.
 */
package com.welbedor.android

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.gms.ads.AdView
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.ui.main.ResultActivity
import com.welbedor.android.shared.ui.main.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TestScreenTest {
    private lateinit var screen: TestActivity
    private var testIndex = 0
    private var question = 0

    @Before
    fun setUp() {
        startContentServer()
        saveSettings("California")
    }

    private fun open(index: Int) {
        testIndex = index
        question = 0
        screen = launch(TestActivity::class.java, Intent().putExtra("testIndex", index).putExtra("cheat", true))
        // Content arrives from a background request, so the screen is ready only once currentData
        // is set and the progress text has been filled in.
        waitFor { BaseApplication.instance.currentData != null && screen.viewDataBinding.textProgress.text.isNotEmpty() }
    }

    /**
     * Read from currentData on each use, so after a reload the list follows the new test index and
     * content.
     */
    private val questions get() = BaseApplication.instance.currentData!!.series[testIndex].questions

    /** Answers the current question right (true), wrong (false) or skips it (null), then moves on. */
    private fun answer(right: Boolean?) {
        val q = questions[question]
        val b = screen.viewDataBinding
        if (right != null) {
            // A wrong answer is the first of A and B that is not the right one, for example B when
            // the answer is A, so each question needs at least two answers.
            val letter = if (right) q.answer else listOf("A", "B").first { it != q.answer }
            mapOf("A" to b.llA, "B" to b.llB, "C" to b.llC, "D" to b.llD).getValue(letter).performClick()
        }
        // The start control can be either of two views, and whichever is visible is tapped.
        val next = if (b.clStart.visibility == View.VISIBLE) b.clStart else b.clStart1
        next.performClick()
        assertEquals(View.VISIBLE, b.cvExp.visibility)
        next.performClick()
        question++
    }

    private fun signQuestions() = questions.indices.filter { questions[it].is_sign }

    private fun result(): Intent = nextStarted().also {
        assertEquals(ResultActivity::class.java.name, it!!.component!!.className)
    }!!

    /** Runs test index with the questions in wrong answered wrongly; returns whether it passed. */
    private fun passes(index: Int, wrong: (Int) -> Boolean): Boolean {
        open(index)
        questions.indices.forEach { answer(!wrong(it)) }
        return result().getBooleanExtra("success", false)
    }

    @Test
    fun takingATestCountsSkippedAndWrongAsErrorsAndShowsAnInterstitialOnTheEighth() {
        open(0)
        answer(null)
        answer(false)
        screen.viewDataBinding.viewProgress.performClick()
        assertEquals("0", screen.viewDataBinding.textCorrect.text.toString())
        assertEquals("2", screen.viewDataBinding.textIncorrect.text.toString())
        repeat(4) { answer(true) }
        val shown = ShadowDialog.getShownDialogs().size
        // This is the seventh answer. Moving on to question eight is expected to show exactly one
        // new dialog, the interstitial ad, which is still on screen.
        answer(true)
        assertEquals("8 of 10", screen.viewDataBinding.textProgress.text.toString())
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        repeat(3) { answer(true) }
        val intent = result()
        assertTrue(intent.getBooleanExtra("success", false))
        // The skip and the wrong answer count as the two errors, and the test still passes.
        assertEquals(2, intent.getIntExtra("error_count", -1))
    }

    @Test
    fun passOrFailFollowsTheCalculationTypeAndSignErrors() {
        // 1: at most nberrors (2) errors.
        assertFalse(passes(0) { it < 3 })
        // 2: at most 2 errors, of which at most nberrors-sign (1) not on sign questions.
        assertTrue(passes(1) { it in signQuestions().take(2) })
        // Every non-sign question answered wrongly goes past the single non-sign error allowed.
        assertFalse(passes(1) { it !in signQuestions() })
        // 3: at most 2 errors, of which at most nberrors-sign (0) on sign questions.
        assertFalse(passes(2) { it == signQuestions().first() })
        // One error on the first non-sign question stays within both limits.
        assertTrue(passes(2) { it == questions.indices.first { i -> i !in signQuestions() } })
    }

    @Test
    fun prevDropsTheLastAnswerSoTheProgressStaysInStep() {
        open(0)
        answer(false)
        answer(true)
        screen.viewDataBinding.prev.performClick()
        // prev moves the screen back one question, so the helpers' counter is moved back with it.
        question--
        assertEquals("2 of 10", screen.viewDataBinding.textProgress.text.toString())
        screen.viewDataBinding.viewProgress.performClick()
        assertEquals("0", screen.viewDataBinding.textCorrect.text.toString())
        assertEquals("1", screen.viewDataBinding.textIncorrect.text.toString())
        // The question is answered again, rightly this time, and the correct count now counts it.
        answer(true)
        screen.viewDataBinding.viewProgress.performClick()
        assertEquals("1", screen.viewDataBinding.textCorrect.text.toString())
    }

    @Test
    fun actsOnTheActionTheResultScreenReturns() {
        open(0)
        repeat(10) { answer(true) }
        val started = result()
        val b = screen.viewDataBinding
        // Delivers a RESULT_OK reply to the ResultActivity intent, carrying an ACTION and a test
        // index, as if that screen had returned it.
        fun receive(action: String, testIndex: Int = 0) = shadowOf(screen).receiveResult(started, Activity.RESULT_OK,
            Intent().putExtra("ACTION", action).putExtra("testIndex", testIndex))
        receive("RESTART_TEST")
        assertEquals("1 of 10", b.textProgress.text.toString())
        receive("UPDATE_TEST_INDEX", 1)
        // Index 1 is the Signs test, with 5 questions.
        assertEquals("Signs", b.textTest.text.toString())
        assertEquals("1 of 5", b.textProgress.text.toString())
        receive("SHOW_PROGRESS")
        assertEquals(View.GONE, b.llQuestion.visibility)
        assertEquals(View.VISIBLE, b.llProgress.visibility)
        // UPDATE_STATE makes the screen read the saved state again. Texas shows as TX, and its
        // content loads in the background, hence the waitFor.
        CommonUtils.saveState("Texas")
        receive("UPDATE_STATE")
        assertEquals("TX", b.textState.text.toString())
        waitFor { b.textProgress.text.toString() == "1 of 4" }
        CommonUtils.saveType("CDL")
        receive("UPDATE_TYPE")
        waitFor { b.textTest.text.toString() == "Review" }
    }

    @Test
    fun adaptiveBannerWhenTheSplitTestSaysSoResizedOnLoad() {
        BaseApplication.instance.keyStoreService.setAbTestOverride_useAdaptiveBanners(true)
        open(0)
        val container = screen.viewDataBinding.adContainer
        val banner = container.getChildAt(0) as AdView
        // The banner width is the container's measured width in dp, truncated. For example, 1080px
        // at density 2.625 gives 411.
        assertEquals((container.measuredWidth / screen.resources.displayMetrics.density).toInt(), banner.adSize.width)
        assertEquals(banner.adSize.getHeightInPixels(screen), banner.layoutParams.height)
    }
}
