// Stand-in for Google Mobile Ads (ad service, not served here): the type the app keeps a slot for.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
