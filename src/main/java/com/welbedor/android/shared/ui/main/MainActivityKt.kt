package com.welbedor.android.shared.ui.main

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Process-wide slot for one native ad; null means none is held.
 */
var currentNativeAd: NativeAd? = null
