package com.welbedor.android.shared.common

import android.content.Context
import com.kaopiz.kprogresshud.KProgressHUD

object DialogUtils {
    /**
     * Shows the loading HUD and returns it, so the caller can dismiss it later.
     */
    fun showLoading(context: Context, message: String = ""): KProgressHUD {
        return KProgressHUD.create(context).setLabel(message).show()
    }
}
