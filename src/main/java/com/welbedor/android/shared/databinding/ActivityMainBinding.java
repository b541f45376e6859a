/*
 * Declares the typed view fields for the main screen and its MainViewModel slot; the concrete
 * subclass finds the views and passes them to the constructor in one fixed order. The fields are
 * final, so a binding keeps the same views for its whole life. Which views exist depends on the
 * layout variant that was inflated.
 */
package com.welbedor.android.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welbedor.android.shared.ui.main.MainViewModel;

/**
 * Holds one final reference per view with an id in R.layout.activity_main, plus the bound MainViewModel.
 * Nullable fields are views that only the tablet layout (layout-sw600dp) holds.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout adContainer;

  @NonNull
  public final android.widget.Button btnCheat;

  /**
   * May be null when the inflated variant has no view with this id, so check before use.
   */
  @Nullable
  public final android.widget.ImageView buttonDevMode;

  @NonNull
  public final android.widget.Button buttonStateSelect;

  @NonNull
  public final android.widget.Button buttonTestSelect;

  /**
   * Nullable like buttonDevMode: a view absent from the variant means null here.
   */
  @Nullable
  public final androidx.constraintlayout.widget.ConstraintLayout clLang;

  @NonNull
  public final androidx.cardview.widget.CardView cvCheat;

  @NonNull
  public final android.widget.ImageView imageType;

  @Nullable
  public final android.widget.ImageView ivLang;

  @NonNull
  public final android.widget.Button start;

  @NonNull
  public final android.widget.TextView textQuestionCount;

  @NonNull
  public final android.widget.TextView textScore;

  @NonNull
  public final android.widget.TextView textState;

  @NonNull
  public final android.widget.TextView textSubTitle;

  @NonNull
  public final android.widget.TextView textTest;

  @NonNull
  public final android.widget.TextView textTestCount;

  @NonNull
  public final android.widget.TextView textTestTitle;

  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final android.widget.TextView textView12;

  @Nullable
  public final android.widget.ImageView topAppIcon;

  @NonNull
  public final android.widget.ImageView typeNext;

  @NonNull
  public final android.widget.ImageView typePrev;

  @Nullable
  public final androidx.constraintlayout.widget.ConstraintLayout typeSelectionContainer;

  /**
   * Written only by the subclass's setViewModel and read back unchanged by getViewModel.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Parameters follow the field order, and the subclass passes bindings[1] through bindings[23] in
   * that same order, so adding a view means changing both lists together. _localFieldCount is
   * handed straight to ViewDataBinding.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout adContainer, android.widget.Button btnCheat, android.widget.ImageView buttonDevMode, android.widget.Button buttonStateSelect, android.widget.Button buttonTestSelect, androidx.constraintlayout.widget.ConstraintLayout clLang, androidx.cardview.widget.CardView cvCheat, android.widget.ImageView imageType, android.widget.ImageView ivLang, android.widget.Button start, android.widget.TextView textQuestionCount, android.widget.TextView textScore, android.widget.TextView textState, android.widget.TextView textSubTitle, android.widget.TextView textTest, android.widget.TextView textTestCount, android.widget.TextView textTestTitle, android.widget.TextView textTitle, android.widget.TextView textView12, android.widget.ImageView topAppIcon, android.widget.ImageView typeNext, android.widget.ImageView typePrev, androidx.constraintlayout.widget.ConstraintLayout typeSelectionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.btnCheat = btnCheat;
    this.buttonDevMode = buttonDevMode;
    this.buttonStateSelect = buttonStateSelect;
    this.buttonTestSelect = buttonTestSelect;
    this.clLang = clLang;
    this.cvCheat = cvCheat;
    this.imageType = imageType;
    this.ivLang = ivLang;
    this.start = start;
    this.textQuestionCount = textQuestionCount;
    this.textScore = textScore;
    this.textState = textState;
    this.textSubTitle = textSubTitle;
    this.textTest = textTest;
    this.textTestCount = textTestCount;
    this.textTestTitle = textTestTitle;
    this.textTitle = textTitle;
    this.textView12 = textView12;
    this.topAppIcon = topAppIcon;
    this.typeNext = typeNext;
    this.typePrev = typePrev;
    this.typeSelectionContainer = typeSelectionContainer;
  }

  /**
   * Implemented by the subclass, which stores the model in mViewModel.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }
}
