/*
 * Sets the AdView's layout height to the loaded ad's height in pixels once the ad finishes
 * loading.
 */
package com.welbedor.android.shared.ui.main

import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

class AdLoadListener(private val adView: AdView,
                     private val params: ViewGroup.LayoutParams,
                     private val activity: TestActivity): AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Without a known ad size, the layout params stay untouched.
        val size = adView.adSize ?: return
        params.height = size.getHeightInPixels(activity)
        adView.layoutParams = params
    }

}
