/*
 * Robolectric tests of first-run routing and the landing screens. BaseApplication.onboardRouting
 * is expected to start the next screen based on what has been saved. With no state, it opens state
 * selection. With a state but no type, it opens type selection. With state, type and language but
 * no agreement, it opens the opt-in screen. Once agreed, it opens MainActivity. CdlApp and
 * CdlAppTest repeat the route for an app type that fixes the test type, where selection goes
 * straight from state to language.
 */
package com.welbedor.android

import android.view.View
import com.welbedor.android.app.AppBootActivity
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.AdIdBundle
import com.welbedor.android.shared.application.AppType
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.ui.landing.OptAdActivity
import com.welbedor.android.shared.ui.landing.SelectLanguageActivity
import com.welbedor.android.shared.ui.landing.SelectStateActivity
import com.welbedor.android.shared.ui.landing.SelectTypeActivity
import com.welbedor.android.shared.ui.landing.SplashActivity
import com.welbedor.android.shared.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Class name of the last started activity, or null when none was started.
     */
    private fun nextScreen() = nextStarted()?.component?.className

    @Test
    fun freshInstallRoutesStateTypeLanguageOptInThenMain() {
        // With nothing saved, the boot screen routes to state selection.
        launch(AppBootActivity::class.java)
        assertEquals(SelectStateActivity::class.java.name, nextScreen())
        val app = BaseApplication.instance
        CommonUtils.saveState("Texas")
        // OptAdActivity is only the activity handed to routing here. Each call starts the next
        // screen based on the settings saved so far.
        app.onboardRouting(launch(OptAdActivity::class.java))
        assertEquals(SelectTypeActivity::class.java.name, nextScreen())
        CommonUtils.saveType("Car")
        CommonUtils.saveLang("en")
        app.onboardRouting(launch(OptAdActivity::class.java))
        // With state, type and language saved but no agreement yet, routing returns to the opt-in
        // screen.
        assertEquals(OptAdActivity::class.java.name, nextScreen())
        app.agreedToLicense()
        app.onboardRouting(launch(OptAdActivity::class.java))
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun aSavedStateOrLanguageCountsAsAgreedAtStart() {
        // A saved language alone makes onCreate treat the license as agreed: licenseAgreementId
        // becomes 1 and firstBoot false. Resetting the id to 0 and saving a state then shows that
        // routing still asks for the missing type.
        CommonUtils.saveLang("es")
        val app = BaseApplication.instance
        app.onCreate()
        assertEquals(1, app.licenseAgreementId)
        assertFalse(app.firstBoot)
        CommonUtils.saveState("Texas")
        app.licenseAgreementId = 0
        app.onboardRouting(launch(OptAdActivity::class.java))
        assertEquals(SelectTypeActivity::class.java.name, nextScreen())
    }

    @Test
    fun selectStateNeedsAChoiceThenRoutesOnDuringOnboarding() {
        val screen = launch(SelectStateActivity::class.java)
        // Saving with no row chosen only shows the snackbar. Row 4 is California.
        screen.findViewById<View>(R.id.save).performClick()
        assertEquals("Please select a state", snackbarText(screen))
        clickRow(screen.findViewById(R.id.recyclerView), 4)
        screen.findViewById<View>(R.id.save).performClick()
        assertEquals("California", CommonUtils.getState())
        assertEquals(SelectTypeActivity::class.java.name, nextScreen())
        // During onboarding, the choice routes on instead of raising updateState.
        assertFalse(BaseApplication.instance.updateState)
    }

    @Test
    fun selectStateLaterFinishesAndFlagsOnlyAChange() {
        // With settings already saved, the screen finishes on save. updateState is raised only
        // when the saved state really changes, here from California to Texas at row 42.
        saveSettings("California")
        val screen = launch(SelectStateActivity::class.java)
        screen.findViewById<View>(R.id.save).performClick()
        assertTrue(screen.isFinishing)
        assertFalse(BaseApplication.instance.updateState)
        val again = launch(SelectStateActivity::class.java)
        clickRow(again.findViewById(R.id.recyclerView), 42)
        again.findViewById<View>(R.id.save).performClick()
        assertEquals("Texas", CommonUtils.getState())
        assertTrue(BaseApplication.instance.updateState)
        assertTrue(again.isFinishing)
    }

    @Test
    fun selectTypeSavesTheCardsTypeAndOpensLanguages() {
        // Each card saves its type on click. The next screen is checked only after the first
        // click.
        val screen = launch(SelectTypeActivity::class.java)
        screen.findViewById<View>(R.id.cvMotor).performClick()
        assertEquals("Motorcycle", CommonUtils.getType())
        assertEquals(SelectLanguageActivity::class.java.name, nextScreen())
        screen.findViewById<View>(R.id.cvCDL).performClick()
        assertEquals("CDL", CommonUtils.getType())
    }

    @Test
    fun selectLanguageSavesAndAppliesTheLocale() {
        // State and type are saved first so that, after Spanish is saved, routing lands on the
        // opt-in screen. The screen's own strings then resolve in Spanish.
        CommonUtils.saveState("Texas")
        CommonUtils.saveType("Car")
        val screen = launch(SelectLanguageActivity::class.java)
        screen.findViewById<View>(R.id.llEs).performClick()
        screen.findViewById<View>(R.id.save).performClick()
        assertEquals("es", CommonUtils.getLang())
        assertEquals("pruebas", screen.getString(R.string.tests))
        assertEquals(OptAdActivity::class.java.name, nextScreen())
    }

    @Test
    fun optInRecordsTheAgreementAndOpensMain() {
        saveSettings("Texas")
        // With the agreement id set to -1, saving on the opt-in screen stores 1 in the preferences
        // and opens main.
        BaseApplication.instance.licenseAgreementId = -1
        launch(OptAdActivity::class.java).findViewById<View>(R.id.save).performClick()
        assertEquals(1, CommonUtils.getLicenseAgreementId())
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun splashOpensMainOnlyWithStateTypeAndLanguage() {
        // Even with state and language saved, a missing type sends the splash to state selection.
        // Once the type is saved, it opens main.
        CommonUtils.saveState("Texas")
        CommonUtils.saveLang("en")
        launch(SplashActivity::class.java)
        assertEquals(SelectStateActivity::class.java.name, nextScreen())
        CommonUtils.saveType("CDL")
        launch(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextScreen())
    }
}

/** An app whose type forbids changing the test type. */
class CdlApp : BaseApplication() {
    /**
     * AppType.CDL is what makes routing skip type selection and hides the main screen's type
     * controls.
     */
    override val appType = AppType.CDL
    override val baseActivityType: Class<*> = AppBootActivity::class.java
    override val appName = "CDL"
    override fun createAdIdBundle() = AdIdBundle("app", "banner", "interstitial")
    override fun squareIconResource() = R.drawable.icon_logo_square
}

@RunWith(RobolectricTestRunner::class)
@Config(application = CdlApp::class)
class CdlAppTest {
    @Test
    fun typeSelectionIsSkippedAndItsControlsHidden() {
        CommonUtils.saveState("Texas")
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // With only a state saved, routing goes straight to language selection.
        app.onboardRouting(launch(OptAdActivity::class.java))
        assertEquals(SelectLanguageActivity::class.java.name, nextStarted()?.component?.className)
        // The server is started only here because the main screen's load needs it.
        startContentServer()
        CommonUtils.saveLang("en")
        val main = launch(MainActivity::class.java)
        // Both type controls are INVISIBLE, so they keep their layout space. The loaded series is
        // the CDL one.
        assertEquals(View.INVISIBLE, main.viewDataBinding.typeNext.visibility)
        assertEquals(View.INVISIBLE, main.viewDataBinding.imageType.visibility)
        waitFor { app.currentData != null }
        assertEquals("CDL General Knowledge", main.viewDataBinding.textTestTitle.text.toString())
    }
}
