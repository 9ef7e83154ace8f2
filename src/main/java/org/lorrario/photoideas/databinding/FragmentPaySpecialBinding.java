/*
 * Inflates or wraps the special pay screen layout and holds its exit control, pay button and
 * title, a Guideline, two PaywallSpecialButton children, a RelativeLayout named pbLoad and three
 * text views in final fields. Both inflate overloads reach bind, which resolves the eleven
 * children in field order and calls the private constructor only when all of them exist. getRoot
 * and clMain both return the root ConstraintLayout.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;
import org.lorrario.photoideas.ui.view.PaywallSpecialButton;

public final class FragmentPaySpecialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final LinearLayout btnPay;

  @NonNull
  public final TextView btnPayTitle;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * The Guideline is a child view of the ConstraintLayout, so it is looked up and checked like the
   * visible children, and removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final RelativeLayout pbLoad;

  /**
   * psbMouth and psbYear share a type and differ only by ID, so exchanging their IDs in the layout
   * would swap the two fields without any error.
   */
  @NonNull
  public final PaywallSpecialButton psbMouth;

  @NonNull
  public final PaywallSpecialButton psbYear;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Reachable only from bind, after every argument has been checked against null.
   */
  private FragmentPaySpecialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnExit,
      @NonNull LinearLayout btnPay, @NonNull TextView btnPayTitle,
      @NonNull ConstraintLayout clMain, @NonNull Guideline guideline, @NonNull ImageView imgMain,
      @NonNull RelativeLayout pbLoad, @NonNull PaywallSpecialButton psbMouth,
      @NonNull PaywallSpecialButton psbYear, @NonNull TextView txtInfo,
      @NonNull TextView txtSubTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnPay = btnPay;
    this.btnPayTitle = btnPayTitle;
    this.clMain = clMain;
    this.guideline = guideline;
    this.imgMain = imgMain;
    this.pbLoad = pbLoad;
    this.psbMouth = psbMouth;
    this.psbYear = psbYear;
    this.txtInfo = txtInfo;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaySpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build the root's layout parameters,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaySpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater; a true attachToParent
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_pay_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaySpecialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btnExit;
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnPay;
      LinearLayout btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnPayTitle;
      TextView btnPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnPayTitle == null) {
        break missingId;
      }

      // A cast, not a lookup: clMain is the root, and a root of any other type throws
      // ClassCastException here once the first three lookups have succeeded.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.guideline;
      // The assignment casts the found view to Guideline, so an element of another type under this
      // ID throws ClassCastException rather than the missing-view exception.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.pbLoad;
      RelativeLayout pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.psbMouth;
      PaywallSpecialButton psbMouth = ViewBindings.findChildViewById(rootView, id);
      if (psbMouth == null) {
        break missingId;
      }

      id = R.id.psbYear;
      PaywallSpecialButton psbYear = ViewBindings.findChildViewById(rootView, id);
      if (psbYear == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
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

      return new FragmentPaySpecialBinding((ConstraintLayout) rootView, btnExit, btnPay,
          btnPayTitle, clMain, guideline, imgMain, pbLoad, psbMouth, psbYear, txtInfo, txtSubTitle,
          txtTitle);
    }
    // When, say, psbYear is absent, id was last set to R.id.psbYear, and getResourceName turns
    // that integer into the package:type/name text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
