/*
 * Acts as a routing-only launch screen. It hands the intent to analytics, requests a Firebase
 * installation token and applies the saved language to the resources. Then it asks BaseApplication
 * to open the right screen and finishes itself.
 */
package com.welbedor.android.shared.application

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.welbedor.android.shared.common.CommonUtils
import com.google.firebase.installations.FirebaseInstallations

import java.util.Locale

abstract class BaseBootActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BaseApplication.getAppInstance().analyticService.setUpFromIntent(this)

        // The true argument forces a token refresh; the result is only logged, and routing does
        // not wait for it.
        FirebaseInstallations.getInstance().getToken(true)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d("Installations", "Installation auth token received")
                } else {
                    Log.e("Installations", "Unable to get Installation auth token")
                }
            }

        val resources = this.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        // An empty saved language falls back to "en", and this is applied before routing starts.
        configuration.setLocale(Locale(if (CommonUtils.getLang().isEmpty()) "en" else CommonUtils.getLang()))
        resources.updateConfiguration(configuration, displayMetrics)

        BaseApplication.getAppInstance().onboardRouting(this)

        // Finishing here keeps the boot screen out of the back stack.
        finish()
    }
}
