/*
 * Lets the user pick English or Spanish on the first-run path that SelectTypeActivity opens, then
 * applies the choice. The two row listeners only update the shared field lang and swap which row
 * is highlighted. The save listener reads lang, hands it to CommonUtils.saveLang, switches the app
 * resources to that locale and opens OptAdActivity.
 */
package com.welbedor.android.ui.landing

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.welbedor.android.R
import com.welbedor.android.common.CommonUtils
import java.util.Locale

class SelectLanguageActivity : AppCompatActivity() {

    /**
     * Language code read by the save listener; it stays "en" unless the Spanish row is tapped, so
     * saving without any tap picks English.
     */
    var lang = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language)

        val save = findViewById<View>(R.id.save)
        val llEn = findViewById<View>(R.id.llEn)
        val llEs = findViewById<View>(R.id.llEs)
        val imgEn = findViewById<View>(R.id.img_en)
        val imgEs = findViewById<View>(R.id.img_es)
        val v1 = findViewById<View>(R.id.v1)
        val v2 = findViewById<View>(R.id.v2)

        save.setOnClickListener {
            CommonUtils.saveLang(lang)
            val locale = Locale(lang)
            val res = resources
            val dm = res.displayMetrics
            val conf = res.configuration

            // The locale is set on the resources before the next screen starts, so that screen
            // loads its strings in the chosen language.
            conf.setLocale(locale)
            res.updateConfiguration(conf, dm)
            startActivity(Intent(this, OptAdActivity::class.java))
        }
        llEn.setOnClickListener {
            llEn.setBackgroundColor(ContextCompat.getColor(this, R.color.state_selected))
            llEs.setBackgroundColor(Color.WHITE)
            imgEn.visibility = View.VISIBLE
            imgEs.visibility = View.INVISIBLE
            v1.visibility = View.VISIBLE
            v2.visibility = View.INVISIBLE
            lang="en"
        }
        llEs.setOnClickListener {
            llEs.setBackgroundColor(ContextCompat.getColor(this, R.color.state_selected))
            llEn.setBackgroundColor(Color.WHITE)
            imgEs.visibility = View.VISIBLE
            imgEn.visibility = View.INVISIBLE
            v2.visibility = View.VISIBLE
            v1.visibility = View.INVISIBLE
            lang="es"
        }
    }

}
