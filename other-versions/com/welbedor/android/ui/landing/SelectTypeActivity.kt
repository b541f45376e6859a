/*
 * Offers three cards, each storing one entry of the types array through CommonUtils.saveType and
 * then opening SelectLanguageActivity. This is the step after SelectStateActivity on the first-run
 * path.
 */
package com.welbedor.android.ui.landing

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.welbedor.android.R
import com.welbedor.android.common.CommonUtils

class SelectTypeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_type)

        val cvCar = findViewById<View>(R.id.cvCar)
        val cvMotor = findViewById<View>(R.id.cvMotor)
        val cvCDL = findViewById<View>(R.id.cvCDL)

        // Cards map to the types array by fixed position, so the array must hold at least three
        // entries: cvCar takes index 0, cvMotor index 1 and cvCDL index 2.
        cvCar.setOnClickListener {
            CommonUtils.saveType(resources.getStringArray(R.array.types)[0])
            startActivity(Intent(this, SelectLanguageActivity::class.java))
        }
        cvMotor.setOnClickListener {
            CommonUtils.saveType(resources.getStringArray(R.array.types)[1])
            startActivity(Intent(this, SelectLanguageActivity::class.java))
        }
        cvCDL.setOnClickListener {
            CommonUtils.saveType(resources.getStringArray(R.array.types)[2])
            startActivity(Intent(this, SelectLanguageActivity::class.java))
        }
    }
}
