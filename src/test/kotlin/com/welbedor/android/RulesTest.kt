/*
 * Robolectric tests of two rules in the shared app code: how DevSettingsViewModel turns a failed
 * Retrofit response into an error event, and how developer overrides in the key store decide a
 * split-test answer. The first test feeds three error responses in turn and reads each result back
 * through the one-shot contentIfNotHandled. The second flips overrides on the application
 * singleton and asks splitTestService again after each change.
 */
package com.welbedor.android

import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.dev.DevSettingsViewModel
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun initErrorReadsAJsonBodyOrFallsBackToTheStatus() {
        val viewModel = DevSettingsViewModel()
        val json = MediaType.parse("application/json")
        viewModel.initError(Response.error<Any>(404, ResponseBody.create(json, """{"message":"Not found","error":"state Ohio"}""")))
        val parsed = viewModel.apiErrorResponse.value!!.contentIfNotHandled!!
        assertEquals("Not found", parsed.message)
        assertEquals("state Ohio", parsed.error)
        // A second read of the same event gives null, so each parsed error is handed out once.
        assertEquals(null, viewModel.apiErrorResponse.value!!.contentIfNotHandled)
        // Neither an empty body nor the HTML body below gives a message, so the message becomes
        // the status code followed by " code error".
        viewModel.initError(Response.error<Any>(500, ResponseBody.create(json, "")))
        assertEquals("500 code error", viewModel.apiErrorResponse.value!!.contentIfNotHandled!!.message)
        viewModel.initError(Response.error<Any>(502, ResponseBody.create(MediaType.parse("text/html"), "<html>Bad Gateway</html>")))
        assertEquals("502 code error", viewModel.apiErrorResponse.value!!.contentIfNotHandled!!.message)
    }

    @Test
    fun eachDeveloperOverrideWinsOverTheSplitTestValue() {
        val app = BaseApplication.instance
        assertFalse(app.splitTestService.adsUseAdaptiveBannerSizeFixedHeight())
        app.keyStoreService.setAbTestOverride_useAdaptiveBanners(true)
        assertTrue(app.splitTestService.adsUseAdaptiveBannerSizeFixedHeight())
        app.keyStoreService.setAbTestOverride_useAdaptiveBanners(false)
        app.keyStoreService.setAbTestOverride_dontUseAdaptiveBanners(true)
        assertFalse(app.splitTestService.adsUseAdaptiveBannerSizeFixedHeight())
    }
}
