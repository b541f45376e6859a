/*
 * Holds typed references to the views of the activity_test layout, plus one bindable TestViewModel
 * variable, on top of the data binding base class. Callers get an instance from the static inflate
 * or bind factories. Each factory passes R.layout.activity_test to the base class, and the
 * subclass built that way fills every view field through the protected constructor and implements
 * setViewModel. Once built, a screen reaches its widgets through the public final fields instead
 * of looking them up by id. The view model goes in through setViewModel and comes back out through
 * getViewModel.
 */
package com.welbedor.android.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedor.android.shared.R;
import com.welbedor.android.shared.ui.main.TestViewModel;
import com.welbedor.android.shared.util.MyTextView;

public abstract class ActivityTestBinding extends ViewDataBinding {
  /**
   * Every view field is public and final and is assigned once, in the constructor, so a binding
   * points at the same widgets for its whole life; to reach a different view tree, inflate or bind
   * again.
   */
  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final MyTextView answerA;

  @NonNull
  public final MyTextView answerB;

  @NonNull
  public final MyTextView answerC;

  @NonNull
  public final MyTextView answerD;

  @NonNull
  public final Button btnCheat;

  @NonNull
  public final Button buttonStateSelect;

  @NonNull
  public final Button buttonTestSelect;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView checkA;

  @NonNull
  public final ImageView checkB;

  @NonNull
  public final ImageView checkC;

  @NonNull
  public final ImageView checkD;

  @NonNull
  public final ConstraintLayout clLang;

  @NonNull
  public final ConstraintLayout clStart;

  @NonNull
  public final ConstraintLayout clStart1;

  @NonNull
  public final ConstraintLayout clTest;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final CardView cvBottomCheat;

  @NonNull
  public final CardView cvBottomCheat1;

  @NonNull
  public final CardView cvCheat;

  @NonNull
  public final CardView cvExp;

  @NonNull
  public final CardView cvTip;

  @NonNull
  public final ImageView imageProgress;

  @NonNull
  public final ImageView imageQuestion;

  @NonNull
  public final ImageView imageType;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView191;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView ivLang;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llA;

  @NonNull
  public final LinearLayout llB;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llC;

  @NonNull
  public final LinearLayout llD;

  @NonNull
  public final LinearLayout llLang;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final Button next;

  @NonNull
  public final Button prev;

  @NonNull
  public final Button restart;

  @NonNull
  public final RecyclerView rvProgress;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView textCorrect;

  @NonNull
  public final TextView textExp;

  @NonNull
  public final TextView textIncorrect;

  @NonNull
  public final TextView textNext;

  @NonNull
  public final TextView textPass;

  @NonNull
  public final TextView textPeople;

  @NonNull
  public final TextView textPeople1;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView textQuestionTitle;

  @NonNull
  public final TextView textReduce;

  @NonNull
  public final TextView textSee;

  @NonNull
  public final TextView textSee1;

  @NonNull
  public final TextView textState;

  @NonNull
  public final TextView textTest;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView321;

  /**
   * Declared as a plain View rather than TextView, as textView331 is too, so TextView methods need
   * a cast before use.
   */
  @NonNull
  public final View textView33;

  @NonNull
  public final View textView331;

  @NonNull
  public final TextView textViewProgress;

  @NonNull
  public final ImageView topAppIcon;

  @NonNull
  public final ImageView typeNext;

  @NonNull
  public final ImageView typePrev;

  @NonNull
  public final ConstraintLayout typeSelectionContainer;

  @NonNull
  public final View vLeft;

  @NonNull
  public final View vRight;

  @NonNull
  public final ImageView view10;

  @NonNull
  public final ImageView view11;

  @NonNull
  public final ImageView view12;

  @NonNull
  public final ImageView view13;

  @NonNull
  public final ImageView view14;

  @NonNull
  public final ImageView view15;

  @NonNull
  public final View view5;

  @NonNull
  public final ImageView view9;

  @NonNull
  public final LinearLayout viewProgress;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; it stays null until a view
   * model is set.
   */
  @Bindable
  protected TestViewModel mViewModel;

  /**
   * Parameters are positional: the subclass passes the views in exactly this order. Adding,
   * removing or reordering a field means changing both this list and the argument list the
   * subclass builds, or widgets end up in the wrong fields or fail the subclass's casts.
   */
  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adContainer, MyTextView answerA, MyTextView answerB, MyTextView answerC,
      MyTextView answerD, Button btnCheat, Button buttonStateSelect, Button buttonTestSelect,
      CardView cardView, ImageView checkA, ImageView checkB, ImageView checkC, ImageView checkD,
      ConstraintLayout clLang, ConstraintLayout clStart, ConstraintLayout clStart1,
      ConstraintLayout clTest, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
      ConstraintLayout constraintLayout3, CardView cvBottomCheat, CardView cvBottomCheat1,
      CardView cvCheat, CardView cvExp, CardView cvTip, ImageView imageProgress,
      ImageView imageQuestion, ImageView imageType, ImageView imageView13, ImageView imageView14,
      ImageView imageView19, ImageView imageView191, ImageView imageView20, ImageView imageView21,
      ImageView imageView24, ImageView ivLang, LinearLayout linearLayout, LinearLayout llA,
      LinearLayout llB, LinearLayout llBottom, LinearLayout llC, LinearLayout llD,
      LinearLayout llLang, LinearLayout llProgress, LinearLayout llQuestion, LinearLayout llSecond,
      Button next, Button prev, Button restart, RecyclerView rvProgress, ScrollView scrollView,
      Button start, TextView textCorrect, TextView textExp, TextView textIncorrect,
      TextView textNext, TextView textPass, TextView textPeople, TextView textPeople1,
      TextView textProgress, TextView textQuestionTitle, TextView textReduce, TextView textSee,
      TextView textSee1, TextView textState, TextView textTest, TextView textView12,
      TextView textView23, TextView textView24, TextView textView27, TextView textView28,
      TextView textView30, TextView textView32, TextView textView321, View textView33,
      View textView331, TextView textViewProgress, ImageView topAppIcon, ImageView typeNext,
      ImageView typePrev, ConstraintLayout typeSelectionContainer, View vLeft, View vRight,
      ImageView view10, ImageView view11, ImageView view12, ImageView view13, ImageView view14,
      ImageView view15, View view5, ImageView view9, LinearLayout viewProgress) {
    // _localFieldCount tells the base class how many observable slots to track; the subclass
    // passes 1, its single slot being the view model.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.answerA = answerA;
    this.answerB = answerB;
    this.answerC = answerC;
    this.answerD = answerD;
    this.btnCheat = btnCheat;
    this.buttonStateSelect = buttonStateSelect;
    this.buttonTestSelect = buttonTestSelect;
    this.cardView = cardView;
    this.checkA = checkA;
    this.checkB = checkB;
    this.checkC = checkC;
    this.checkD = checkD;
    this.clLang = clLang;
    this.clStart = clStart;
    this.clStart1 = clStart1;
    this.clTest = clTest;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.cvBottomCheat = cvBottomCheat;
    this.cvBottomCheat1 = cvBottomCheat1;
    this.cvCheat = cvCheat;
    this.cvExp = cvExp;
    this.cvTip = cvTip;
    this.imageProgress = imageProgress;
    this.imageQuestion = imageQuestion;
    this.imageType = imageType;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView19 = imageView19;
    this.imageView191 = imageView191;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.imageView24 = imageView24;
    this.ivLang = ivLang;
    this.linearLayout = linearLayout;
    this.llA = llA;
    this.llB = llB;
    this.llBottom = llBottom;
    this.llC = llC;
    this.llD = llD;
    this.llLang = llLang;
    this.llProgress = llProgress;
    this.llQuestion = llQuestion;
    this.llSecond = llSecond;
    this.next = next;
    this.prev = prev;
    this.restart = restart;
    this.rvProgress = rvProgress;
    this.scrollView = scrollView;
    this.start = start;
    this.textCorrect = textCorrect;
    this.textExp = textExp;
    this.textIncorrect = textIncorrect;
    this.textNext = textNext;
    this.textPass = textPass;
    this.textPeople = textPeople;
    this.textPeople1 = textPeople1;
    this.textProgress = textProgress;
    this.textQuestionTitle = textQuestionTitle;
    this.textReduce = textReduce;
    this.textSee = textSee;
    this.textSee1 = textSee1;
    this.textState = textState;
    this.textTest = textTest;
    this.textView12 = textView12;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView30 = textView30;
    this.textView32 = textView32;
    this.textView321 = textView321;
    this.textView33 = textView33;
    this.textView331 = textView331;
    this.textViewProgress = textViewProgress;
    this.topAppIcon = topAppIcon;
    this.typeNext = typeNext;
    this.typePrev = typePrev;
    this.typeSelectionContainer = typeSelectionContainer;
    this.vLeft = vLeft;
    this.vRight = vRight;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view5 = view5;
    this.view9 = view9;
    this.viewProgress = viewProgress;
  }

  /**
   * The subclass decides what storing a view model does; its setVariable also forwards here when
   * given the viewModel variable id.
   */
  public abstract void setViewModel(@Nullable TestViewModel viewModel);

  @Nullable
  public TestViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Standard LayoutInflater rules apply: with attachToRoot true the inflated tree is added to
   * root, and with false root only supplies layout parameters for the top view.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component held by DataBindingUtil, which is null
    // unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller choose the binding component explicitly; the non-deprecated overloads funnel
   * into this one or its single-argument sibling.
   */
  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so these factories only build bindings for activity_test; the
    // base class inflates that layout and returns the binding registered for it, typed as this
    // class.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the top view's layout_* attributes have nothing to resolve against and
   * the result stays detached until the caller adds it to a parent or passes it to setContentView.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  /**
   * Wraps a view tree that already exists instead of inflating a new one; the view is expected to
   * be the top view of an activity_test layout.
   */
  public static ActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class's bind returns a general binding for this layout id, and the cast narrows it
    // to this type.
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
