/*
 * Lets the user choose between the locale codes "en" and "es" with two tappable rows. Each tap
 * restyles both rows and records the code in lang. The save button stores that code, applies it as
 * the resources' locale and then hands control to the application's onboarding routing.
 */
package com.welbedor.android.shared.ui.landing

import android.graphics.Color
import android.widget.ImageView
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils
import java.util.Locale

class SelectLanguageActivity : AppCompatActivity() {
    /**
     * Holds the pending choice, which only save persists; until a row is tapped it stays "en", so
     * saving at once stores "en".
     */
    var lang = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language)

        val save: View = findViewById(R.id.save)
        val llEn: View = findViewById(R.id.llEn)
        val llEs: View = findViewById(R.id.llEs)
        val imgEn: View = findViewById(R.id.img_en)
        val imgEs: View = findViewById(R.id.img_es)
        val v1: View = findViewById(R.id.v1)
        val v2: View = findViewById(R.id.v2)
        val appIcon = findViewById<ImageView?>(R.id.app_icon)

        save.setOnClickListener {
            CommonUtils.saveLang(lang)
            val res = resources
            val dm = res.displayMetrics
            val conf = res.configuration
            // Setting the locale on these resources makes later lookups through them use the
            // chosen language, but views already inflated keep their current text.
            conf.setLocale(Locale(lang))
            res.updateConfiguration(conf, dm)

            BaseApplication.getAppInstance().onboardRouting(this@SelectLanguageActivity)
        }
        llEn.setOnClickListener {
            // Each handler sets both rows, both check images and both of v1 and v2, so after any
            // tap exactly one row looks selected, whatever was shown before.
            llEn.setBackgroundColor(ContextCompat.getColor(this, R.color.state_selected))
            llEs.setBackgroundColor(Color.WHITE)
            imgEn.visibility = View.VISIBLE
            imgEs.visibility = View.INVISIBLE

            v1.visibility = View.VISIBLE
            v2.visibility = View.INVISIBLE

            lang = "en"
        }
        llEs.setOnClickListener {
            llEs.setBackgroundColor(ContextCompat.getColor(this, R.color.state_selected))
            llEn.setBackgroundColor(Color.WHITE)
            imgEs.visibility = View.VISIBLE
            imgEn.visibility = View.INVISIBLE

            v2.visibility = View.VISIBLE
            v1.visibility = View.INVISIBLE

            lang = "es"
        }
        // The lookup is nullable, so a layout without app_icon is accepted; when the view is
        // present it shows the icon resource supplied by the application instance.
        if (appIcon != null) {
            appIcon.setImageResource(BaseApplication.getAppInstance().squareIconResource())
        }
    }

}
