/*
 * Gives typed access to the views of the fragment_categories layout, including a nested popup that
 * is wrapped in an AlertRateUsSmartBinding. inflate builds the view tree and passes its root to
 * bind, which looks up each id in turn and constructs the binding only when all of them are
 * present. Every field of a returned instance is therefore non-null, and clMain and getRoot share
 * one root ConstraintLayout.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final ConstraintLayout llSearch;

  @NonNull
  public final RelativeLayout pbLoad;

  /**
   * This field holds a binding rather than a view: it is built by AlertRateUsSmartBinding.bind
   * from the view found under R.id.popupAlert.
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
  public final View vSearch;

  /**
   * The constructor is private, so bind is its only caller, and bind passes the nested binding
   * here rather than the raw popupAlert view.
   */
  private FragmentCategoriesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMenu,
      @NonNull ConstraintLayout clMain, @NonNull AppCompatEditText edtSearch,
      @NonNull ConstraintLayout llSearch, @NonNull RelativeLayout pbLoad,
      @NonNull AlertRateUsSmartBinding popupAlert, @NonNull RelativeLayout popupView,
      @NonNull RecyclerView rvMain, @NonNull SwipeRefreshLayout sRefresh, @NonNull View vSearch) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.clMain = clMain;
    this.edtSearch = edtSearch;
    this.llSearch = llSearch;
    this.pbLoad = pbLoad;
    this.popupAlert = popupAlert;
    this.popupView = popupView;
    this.rvMain = rvMain;
    this.sRefresh = sRefresh;
    this.vSearch = vSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the layout's own ConstraintLayout; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing id in this order is reported; if both edtSearch and rvMain are absent,
   * the lookups stop at edtSearch and the message names only it.
   */
  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      // The root is reused without a lookup, so id still holds R.id.btnMenu; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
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
      // This is found as a plain View because it is only handed on to the nested binding.
      View popupAlert = ViewBindings.findChildViewById(rootView, id);
      if (popupAlert == null) {
        break missingId;
      }
      // The nested bind runs before popupView and the later ids are checked, so any exception it
      // raises comes first; this method's missing-id message can name popupAlert itself but never
      // a view inside it.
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

      id = R.id.vSearch;
      View vSearch = ViewBindings.findChildViewById(rootView, id);
      if (vSearch == null) {
        break missingId;
      }

      return new FragmentCategoriesBinding((ConstraintLayout) rootView, btnMenu, clMain, edtSearch,
          llSearch, pbLoad, binding_popupAlert, popupView, rvMain, sRefresh, vSearch);
    }
    // Only a break reaches this point, so id is the first id in the order above that had no
    // matching view.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName's full name goes into the message, so the exception shows which layout entry
    // is missing, not just a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
