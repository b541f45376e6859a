// Stand-in for Firebase Analytics (analytics back end, not served here): events are kept in memory
// on the device instead of being sent.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics private constructor() {
    val loggedEvents = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params)
    }

    companion object {
        val instance = FirebaseAnalytics()
    }
}
