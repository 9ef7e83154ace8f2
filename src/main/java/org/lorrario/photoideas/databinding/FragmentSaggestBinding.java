/*
 * Inflates or wraps the fragment_saggest layout and holds its back button, search field, clear
 * icon, search container, pbLoad, a RecyclerView and two text views in final fields. Both inflate
 * overloads reach bind, which looks up each child in field order and builds the binding only when
 * all eight exist; the first absent one ends the search with a NullPointerException that names it.
 * No field points to the root, which only getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class FragmentSaggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final ImageView imgClear;

  /**
   * A ConstraintLayout found by ID below the root, not the root itself, even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout llSearch;

  @NonNull
  public final RelativeLayout pbLoad;

  /**
   * Only resolved here, since the binding sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtTitleDefault;

  /**
   * Private, and bind is its only caller, passing the root cast to ConstraintLayout.
   */
  private FragmentSaggestBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull AppCompatEditText edtSearch, @NonNull ImageView imgClear,
      @NonNull ConstraintLayout llSearch, @NonNull RelativeLayout pbLoad,
      @NonNull RecyclerView rvMain, @NonNull TextView txtNoData, @NonNull TextView txtTitleDefault) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.edtSearch = edtSearch;
    this.imgClear = imgClear;
    this.llSearch = llSearch;
    this.pbLoad = pbLoad;
    this.rvMain = rvMain;
    this.txtNoData = txtNoData;
    this.txtTitleDefault = txtTitleDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching is left to the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_saggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaggestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      // The found view is cast to AppCompatEditText on assignment, so a view under this ID that is
      // not one throws ClassCastException here instead of the missing-view exception.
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

      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtTitleDefault;
      TextView txtTitleDefault = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDefault == null) {
        break missingId;
      }

      // The root is cast only now, after all eight lookups, so a root of the wrong type is
      // reported only when every child was found.
      return new FragmentSaggestBinding((ConstraintLayout) rootView, btnBack, edtSearch, imgClear,
          llSearch, pbLoad, rvMain, txtNoData, txtTitleDefault);
    }
    // If, say, rvMain is missing, id equals R.id.rvMain and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
