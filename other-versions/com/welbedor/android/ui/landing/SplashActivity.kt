/*
 * Applies the stored language to the app resources, using English when none is stored. It then
 * routes to MainActivity once state, type and language are all set, or to SelectStateActivity to
 * start the first-run path.
 */
package com.welbedor.android.ui.landing

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welbedor.android.common.CommonUtils
import com.welbedor.android.ui.main.MainActivity
import java.util.Locale

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration

        conf.setLocale(Locale(if (CommonUtils.lang.isEmpty()) "en" else CommonUtils.lang))

        res.updateConfiguration(conf, dm)
        if(CommonUtils.state.isNotEmpty() && CommonUtils.type.isNotEmpty() && CommonUtils.lang.isNotEmpty()) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }else{
            val intent = Intent(this, SelectStateActivity::class.java)
            startActivity(intent)
        }
        // Finishing removes the splash from the back stack, so pressing back from either target
        // does not return here.
        finish()
    }
}
