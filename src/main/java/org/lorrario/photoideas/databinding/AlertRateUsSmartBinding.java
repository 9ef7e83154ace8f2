/*
 * Gives typed access to the alert_rate_us_smart layout: two clickable LinearLayouts with their
 * title TextViews, an icon and a rating title under a ConstraintLayout root. The inflate overloads
 * inflate the layout and both end in bind, which can also wrap a root inflated elsewhere. bind
 * checks the six children in a fixed order and throws a NullPointerException naming the first
 * absent id, so each returned binding has every field non-null.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class AlertRateUsSmartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnNegative;

  @NonNull
  public final TextView btnNegativeTitle;

  @NonNull
  public final LinearLayout btnPositive;

  @NonNull
  public final TextView btnPositiveTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView txtRatingTitle;

  /**
   * Private; bind is the only caller and passes only views it has already checked.
   */
  private AlertRateUsSmartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnNegative, @NonNull TextView btnNegativeTitle,
      @NonNull LinearLayout btnPositive, @NonNull TextView btnPositiveTitle,
      @NonNull ImageView icon, @NonNull TextView txtRatingTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnNegativeTitle = btnNegativeTitle;
    this.btnPositive = btnPositive;
    this.btnPositiveTitle = btnPositiveTitle;
    this.icon = icon;
    this.txtRatingTitle = txtRatingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertRateUsSmartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root keeps no container-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertRateUsSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.alert_rate_us_smart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertRateUsSmartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup jumps past the return at the end of this block, with id naming the view
    // that failed.
    missingId: {
      id = R.id.btnNegative;
      LinearLayout btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnNegativeTitle;
      TextView btnNegativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnNegativeTitle == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      LinearLayout btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.btnPositiveTitle;
      TextView btnPositiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnPositiveTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.txtRatingTitle;
      TextView txtRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingTitle == null) {
        break missingId;
      }

      // All six views were found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new AlertRateUsSmartBinding((ConstraintLayout) rootView, btnNegative,
          btnNegativeTitle, btnPositive, btnPositiveTitle, icon, txtRatingTitle);
    }
    // Example: if btnNegative and btnNegativeTitle are found but btnPositive is absent, id is
    // R.id.btnPositive here, the last three views are never looked up, and the message names
    // btnPositive's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
