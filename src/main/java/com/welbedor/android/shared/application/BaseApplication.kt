/*
 * Holds app-wide state for every variant: subclasses supply ad ids, boot activity, name, type and
 * icon. onCreate publishes the singleton, works out first-boot and license status from saved
 * settings, registers the foreground listener and builds the shared services. Boot activities call
 * onboardRouting, which reads the same settings to pick the next onboarding screen, and resetApp
 * restarts that flow.
 */
package com.welbedor.android.shared.application

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.model.Data
import com.welbedor.android.shared.network.AnalyticService
import com.welbedor.android.shared.services.KeyStoreService
import com.welbedor.android.shared.services.SplitTestService
import com.welbedor.android.shared.ui.landing.OptAdActivity
import com.welbedor.android.shared.ui.landing.SelectLanguageActivity
import com.welbedor.android.shared.ui.landing.SelectStateActivity
import com.welbedor.android.shared.ui.landing.SelectTypeActivity
import com.welbedor.android.shared.ui.main.MainActivity

import kotlin.jvm.JvmStatic

/**
 * Lowest id that counts as agreed; onboardRouting sends anything below it to OptAdActivity.
 */
const val LEGACY_LICENSE_AGREEMENT_ID = 1
abstract class BaseApplication: MultiDexApplication() {
    protected abstract fun createAdIdBundle(): AdIdBundle
    abstract val baseActivityType: Class<*>
    abstract val appName: String
    abstract val appType: AppType
    abstract fun squareIconResource(): Int

    lateinit var adIdBundle: AdIdBundle
        private set

    lateinit var analyticService: AnalyticService
        private set

    var foreground: Boolean = false

    lateinit var splitTestService: SplitTestService
        private set

    lateinit var keyStoreService: KeyStoreService
        private set

    var currentData: Data? = null

    var updateState: Boolean = false

    var firstBoot:Boolean = false

    /**
     * Stays -1 until onCreate loads the saved id; 0 or less means not yet agreed.
     */
    var licenseAgreementId: Int = -1

    override fun onCreate() {
        super.onCreate()

        // Assigned first so getAppInstance and BackgroundListener work; reading instance earlier
        // throws because it is lateinit.
        instance = this
        adIdBundle  = createAdIdBundle()

        // First Boot Checker
        firstBoot = !CommonUtils.hasBooted
        licenseAgreementId = CommonUtils.getLicenseAgreementId()

        if (firstBoot) {
            CommonUtils.saveHasBooted()
        }

        // Saved state or language means setup already happened, so this is not a first boot, and
        // an id of 0 or less is raised to 1 and persisted.
        if(CommonUtils.getState().isNotEmpty() || CommonUtils.getLang().isNotEmpty()) {
            firstBoot = false
            if(licenseAgreementId<= 0){
                licenseAgreementId = 1
                CommonUtils.saveLicenseAgreementId()
            }
        }

        MultiDex.install(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(BackgroundListener())

        this.analyticService = AnalyticService(this)
        this.splitTestService = SplitTestService(this)
        this.keyStoreService = KeyStoreService(this)
        this.splitTestService.load()
    }

    /**
     * Opens the screen for the first missing step in fixed order; for example, a CDL app with a
     * saved state but no language skips type selection and opens SelectLanguageActivity.
     */
    fun onboardRouting(activity: Activity){
        if (CommonUtils.getState().isEmpty()) {
            activity.startActivity(Intent(this, SelectStateActivity::class.java))
        } else if (this.appType.allowTestTypeChanging() && CommonUtils.getType().isEmpty()) {
            activity.startActivity(Intent(this, SelectTypeActivity::class.java))
        } else if (CommonUtils.getLang().isEmpty()) {
            activity.startActivity(Intent(this, SelectLanguageActivity::class.java))
        } else if (this.licenseAgreementId < LEGACY_LICENSE_AGREEMENT_ID) {
            activity.startActivity(Intent(this, OptAdActivity::class.java))
        } else {
            activity.startActivity(Intent(this, MainActivity::class.java))
        }
    }

    /**
     * Relaunches the boot activity, which routes again from saved settings; CLEAR_TOP drops
     * activities above an existing instance.
     */
    fun resetApp(activity: Activity) {
        activity.startActivity(Intent(this, this.baseActivityType).apply {
            this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    /**
     * Sets the in-memory id too, so routing in this process passes the license check at once.
     */
    fun agreedToLicense() {
        CommonUtils.saveLicenseAgreementId()
        this.licenseAgreementId = LEGACY_LICENSE_AGREEMENT_ID
    }

    companion object {
        lateinit var instance: BaseApplication

        @JvmStatic
        fun getAppInstance(): BaseApplication {
            return instance
        }
    }

}
