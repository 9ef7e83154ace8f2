/*
 * Looks up every child view of the fragment_home layout once and keeps each as a typed, final
 * field, so callers can use the views without repeated findViewById calls. Both inflate overloads
 * read the layout and then pass its root to bind, which is the only code that calls the private
 * constructor. bind looks up the views in declaration order and builds the binding only if all of
 * them are found. If any is missing, it throws instead of returning a partly filled binding.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, handed out through getRoot. It is kept private so callers
   * reach it only through the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAll;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ConstraintLayout clImages;

  @NonNull
  public final AppCompatEditText edtSearch;

  /**
   * Guideline is a ConstraintLayout helper that positions other views. Its lookup and null check
   * work the same as those of the visible views.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * img0 to img5 are six ImageViews numbered by suffix, the same numbering used by imgLock0 to
   * imgLock5 and pbLoad0 to pbLoad5 below. Any code that loops over them must keep to indices 0
   * through 5.
   */
  @NonNull
  public final ImageView img0;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView imgLock0;

  @NonNull
  public final ImageView imgLock1;

  @NonNull
  public final ImageView imgLock2;

  @NonNull
  public final ImageView imgLock3;

  @NonNull
  public final ImageView imgLock4;

  @NonNull
  public final ImageView imgLock5;

  @NonNull
  public final ConstraintLayout llSearch;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final NestedScrollView nscMain;

  /**
   * Despite its prefix, pbLoad is a RelativeLayout and not a ProgressBar. Code that expects
   * progress methods must use pbLoad0 to pbLoad5 instead.
   */
  @NonNull
  public final RelativeLayout pbLoad;

  @NonNull
  public final ProgressBar pbLoad0;

  @NonNull
  public final ProgressBar pbLoad1;

  @NonNull
  public final ProgressBar pbLoad2;

  @NonNull
  public final ProgressBar pbLoad3;

  @NonNull
  public final ProgressBar pbLoad4;

  @NonNull
  public final ProgressBar pbLoad5;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout sRefresh;

  @NonNull
  public final TextView txtLastUpdate;

  /**
   * Typed only as a plain View, so the binding offers no widget-specific methods for it.
   */
  @NonNull
  public final View vSearch;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   * Each public field is therefore non-null for the life of the binding.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAll,
      @NonNull ImageView btnMenu, @NonNull ConstraintLayout clImages,
      @NonNull AppCompatEditText edtSearch, @NonNull Guideline guideline, @NonNull ImageView img0,
      @NonNull ImageView img1, @NonNull ImageView img2, @NonNull ImageView img3,
      @NonNull ImageView img4, @NonNull ImageView img5, @NonNull ImageView imgLock0,
      @NonNull ImageView imgLock1, @NonNull ImageView imgLock2, @NonNull ImageView imgLock3,
      @NonNull ImageView imgLock4, @NonNull ImageView imgLock5,
      @NonNull ConstraintLayout llSearch, @NonNull LinearLayout llTitle,
      @NonNull NestedScrollView nscMain, @NonNull RelativeLayout pbLoad,
      @NonNull ProgressBar pbLoad0, @NonNull ProgressBar pbLoad1, @NonNull ProgressBar pbLoad2,
      @NonNull ProgressBar pbLoad3, @NonNull ProgressBar pbLoad4, @NonNull ProgressBar pbLoad5,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvMain,
      @NonNull SwipeRefreshLayout sRefresh, @NonNull TextView txtLastUpdate,
      @NonNull View vSearch) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnMenu = btnMenu;
    this.clImages = clImages;
    this.edtSearch = edtSearch;
    this.guideline = guideline;
    this.img0 = img0;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.imgLock0 = imgLock0;
    this.imgLock1 = imgLock1;
    this.imgLock2 = imgLock2;
    this.imgLock3 = imgLock3;
    this.imgLock4 = imgLock4;
    this.imgLock5 = imgLock5;
    this.llSearch = llSearch;
    this.llTitle = llTitle;
    this.nscMain = nscMain;
    this.pbLoad = pbLoad;
    this.pbLoad0 = pbLoad0;
    this.pbLoad1 = pbLoad1;
    this.pbLoad2 = pbLoad2;
    this.pbLoad3 = pbLoad3;
    this.pbLoad4 = pbLoad4;
    this.pbLoad5 = pbLoad5;
    this.rvCategories = rvCategories;
    this.rvMain = rvMain;
    this.sRefresh = sRefresh;
    this.txtLastUpdate = txtLastUpdate;
    this.vSearch = vSearch;
  }

  /**
   * Returns the ConstraintLayout that bind received and cast, which satisfies ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Layout params that depend on a parent are therefore
   * not resolved here.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view itself as the return value. With true, LayoutInflater
    // returns the parent instead, and bind would then search the wrong tree. Attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required id is looked up under rootView, and rootView must itself be a ConstraintLayout
   * for the final cast to succeed. The lookups run in field order, so a layout missing several
   * views reports only the first of them.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is declared outside the labeled block so that the
    // error path after the block can still read which lookup failed.
    int id;
    // Each null result exits this block through break, skipping the constructor call and falling
    // through to the throw below. For example, if imgLock2 is absent, id still holds R.id.imgLock2
    // when the break happens, and the message names that id.
    missingId: {
      id = R.id.btnAll;
      Button btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.clImages;
      ConstraintLayout clImages = ViewBindings.findChildViewById(rootView, id);
      if (clImages == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img0;
      ImageView img0 = ViewBindings.findChildViewById(rootView, id);
      if (img0 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      ImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.imgLock0;
      ImageView imgLock0 = ViewBindings.findChildViewById(rootView, id);
      if (imgLock0 == null) {
        break missingId;
      }

      id = R.id.imgLock1;
      ImageView imgLock1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLock1 == null) {
        break missingId;
      }

      id = R.id.imgLock2;
      ImageView imgLock2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLock2 == null) {
        break missingId;
      }

      id = R.id.imgLock3;
      ImageView imgLock3 = ViewBindings.findChildViewById(rootView, id);
      if (imgLock3 == null) {
        break missingId;
      }

      id = R.id.imgLock4;
      ImageView imgLock4 = ViewBindings.findChildViewById(rootView, id);
      if (imgLock4 == null) {
        break missingId;
      }

      id = R.id.imgLock5;
      ImageView imgLock5 = ViewBindings.findChildViewById(rootView, id);
      if (imgLock5 == null) {
        break missingId;
      }

      id = R.id.llSearch;
      ConstraintLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.nscMain;
      NestedScrollView nscMain = ViewBindings.findChildViewById(rootView, id);
      if (nscMain == null) {
        break missingId;
      }

      id = R.id.pbLoad;
      RelativeLayout pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.pbLoad0;
      ProgressBar pbLoad0 = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad0 == null) {
        break missingId;
      }

      id = R.id.pbLoad1;
      ProgressBar pbLoad1 = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad1 == null) {
        break missingId;
      }

      id = R.id.pbLoad2;
      ProgressBar pbLoad2 = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad2 == null) {
        break missingId;
      }

      id = R.id.pbLoad3;
      ProgressBar pbLoad3 = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad3 == null) {
        break missingId;
      }

      id = R.id.pbLoad4;
      ProgressBar pbLoad4 = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad4 == null) {
        break missingId;
      }

      id = R.id.pbLoad5;
      ProgressBar pbLoad5 = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad5 == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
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

      id = R.id.txtLastUpdate;
      TextView txtLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (txtLastUpdate == null) {
        break missingId;
      }

      id = R.id.vSearch;
      View vSearch = ViewBindings.findChildViewById(rootView, id);
      if (vSearch == null) {
        break missingId;
      }

      // The cast relies on the layout's root element being a ConstraintLayout. Any other root type
      // causes a ClassCastException here, even when every child view was found.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnAll, btnMenu, clImages,
          edtSearch, guideline, img0, img1, img2, img3, img4, img5, imgLock0, imgLock1, imgLock2,
          imgLock3, imgLock4, imgLock5, llSearch, llTitle, nscMain, pbLoad, pbLoad0, pbLoad1,
          pbLoad2, pbLoad3, pbLoad4, pbLoad5, rvCategories, rvMain, sRefresh, txtLastUpdate,
          vSearch);
    }
    // Resources.getResourceName turns the failing numeric id into its package-qualified resource
    // name, giving a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull contract of bind. Callers
    // never receive a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
