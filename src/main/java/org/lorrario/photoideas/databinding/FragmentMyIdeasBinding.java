/*
 * Binds R.layout.fragment_my_ideas, whose root must be a ConstraintLayout, to its typed child
 * views; one child is wrapped in a nested binding. inflate creates the tree and hands its root to
 * bind. bind looks each child up by ID in field order, then either passes them all to the private
 * constructor or throws naming the first absent ID. clMain is the root itself, not a looked-up
 * child, and popupAlert exposes an AlertRateUsSmartBinding built from the view with that ID rather
 * than the view. All fields are final and set once.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class FragmentMyIdeasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMenu;

  /**
   * Same object as the root; bind casts rootView into it instead of searching.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ConstraintLayout llSearch;

  @NonNull
  public final RelativeLayout pbLoad;

  /**
   * Holds the AlertRateUsSmartBinding made from the view with ID popupAlert, not that view itself.
   */
  @NonNull
  public final AlertRateUsSmartBinding popupAlert;

  @NonNull
  public final RelativeLayout popupView;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout sRefresh;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtSubTitle;

  /**
   * Private, and bind is the only caller, so every argument has already passed a null check.
   */
  private FragmentMyIdeasBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnMenu, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatEditText edtSearch, @NonNull ImageView imgClear,
      @NonNull ConstraintLayout llSearch, @NonNull RelativeLayout pbLoad,
      @NonNull AlertRateUsSmartBinding popupAlert, @NonNull RelativeLayout popupView,
      @NonNull RecyclerView rvMain, @NonNull SwipeRefreshLayout sRefresh,
      @NonNull TextView txtNoData, @NonNull TextView txtSubTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.clMain = clMain;
    this.edtSearch = edtSearch;
    this.imgClear = imgClear;
    this.llSearch = llSearch;
    this.pbLoad = pbLoad;
    this.popupAlert = popupAlert;
    this.popupView = popupView;
    this.rvMain = rvMain;
    this.sRefresh = sRefresh;
    this.txtNoData = txtNoData;
    this.txtSubTitle = txtSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyIdeasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyIdeasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_my_ideas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyIdeasBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout, but only after
      // btnBack and btnMenu were found; if either of those is missing, that error is reported
      // first.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgClear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.llSearch;
      ConstraintLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.pbLoad;
      RelativeLayout pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.popupAlert;
      // Looked up as a plain View, because the next step hands it to AlertRateUsSmartBinding.bind.
      View popupAlert = ViewBindings.findChildViewById(rootView, id);
      if (popupAlert == null) {
        break missingId;
      }
      // Runs only after the null check above but before the remaining lookups. The nested binding
      // is therefore built even when a later view such as popupView is then found missing and the
      // whole call throws.
      AlertRateUsSmartBinding binding_popupAlert = AlertRateUsSmartBinding.bind(popupAlert);

      id = R.id.popupView;
      RelativeLayout popupView = ViewBindings.findChildViewById(rootView, id);
      if (popupView == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.sRefresh;
      SwipeRefreshLayout sRefresh = ViewBindings.findChildViewById(rootView, id);
      if (sRefresh == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      // binding_popupAlert, not the raw view, goes into the popupAlert field.
      return new FragmentMyIdeasBinding((ConstraintLayout) rootView, btnBack, btnMenu, clMain,
          edtSearch, imgClear, llSearch, pbLoad, binding_popupAlert, popupView, rvMain, sRefresh,
          txtNoData, txtSubTitle);
    }
    // id holds the last ID tried, so a missing sRefresh, for example, yields a message ending in
    // id/sRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
