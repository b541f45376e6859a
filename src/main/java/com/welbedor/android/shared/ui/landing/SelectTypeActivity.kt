/*
 * Offers three cards, cvCar, cvMotor and cvCDL, and each stores entry 0, 1 or 2 of the types
 * string array as the saved type, then opens the language screen. The handlers differ only in that
 * index, so the array's order must match the cards' order.
 */
package com.welbedor.android.shared.ui.landing

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils

class SelectTypeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_type)

        val cvCar: View = findViewById(R.id.cvCar)
        val cvMotor: View = findViewById(R.id.cvMotor)
        val cvCDL: View = findViewById(R.id.cvCDL)

        val appIcon = findViewById<ImageView?>(R.id.app_icon)

        cvCar.setOnClickListener {
            // The array is read at click time, so the stored value is whatever that resource holds
            // under the locale currently in effect.
            CommonUtils.saveType(resources.getStringArray(R.array.types)[0])
            // This activity is not finished, so going back from the language screen returns here,
            // and a new tap overwrites the saved type.
            startActivity(
                Intent(
                    this@SelectTypeActivity,
                    SelectLanguageActivity::class.java
                )
            )
        }
        cvMotor.setOnClickListener {
            CommonUtils.saveType(resources.getStringArray(R.array.types)[1])
            startActivity(
                Intent(
                    this@SelectTypeActivity,
                    SelectLanguageActivity::class.java
                )
            )
        }
        cvCDL.setOnClickListener {
            CommonUtils.saveType(resources.getStringArray(R.array.types)[2])
            startActivity(
                Intent(
                    this@SelectTypeActivity,
                    SelectLanguageActivity::class.java
                )
            )
        }
        if (appIcon != null) {
            appIcon.setImageResource(BaseApplication.getAppInstance().squareIconResource())
        }
    }
}
