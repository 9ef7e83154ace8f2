/*
 * Exposes the btn_pay_special layout, whose ConstraintLayout root holds a Guideline and four
 * TextViews, as typed fields. The inflate overloads inflate the layout and end in bind. bind looks
 * up the guideline, takes the root as rlMain by a cast, then looks up the text views in order. The
 * first absent id throws a NullPointerException naming it, so any binding bind returns is
 * complete.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class BtnPaySpecialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * The root view itself, so the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rlMain;

  @NonNull
  public final TextView txtCost;

  @NonNull
  public final TextView txtNextCost;

  @NonNull
  public final TextView txtPeriod;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only way to build an instance.
   */
  private BtnPaySpecialBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout rlMain, @NonNull TextView txtCost, @NonNull TextView txtNextCost,
      @NonNull TextView txtPeriod, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.rlMain = rlMain;
    this.txtCost = txtCost;
    this.txtNextCost = txtNextCost;
    this.txtPeriod = txtPeriod;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnPaySpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnPaySpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the attachToParent flag is applied below, where
    // a null parent would throw.
    View root = inflater.inflate(R.layout.btn_pay_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnPaySpecialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Sits between two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException after the guideline check but before txtCost is looked up.
      ConstraintLayout rlMain = (ConstraintLayout) rootView;

      id = R.id.txtCost;
      TextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtNextCost;
      TextView txtNextCost = ViewBindings.findChildViewById(rootView, id);
      if (txtNextCost == null) {
        break missingId;
      }

      id = R.id.txtPeriod;
      TextView txtPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriod == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded.
      return new BtnPaySpecialBinding((ConstraintLayout) rootView, guideline, rlMain, txtCost,
          txtNextCost, txtPeriod, txtTitle);
    }
    // Example: if guideline is absent, id is still R.id.guideline, none of the text views are
    // looked up, and the message names only the guideline's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
