/*
 * Gives typed access to the eight required children of the fragment_images layout and to its
 * ConstraintLayout root. Both inflate overloads build the layout and hand the root to bind. bind
 * looks up each child by id in declaration order, then either constructs the binding or throws
 * NullPointerException with the full resource name of the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class FragmentImagesBinding implements ViewBinding {
  /**
   * The only field not looked up by id: it is whatever view bind was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Declared as ConstraintLayout; the view with this id in the layout must be a ConstraintLayout,
   * or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llToolbar;

  @NonNull
  public final RelativeLayout pbLoad;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout sRefresh;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  private FragmentImagesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout llTitle, @NonNull ConstraintLayout llToolbar,
      @NonNull RelativeLayout pbLoad, @NonNull RecyclerView rvMain,
      @NonNull SwipeRefreshLayout sRefresh, @NonNull TextView txtSubTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llTitle = llTitle;
    this.llToolbar = llToolbar;
    this.pbLoad = pbLoad;
    this.rvMain = rvMain;
    this.sRefresh = sRefresh;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent but
    // keeps it detached, so bind gets the layout's root; a null parent with attachToParent true
    // fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported.
    int id;
    // A failed lookup breaks out of this block with id holding the failing id; because the block
    // ends in a return, the lines after it run only on failure.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      ConstraintLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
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

      id = R.id.sRefresh;
      SwipeRefreshLayout sRefresh = ViewBindings.findChildViewById(rootView, id);
      if (sRefresh == null) {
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

      // The root is cast only here, after all eight lookups, so a root that is not a
      // ConstraintLayout passes every lookup and then throws ClassCastException.
      return new FragmentImagesBinding((ConstraintLayout) rootView, btnBack, llTitle, llToolbar,
          pbLoad, rvMain, sRefresh, txtSubTitle, txtTitle);
    }
    // Only the first missing id in lookup order is reported; with both llTitle and txtTitle
    // absent, the message names llTitle in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
