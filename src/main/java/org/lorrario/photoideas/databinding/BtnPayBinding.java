/*
 * Exposes the btn_pay layout, a RelativeLayout root with four TextViews, as typed fields. The
 * inflate overloads inflate the layout and pass the root to bind. bind takes the root as
 * rlTrialYear by a cast, then looks up the text views in order and throws with the name of the
 * first missing one, so a returned binding has no null field.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class BtnPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, the same object that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlTrialYear;

  @NonNull
  public final TextView txtCost;

  @NonNull
  public final TextView txtCostPart;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  private BtnPayBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlTrialYear,
      @NonNull TextView txtCost, @NonNull TextView txtCostPart, @NonNull TextView txtSubTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.rlTrialYear = rlTrialYear;
    this.txtCost = txtCost;
    this.txtCostPart = txtCostPart;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by hand below and throws on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.btn_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is taken by a cast, since findChildViewById searches only its children; a root
      // that is not a RelativeLayout throws ClassCastException before any lookup.
      RelativeLayout rlTrialYear = (RelativeLayout) rootView;

      // id is first assigned here, and every break follows such an assignment, so the code after
      // the block always has a defined id.
      id = R.id.txtCost;
      TextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtCostPart;
      TextView txtCostPart = ViewBindings.findChildViewById(rootView, id);
      if (txtCostPart == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new BtnPayBinding((RelativeLayout) rootView, rlTrialYear, txtCost, txtCostPart,
          txtSubTitle, txtTitle);
    }
    // Example: if txtCost and txtCostPart are found but txtSubTitle is not, id is
    // R.id.txtSubTitle, txtTitle is skipped, and the message names txtSubTitle's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
