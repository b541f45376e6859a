/*
 * Holds the three ad id strings that BaseApplication builds once at startup.
 */
package com.welbedor.android.shared.application

data class AdIdBundle (val adId: String, val bannerAdId: String, val interstitialAdId: String)
