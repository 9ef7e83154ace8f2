/*
 * Inflates or wraps the pay screen layout and holds its exit control, pay button and title, four
 * PaywallButton children, a RelativeLayout named pbLoad and several text views in final fields.
 * Both inflate overloads funnel into bind, which looks each child up once and only then calls the
 * private constructor, so every public field is non-null in any instance. The root
 * ConstraintLayout is reachable through getRoot and as clMain, which are the same object. Callers
 * read and change the views through these fields, and the binding keeps no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;
import org.lorrario.photoideas.ui.view.PaywallButton;

/**
 * Binding for R.layout.fragment_pay with fifteen required child views. A child that is absent or
 * renamed in the layout makes bind throw rather than leaving a null field. The binding keeps
 * strong references to all of these views for as long as it is held.
 */
public final class FragmentPayBinding implements ViewBinding {
  /**
   * Set from the same cast root as clMain, so getRoot and clMain return one object.
   */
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

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * The four PaywallButton fields differ only by ID, so exchanging two of those IDs in the layout
   * would swap which button each field refers to, with no error from bind.
   */
  @NonNull
  public final PaywallButton pbAlways;

  /**
   * Typed as RelativeLayout, so the element with this ID must be one or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout pbLoad;

  @NonNull
  public final PaywallButton pbMonth;

  @NonNull
  public final PaywallButton pbTrialYear;

  @NonNull
  public final PaywallButton pbYear;

  @NonNull
  public final TextView txtCondition;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtSubTitle2;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which has checked each argument against null first.
   */
  private FragmentPayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnExit,
      @NonNull LinearLayout btnPay, @NonNull TextView btnPayTitle,
      @NonNull ConstraintLayout clMain, @NonNull ImageView imgMain, @NonNull LinearLayout llBtn,
      @NonNull PaywallButton pbAlways, @NonNull RelativeLayout pbLoad,
      @NonNull PaywallButton pbMonth, @NonNull PaywallButton pbTrialYear,
      @NonNull PaywallButton pbYear, @NonNull TextView txtCondition, @NonNull TextView txtInfo,
      @NonNull TextView txtSubTitle, @NonNull TextView txtSubTitle2, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnPay = btnPay;
    this.btnPayTitle = btnPayTitle;
    this.clMain = clMain;
    this.imgMain = imgMain;
    this.llBtn = llBtn;
    this.pbAlways = pbAlways;
    this.pbLoad = pbLoad;
    this.pbMonth = pbMonth;
    this.pbTrialYear = pbTrialYear;
    this.pbYear = pbYear;
    this.txtCondition = txtCondition;
    this.txtInfo = txtInfo;
    this.txtSubTitle = txtSubTitle;
    this.txtSubTitle2 = txtSubTitle2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be built; attachment happens in the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, so when two views are missing, the one earlier in
      // that order is the one reported.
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

      // The root becomes clMain by cast after three lookups, so a root that is not a
      // ConstraintLayout throws only once btnExit, btnPay and btnPayTitle were found.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.imgMain;
      ImageView imgMain = ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.pbAlways;
      PaywallButton pbAlways = ViewBindings.findChildViewById(rootView, id);
      if (pbAlways == null) {
        break missingId;
      }

      id = R.id.pbLoad;
      RelativeLayout pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.pbMonth;
      PaywallButton pbMonth = ViewBindings.findChildViewById(rootView, id);
      if (pbMonth == null) {
        break missingId;
      }

      id = R.id.pbTrialYear;
      PaywallButton pbTrialYear = ViewBindings.findChildViewById(rootView, id);
      if (pbTrialYear == null) {
        break missingId;
      }

      id = R.id.pbYear;
      PaywallButton pbYear = ViewBindings.findChildViewById(rootView, id);
      if (pbYear == null) {
        break missingId;
      }

      id = R.id.txtCondition;
      TextView txtCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtCondition == null) {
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

      id = R.id.txtSubTitle2;
      TextView txtSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle2 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; it already passed the same cast
      // for clMain above.
      return new FragmentPayBinding((ConstraintLayout) rootView, btnExit, btnPay, btnPayTitle,
          clMain, imgMain, llBtn, pbAlways, pbLoad, pbMonth, pbTrialYear, pbYear, txtCondition,
          txtInfo, txtSubTitle, txtSubTitle2, txtTitle);
    }
    // For instance, if pbMonth is the first absent child, id still equals R.id.pbMonth here, and
    // the message names that entry through getResourceName even though later children were never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
