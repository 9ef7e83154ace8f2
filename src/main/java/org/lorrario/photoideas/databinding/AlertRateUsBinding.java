/*
 * Binds the alert_rate_us layout by exposing its eight child views, one of them a ScaleRatingBar,
 * as final typed fields beside the ConstraintLayout root. inflate(inflater) inflates with no
 * parent, and inflate(inflater, parent, attachToParent) inflates against a parent and may add the
 * root to it. Both end in bind, which looks the children up one at a time in a fixed order. The
 * first absent id aborts with a NullPointerException naming that resource, so a constructed
 * binding never holds a null view.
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

import com.willy.ratingbar.ScaleRatingBar;

import org.lorrario.photoideas.R;

public final class AlertRateUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAskLater;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnRateApp;

  @NonNull
  public final TextView btnRateAppTitle;

  @NonNull
  public final ImageView logoRate;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so the only way in is bind, after each view has passed its null check.
   */
  private AlertRateUsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAskLater,
      @NonNull ImageView btnClose, @NonNull LinearLayout btnRateApp,
      @NonNull TextView btnRateAppTitle, @NonNull ImageView logoRate,
      @NonNull ScaleRatingBar ratingBar, @NonNull TextView txtMessage, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAskLater = btnAskLater;
    this.btnClose = btnClose;
    this.btnRateApp = btnRateApp;
    this.btnRateAppTitle = btnRateAppTitle;
    this.logoRate = logoRate;
    this.ratingBar = ratingBar;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the root is added by hand below, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.alert_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertRateUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out leaves id set to the lookup that failed; falling through to the end of the
    // block is impossible because it ends in a return.
    missingId: {
      id = R.id.btnAskLater;
      TextView btnAskLater = ViewBindings.findChildViewById(rootView, id);
      if (btnAskLater == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRateApp;
      LinearLayout btnRateApp = ViewBindings.findChildViewById(rootView, id);
      if (btnRateApp == null) {
        break missingId;
      }

      id = R.id.btnRateAppTitle;
      TextView btnRateAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnRateAppTitle == null) {
        break missingId;
      }

      id = R.id.logoRate;
      ImageView logoRate = ViewBindings.findChildViewById(rootView, id);
      if (logoRate == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // findChildViewById is generic, so no cast is written here; a view of another class carrying
      // this id throws ClassCastException at this assignment.
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new AlertRateUsBinding((ConstraintLayout) rootView, btnAskLater, btnClose, btnRateApp,
          btnRateAppTitle, logoRate, ratingBar, txtMessage, txtTitle);
    }
    // Example: if the first six views are found but txtMessage is absent, the break leaves id as
    // R.id.txtMessage, txtTitle is never looked up, and only txtMessage's resource name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
