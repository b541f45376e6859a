/*
 * Declares the typed view fields and the view model slot for the dev settings screen; the concrete
 * subclass supplies the views through the constructor and implements setViewModel.
 */
package com.welbedor.android.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welbedor.android.shared.dev.DevSettingsViewModel;

/**
 * Holds one final reference per view with an id in R.layout.activity_dev_settings, plus the bound DevSettingsViewModel.
 */
public abstract class ActivityDevSettingsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView abValuesDumpText;

  @NonNull
  public final android.widget.Switch dontUseAdaptiveBannerSwitch;

  @NonNull
  public final android.widget.Switch useAdaptiveBannerSwitch;

  @Bindable
  protected DevSettingsViewModel mViewModel;

  /**
   * _localFieldCount sizes the parent's table of observed fields; the views arrive already found,
   * in the order the subclass passes them.
   */
  protected ActivityDevSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView abValuesDumpText, android.widget.Switch dontUseAdaptiveBannerSwitch, android.widget.Switch useAdaptiveBannerSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abValuesDumpText = abValuesDumpText;
    this.dontUseAdaptiveBannerSwitch = dontUseAdaptiveBannerSwitch;
    this.useAdaptiveBannerSwitch = useAdaptiveBannerSwitch;
  }

  public abstract void setViewModel(@Nullable DevSettingsViewModel viewModel);

  @Nullable
  public DevSettingsViewModel getViewModel() {
    return mViewModel;
  }
}
