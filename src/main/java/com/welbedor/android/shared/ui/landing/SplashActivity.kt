/*
 * Sets no content view. It applies the saved language to the resources' locale, using "en" when
 * none is saved. It then starts the main screen only if state, type and language are all saved,
 * and otherwise starts the state screen.
 */
package com.welbedor.android.shared.ui.landing

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.ui.main.MainActivity
import java.util.Locale

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.setLocale(Locale(if (CommonUtils.getLang().isEmpty()) "en" else CommonUtils.getLang()))
        res.updateConfiguration(conf, dm)

        if (CommonUtils.getState().isNotEmpty() && CommonUtils.getType()
                .isNotEmpty() && CommonUtils.getLang().isNotEmpty()
        ) {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        } else {
            startActivity(Intent(this@SplashActivity, SelectStateActivity::class.java))
        }
        // Finishing right away means going back from the started screen does not return to this
        // one.
        finish()
    }
}
