/*
 * An empty view model that fills the view model type parameter for DevSettingsActivity.
 */
package com.welbedor.android.shared.dev

import com.welbedor.android.shared.ui.base.BaseViewModel

class DevSettingsViewModel : BaseViewModel(){
}
