/*
 * Binds the view_cheat_sheet_ad layout, which holds a card button, a list, left and right arrow
 * buttons, title and subtitle texts and a top bar inside a ConstraintLayout root. Unlike the other
 * bindings, it has no optional views, so every field is non-null once bind returns. The root
 * itself also serves as cheatSheetBaseLayout, which makes two fields name one object. Inflation
 * always goes through bind, which checks the children one by one and throws on the first one
 * missing.
 */
package com.welbedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welbedor.android.R;

public final class ViewCheatSheetAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, because bind fills it from the root itself and not from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout cheatSheetBaseLayout;

  @NonNull
  public final CardView cheatSheetButton;

  @NonNull
  public final RecyclerView cheatSheetRecycler;

  @NonNull
  public final ImageButton leftArrow;

  @NonNull
  public final ImageButton rightArrow;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View topBar;

  private ViewCheatSheetAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cheatSheetBaseLayout, @NonNull CardView cheatSheetButton,
      @NonNull RecyclerView cheatSheetRecycler, @NonNull ImageButton leftArrow,
      @NonNull ImageButton rightArrow, @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull View topBar) {
    this.rootView = rootView;
    this.cheatSheetBaseLayout = cheatSheetBaseLayout;
    this.cheatSheetButton = cheatSheetButton;
    this.cheatSheetRecycler = cheatSheetRecycler;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheatSheetAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheatSheetAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the inflated root. A parent is still used for
    // LayoutParams, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_cheat_sheet_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheatSheetAdBinding bind(@NonNull View rootView) {
    // Set before each child lookup, so the error after the block names the first required view
    // that was absent.
    int id;
    missingId: {
      // The cast comes before any lookup and has no ID check. A root that is not a
      // ConstraintLayout fails at once with ClassCastException, even if all its children are
      // present.
      ConstraintLayout cheatSheetBaseLayout = (ConstraintLayout) rootView;

      id = R.id.cheat_sheet_button;
      CardView cheatSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (cheatSheetButton == null) {
        break missingId;
      }

      id = R.id.cheat_sheet_recycler;
      RecyclerView cheatSheetRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cheatSheetRecycler == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageButton leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageButton rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as cheatSheetBaseLayout.
      return new ViewCheatSheetAdBinding((ConstraintLayout) rootView, cheatSheetBaseLayout,
          cheatSheetButton, cheatSheetRecycler, leftArrow, rightArrow, subtitleView, titleView,
          topBar);
    }
    // Example: if every view down to title_view is found but top_bar is not, id holds R.id.top_bar
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
