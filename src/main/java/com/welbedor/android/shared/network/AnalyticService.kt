package com.welbedor.android.shared.network

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.welbedor.android.shared.application.BaseApplication

/**
 * The app's analytics events, logged through Firebase Analytics.
 */
class AnalyticService(app: BaseApplication) {
    /**
     * Logs the app's opening, with the campaign source when the launching link carries one.
     */
    fun setUpFromIntent(activity: Activity) {
        val params = Bundle()
        activity.intent?.data?.getQueryParameter("utm_source")?.let { params.putString("source", it) }
        Firebase.analytics.logEvent("app_open", params)
    }

    fun startTest() {
        Firebase.analytics.logEvent("start_test", null)
    }

    fun didClickCheatSheetLink(source: String) {
        Firebase.analytics.logEvent("cheatsheet_link", Bundle().apply { putString("source", source) })
    }
}
