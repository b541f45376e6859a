/*
 * Shows one screen whose save button first calls agreedToLicense on the application instance and
 * then passes this activity to the application's onboardRouting, which picks the next step.
 */
package com.welbedor.android.shared.ui.landing

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication

class OptAdActivity : AppCompatActivity() {

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_opt_ad)
        findViewById<View>(R.id.save).setOnClickListener {
            BaseApplication.getAppInstance().agreedToLicense()
            BaseApplication.getAppInstance().onboardRouting(this@OptAdActivity)
        }
    }
}
