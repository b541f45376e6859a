/*
 * Binds the select_test layout by inflating it or taking an already inflated view, then finding
 * each child by ID and holding the references in public final fields. Both inflate overloads end
 * in bind. bind is the one place where the required views are checked, so a binding that exists
 * always has non-null fields except imageView10. Callers then use getRoot to place or show the
 * hierarchy.
 */
package com.welbedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welbedor.android.R;

public final class SelectTestBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cancelTest;

  @NonNull
  public final TextView doneTest;

  /**
   * Null whenever the bound layout has no imageView10. Callers must check it before use.
   */
  @Nullable
  public final ImageView imageView10;

  @NonNull
  public final RecyclerView rvTest;

  @NonNull
  public final TextView textTitle1;

  @NonNull
  public final View view4;

  private SelectTestBinding(@NonNull View rootView, @NonNull TextView cancelTest,
      @NonNull TextView doneTest, @Nullable ImageView imageView10, @NonNull RecyclerView rvTest,
      @NonNull TextView textTitle1, @NonNull View view4) {
    this.rootView = rootView;
    this.cancelTest = cancelTest;
    this.doneTest = doneTest;
    this.imageView10 = imageView10;
    this.rvTest = rvTest;
    this.textTitle1 = textTitle1;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root and not the parent,
    // while a given parent still supplies LayoutParams. attachToParent true needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.select_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTestBinding bind(@NonNull View rootView) {
    // id keeps the ID last looked up when the block is left, so the message below names the first
    // required view that was not found.
    int id;
    missingId: {
      id = R.id.cancel_test;
      TextView cancelTest = ViewBindings.findChildViewById(rootView, id);
      if (cancelTest == null) {
        break missingId;
      }

      id = R.id.done_test;
      TextView doneTest = ViewBindings.findChildViewById(rootView, id);
      if (doneTest == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, R.id.imageView10);

      id = R.id.rvTest;
      RecyclerView rvTest = ViewBindings.findChildViewById(rootView, id);
      if (rvTest == null) {
        break missingId;
      }

      id = R.id.text_title1;
      TextView textTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle1 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new SelectTestBinding(rootView, cancelTest, doneTest, imageView10, rvTest, textTitle1,
          view4);
    }
    // Example: if cancel_test is found but done_test is not, id is R.id.done_test here and the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
