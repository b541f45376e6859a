/*
 * Declares the typed view fields for the result screen, including the CheatSheetAdView, and its
 * ResultViewModel slot. The concrete subclass locates the views and hands them to the constructor
 * in a fixed order. The fields are final, so each binding keeps the views of the one inflation it
 * was built from. Which views are present depends on the layout variant.
 */
package com.welbedor.android.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welbedor.android.shared.ui.main.ResultViewModel;

/**
 * Holds one final reference per view with an id in R.layout.activity_result, plus the bound ResultViewModel.
 * Nullable fields are views that only the tablet layout (layout-sw600dp) holds.
 */
public abstract class ActivityResultBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView backProgress;

  @NonNull
  public final android.widget.Button btnShare;

  @NonNull
  public final android.widget.Button btnTake;

  @NonNull
  public final android.widget.Button buttonStateSelect;

  @NonNull
  public final android.widget.Button buttonTestSelect;

  @NonNull
  public final android.widget.Button cheat;

  /**
   * A custom view from this app's ui.views package; the cast that fills it fails if the layout
   * places another type at R.id.cheat_sheet_ad.
   */
  @NonNull
  public final com.welbedor.android.shared.ui.views.CheatSheetAdView cheatSheetAd;

  /**
   * May be null when the inflated variant has no view with this id.
   */
  @Nullable
  public final androidx.constraintlayout.widget.ConstraintLayout clLang;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clResult;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clStart;

  @NonNull
  public final android.widget.ImageView imageResult;

  @NonNull
  public final android.widget.ImageView imageType;

  @Nullable
  public final android.widget.ImageView ivLang;

  @NonNull
  public final android.widget.Button restart;

  @NonNull
  public final android.widget.ImageView share;

  @NonNull
  public final android.widget.TextView textError;

  @NonNull
  public final android.widget.TextView textResult;

  @NonNull
  public final android.widget.TextView textState;

  @NonNull
  public final android.widget.TextView textTest;

  @NonNull
  public final android.widget.TextView textView18;

  @Nullable
  public final android.widget.ImageView topAppIcon;

  @NonNull
  public final android.widget.ImageView typeNext;

  @NonNull
  public final android.widget.ImageView typePrev;

  @Nullable
  public final androidx.constraintlayout.widget.ConstraintLayout typeSelectionContainer;

  /**
   * Set only through the subclass's setViewModel; getViewModel returns it as stored, possibly
   * null.
   */
  @Bindable
  protected ResultViewModel mViewModel;

  /**
   * Takes 24 views in the same order as the field declarations, and the subclass passes
   * bindings[1] to bindings[24] in that order. A view added here must be added there at the same
   * position. _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected ActivityResultBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView backProgress, android.widget.Button btnShare, android.widget.Button btnTake, android.widget.Button buttonStateSelect, android.widget.Button buttonTestSelect, android.widget.Button cheat, com.welbedor.android.shared.ui.views.CheatSheetAdView cheatSheetAd, androidx.constraintlayout.widget.ConstraintLayout clLang, androidx.constraintlayout.widget.ConstraintLayout clResult, androidx.constraintlayout.widget.ConstraintLayout clStart, android.widget.ImageView imageResult, android.widget.ImageView imageType, android.widget.ImageView ivLang, android.widget.Button restart, android.widget.ImageView share, android.widget.TextView textError, android.widget.TextView textResult, android.widget.TextView textState, android.widget.TextView textTest, android.widget.TextView textView18, android.widget.ImageView topAppIcon, android.widget.ImageView typeNext, android.widget.ImageView typePrev, androidx.constraintlayout.widget.ConstraintLayout typeSelectionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backProgress = backProgress;
    this.btnShare = btnShare;
    this.btnTake = btnTake;
    this.buttonStateSelect = buttonStateSelect;
    this.buttonTestSelect = buttonTestSelect;
    this.cheat = cheat;
    this.cheatSheetAd = cheatSheetAd;
    this.clLang = clLang;
    this.clResult = clResult;
    this.clStart = clStart;
    this.imageResult = imageResult;
    this.imageType = imageType;
    this.ivLang = ivLang;
    this.restart = restart;
    this.share = share;
    this.textError = textError;
    this.textResult = textResult;
    this.textState = textState;
    this.textTest = textTest;
    this.textView18 = textView18;
    this.topAppIcon = topAppIcon;
    this.typeNext = typeNext;
    this.typePrev = typePrev;
    this.typeSelectionContainer = typeSelectionContainer;
  }

  /**
   * The subclass stores the model in mViewModel.
   */
  public abstract void setViewModel(@Nullable ResultViewModel viewModel);

  @Nullable
  public ResultViewModel getViewModel() {
    return mViewModel;
  }
}
