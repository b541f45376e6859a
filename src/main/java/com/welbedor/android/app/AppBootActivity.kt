/*
 * Launch activity that inherits all boot and routing behaviour unchanged.
 */
package com.welbedor.android.app

import com.welbedor.android.shared.application.BaseBootActivity

class AppBootActivity : BaseBootActivity() {
}
