/*
 * Developer screen that shows the current split test values as text and lets two adaptive banner
 * overrides be switched on or off. onCreate reads every value once from the application
 * singleton's services and fills the bound views. Each switch then writes its new state straight
 * back to keyStoreService. BaseActivity takes the layout, binding variable and view model from the
 * three overridden getters.
 */
package com.welbedor.android.shared.dev

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.welbedor.android.shared.BR
import com.welbedor.android.shared.R
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.databinding.ActivityDevSettingsBinding
import com.welbedor.android.shared.ui.base.BaseActivity

class DevSettingsActivity : BaseActivity<ActivityDevSettingsBinding, DevSettingsViewModel>() {

    override val layoutId: Int get() {
        return R.layout.activity_dev_settings
    }

    override val bindingVariable: Int get() {
        return BR.viewModel
    }

    /**
     * A new ViewModelProvider is built on each access, but it is scoped to this activity, so it
     * hands back the same DevSettingsViewModel while the activity lives.
     */
    override val viewModel: DevSettingsViewModel get() {
        return ViewModelProvider(this).get(DevSettingsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A/B test values
        viewDataBinding.abValuesDumpText.text =  BaseApplication.getAppInstance().splitTestService.debugDumpValues()

        // Adaptive banner overrides
        viewDataBinding.useAdaptiveBannerSwitch.isChecked = BaseApplication.getAppInstance().keyStoreService.abTestOverride_useAdaptiveBanners
        // The listener is attached only after isChecked is set, so the initial value loaded from
        // keyStoreService is not written back on start.
        viewDataBinding.useAdaptiveBannerSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            BaseApplication.getAppInstance().keyStoreService.setAbTestOverride_useAdaptiveBanners(isChecked)
        }
        // This switch is independent of the one above, and nothing here clears one when the other
        // is turned on, so both overrides can be stored as true.
        viewDataBinding.dontUseAdaptiveBannerSwitch.isChecked = BaseApplication.getAppInstance().keyStoreService.abTestOverride_dontUseAdaptiveBanners
        viewDataBinding.dontUseAdaptiveBannerSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            BaseApplication.getAppInstance().keyStoreService.setAbTestOverride_dontUseAdaptiveBanners(isChecked)
        }
    }
}
