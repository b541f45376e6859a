/*
 * Configures the shared application base for the NORMAL variant, supplying its ad ids, boot
 * activity, display name and square icon from this module's resources.
 */
package com.welbedor.android.app

import com.welbedor.android.R
import com.welbedor.android.shared.application.AdIdBundle
import com.welbedor.android.shared.application.AppType
import com.welbedor.android.shared.application.BaseApplication

class AppApplication: BaseApplication() {
    override val appType = AppType.NORMAL

    /**
     * Argument order fixes the mapping: the square string fills bannerAdId and the interstitial
     * string fills interstitialAdId. BaseApplication calls this once in onCreate.
     */
    override fun createAdIdBundle(): AdIdBundle{
        return AdIdBundle(
            getString(R.string.ad_mobs_app_id),
            getString(R.string.ad_mobs_square),
            getString(R.string.ad_mobs_interstitial)
        )
    }

    override val baseActivityType = AppBootActivity::class.java

    override val appName: String
        get(){
            return getString(R.string.app_name)
        }

    override fun squareIconResource(): Int {
        return R.drawable.icon_logo_square
    }
}
