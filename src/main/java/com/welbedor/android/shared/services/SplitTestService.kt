/*
 * Reads the adaptive-banner split-test flag from Firebase Remote Config, with a developer override
 * from the key store taking precedence. load() registers false as the in-app default and starts an
 * asynchronous fetch. Until that fetch succeeds, getBoolean returns the default.
 */
package com.welbedor.android.shared.services

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.welbedor.android.shared.application.BaseApplication

/**
 * The A/B test values, from Remote Config with in-app defaults; the developer overrides of the key
 * store win over them.
 */
class SplitTestService(private val app: BaseApplication) {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    fun load() {
        remoteConfig.setDefaultsAsync(mapOf<String, Any>(KEY_ADAPTIVE_BANNER to false))
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (!task.isSuccessful) Log.w("SplitTestService", "Remote values not fetched, defaults in use")
        }
    }

    fun adsUseAdaptiveBannerSizeFixedHeight(): Boolean {
        val keyStore = app.keyStoreService
        // The "use" override is checked first, so when both overrides are set the result is true.
        if (keyStore.abTestOverride_useAdaptiveBanners) return true
        if (keyStore.abTestOverride_dontUseAdaptiveBanners) return false
        return remoteConfig.getBoolean(KEY_ADAPTIVE_BANNER)
    }

    fun debugDumpValues(): String {
        return "$KEY_ADAPTIVE_BANNER: ${remoteConfig.getBoolean(KEY_ADAPTIVE_BANNER)}\n" +
            "in use: ${adsUseAdaptiveBannerSizeFixedHeight()}"
    }

    companion object {
        const val KEY_ADAPTIVE_BANNER = "ads_use_adaptive_banner_size_fixed_height"
    }
}
