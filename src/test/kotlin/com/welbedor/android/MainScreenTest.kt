package com.welbedor.android

import android.view.View
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() = startContentServer()

    @Test
    fun mainScreenShowsTheSavedStatesTests() {
        saveSettings("California")
        val main = launch(MainActivity::class.java)
        waitFor { BaseApplication.instance.currentData != null }
        val binding = main.viewDataBinding
        assertEquals("CA", binding.textState.text.toString())
        assertEquals("3 tests", binding.textTestCount.text.toString())
        assertEquals("Rules of the Road", binding.textTestTitle.text.toString())
        assertEquals("10", binding.textQuestionCount.text.toString())
        assertEquals("8", binding.textScore.text.toString())
        assertEquals("Rules", binding.textTest.text.toString())
        assertEquals(View.VISIBLE, binding.cvCheat.visibility)
    }
}
