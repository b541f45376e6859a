/*
 * Binds the select_type layout, whose root is a ConstraintLayout. It finds the cancel and done
 * texts, the title text, the list, the divider view and the optional imageView10, and keeps them
 * in public final fields. Both inflate overloads end in bind. bind checks each required child in
 * turn and fails on the first one that is absent. getRoot hands back the root typed as
 * ConstraintLayout, so callers need no cast to use constraint-specific APIs.
 */
package com.welbedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welbedor.android.R;

public final class SelectTypeBinding implements ViewBinding {
  /**
   * Stored typed as ConstraintLayout, so getRoot can narrow the interface's View return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelType;

  @NonNull
  public final TextView doneType;

  @Nullable
  public final ImageView imageView10;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final View view4;

  private SelectTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelType,
      @NonNull TextView doneType, @Nullable ImageView imageView10,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView11, @NonNull View view4) {
    this.rootView = rootView;
    this.cancelType = cancelType;
    this.doneType = doneType;
    this.imageView10 = imageView10;
    this.recyclerView = recyclerView;
    this.textView11 = textView11;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the result is the layout root rather than parent.
    // Attaching is done separately, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.select_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTypeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so a break out of the block reports exactly which
    // required view was missing.
    int id;
    missingId: {
      id = R.id.cancel_type;
      TextView cancelType = ViewBindings.findChildViewById(rootView, id);
      if (cancelType == null) {
        break missingId;
      }

      id = R.id.done_type;
      TextView doneType = ViewBindings.findChildViewById(rootView, id);
      if (doneType == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, R.id.imageView10);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The cast runs only after every required view is found. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view exception.
      return new SelectTypeBinding((ConstraintLayout) rootView, cancelType, doneType, imageView10,
          recyclerView, textView11, view4);
    }
    // Example: if textView11 is the first required view not found, id equals R.id.textView11 and
    // getResourceName turns it into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
