/*
 * Gives typed access to the children of the fragment_images_filter layout, including a nested
 * binding for the popupAlert view. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up each required child by id in a fixed order and binds the popupAlert subtree
 * with AlertRateUsSmartBinding.bind. It then constructs this object or throws NullPointerException
 * naming the first id not found. The root ConstraintLayout is held privately for getRoot and also
 * published as clMain.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class FragmentImagesFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnHint;

  @NonNull
  public final ConstraintLayout clHint;

  /**
   * Same object as the root: bind assigns rootView itself here rather than looking up an id.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView imgHintArrow;

  @NonNull
  public final ConstraintLayout llToolbar;

  @NonNull
  public final RelativeLayout pbLoad;

  /**
   * Holds the binding built from the popupAlert view, not the view itself, so callers reach the
   * alert through that binding's members.
   */
  @NonNull
  public final AlertRateUsSmartBinding popupAlert;

  @NonNull
  public final RelativeLayout popupView;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout sRefresh;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView vHintExit;

  /**
   * Called only from bind once every lookup has succeeded; parameter order must match that call,
   * because several adjacent parameters share a type and a swap would still compile.
   */
  private FragmentImagesFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull Button btnHint, @NonNull ConstraintLayout clHint,
      @NonNull ConstraintLayout clMain, @NonNull ImageView imgHintArrow,
      @NonNull ConstraintLayout llToolbar, @NonNull RelativeLayout pbLoad,
      @NonNull AlertRateUsSmartBinding popupAlert, @NonNull RelativeLayout popupView,
      @NonNull RecyclerView rvFilter, @NonNull RecyclerView rvMain,
      @NonNull SwipeRefreshLayout sRefresh, @NonNull TextView txtHint,
      @NonNull TextView txtNoData, @NonNull TextView txtSubTitle, @NonNull TextView txtTitle,
      @NonNull ImageView vHintExit) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHint = btnHint;
    this.clHint = clHint;
    this.clMain = clMain;
    this.imgHintArrow = imgHintArrow;
    this.llToolbar = llToolbar;
    this.pbLoad = pbLoad;
    this.popupAlert = popupAlert;
    this.popupView = popupView;
    this.rvFilter = rvFilter;
    this.rvMain = rvMain;
    this.sRefresh = sRefresh;
    this.txtHint = txtHint;
    this.txtNoData = txtNoData;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.vHintExit = vHintExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false keeps the root detached while giving it the
    // parent's layout params; with attachToParent true, the parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_images_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesFilterBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported.
    int id;
    // A failed lookup breaks out with id set to the failing id; the return inside the block means
    // the lines after it run only on failure.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHint;
      Button btnHint = ViewBindings.findChildViewById(rootView, id);
      if (btnHint == null) {
        break missingId;
      }

      id = R.id.clHint;
      ConstraintLayout clHint = ViewBindings.findChildViewById(rootView, id);
      if (clHint == null) {
        break missingId;
      }

      // clMain needs no lookup and cannot be missing, so id keeps the clHint value; a root that is
      // not a ConstraintLayout throws ClassCastException here, after btnBack, btnHint and clHint
      // were found.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.imgHintArrow;
      ImageView imgHintArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgHintArrow == null) {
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

      id = R.id.popupAlert;
      // Looked up as a plain View because it is wrapped in a binding object rather than stored
      // directly.
      View popupAlert = ViewBindings.findChildViewById(rootView, id);
      if (popupAlert == null) {
        break missingId;
      }
      // The nested bind runs as soon as popupAlert is found, before popupView and the later ids
      // are checked, so it has already run even when a later lookup fails.
      AlertRateUsSmartBinding binding_popupAlert = AlertRateUsSmartBinding.bind(popupAlert);

      id = R.id.popupView;
      RelativeLayout popupView = ViewBindings.findChildViewById(rootView, id);
      if (popupView == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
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

      id = R.id.txtHint;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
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

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vHintExit;
      ImageView vHintExit = ViewBindings.findChildViewById(rootView, id);
      if (vHintExit == null) {
        break missingId;
      }

      return new FragmentImagesFilterBinding((ConstraintLayout) rootView, btnBack, btnHint, clHint,
          clMain, imgHintArrow, llToolbar, pbLoad, binding_popupAlert, popupView, rvFilter, rvMain,
          sRefresh, txtHint, txtNoData, txtSubTitle, txtTitle, vHintExit);
    }
    // Names only the first missing id in lookup order; if both rvFilter and vHintExit are absent,
    // only rvFilter's full resource name, in package:type/entry form, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
