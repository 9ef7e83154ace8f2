/*
 * Gives typed access to the views of R.layout.fragment_images_preview. Either inflate overload
 * turns the layout into a view tree and hands its root to bind. bind finds each required child by
 * ID and passes them all to the private constructor; it can also be called directly on a tree that
 * is already inflated. Every public field is final and set once, so one binding describes one view
 * tree for its whole life. The root must be a ConstraintLayout, and clMain refers to that same
 * root object rather than to a child.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import org.lorrario.photoideas.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class FragmentImagesPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as clMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllCategory;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnGallery;

  @NonNull
  public final ConstraintLayout btnViews;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so clMain and getRoot()
   * return one object.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView imgBorder;

  @NonNull
  public final ImageView imgContour;

  @NonNull
  public final FrameLayout imgContourLayout;

  @NonNull
  public final ImageView imgRemove;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final RelativeLayout llGallery;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlGallery;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView txtCounter;

  @NonNull
  public final TextView txtCounterBase;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final View vBack;

  @NonNull
  public final ViewPager2 vpMain;

  private FragmentImagesPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAllCategory, @NonNull ImageView btnBack, @NonNull ImageView btnClose,
      @NonNull TextView btnGallery, @NonNull ConstraintLayout btnViews,
      @NonNull ConstraintLayout clMain, @NonNull ImageView imgBorder, @NonNull ImageView imgContour,
      @NonNull FrameLayout imgContourLayout, @NonNull ImageView imgRemove,
      @NonNull ImageView imgShare, @NonNull RelativeLayout llGallery, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout rlGallery, @NonNull RelativeLayout rlToolbar,
      @NonNull RecyclerView rvMain, @NonNull TextView txtCounter,
      @NonNull TextView txtCounterBase, @NonNull TextView txtSubTitle, @NonNull View vBack,
      @NonNull ViewPager2 vpMain) {
    this.rootView = rootView;
    this.btnAllCategory = btnAllCategory;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnGallery = btnGallery;
    this.btnViews = btnViews;
    this.clMain = clMain;
    this.imgBorder = imgBorder;
    this.imgContour = imgContour;
    this.imgContourLayout = imgContourLayout;
    this.imgRemove = imgRemove;
    this.imgShare = imgShare;
    this.llGallery = llGallery;
    this.llTitle = llTitle;
    this.rlGallery = rlGallery;
    this.rlToolbar = rlToolbar;
    this.rvMain = rvMain;
    this.txtCounter = txtCounter;
    this.txtCounterBase = txtCounterBase;
    this.txtSubTitle = txtSubTitle;
    this.vBack = vBack;
    this.vpMain = vpMain;
  }

  /**
   * Returns ConstraintLayout, which narrows the View return type of ViewBinding, so callers can
   * use layout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root from a parent, so the
   * caller supplies them when it adds the view somewhere.
   */
  @NonNull
  public static FragmentImagesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent is
    // passed only so the root gets layout params suited to it. Attaching is done by hand below, so
    // the returned View is the layout root itself and not the parent.
    View root = inflater.inflate(R.layout.fragment_images_preview, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so a
    // caller passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already inside parent.
    return bind(root);
  }

  /**
   * Inflates nothing and works on any tree whose root is a ConstraintLayout holding every ID
   * below. Lookups run in the listed order and id always holds the ID last tried, so the error
   * names the first missing view. For example, if btnAllCategory exists but btnBack does not, id
   * is R.id.btnBack when the break fires.
   */
  @NonNull
  public static FragmentImagesPreviewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnAllCategory;
      // findChildViewById returns null rather than throwing when no descendant has the ID, and the
      // null checks rely on this. The result is cast to the declared type, so a view of the wrong
      // class with this ID fails with ClassCastException instead of the missing-view error.
      Button btnAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnAllCategory == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      TextView btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnViews;
      ConstraintLayout btnViews = ViewBindings.findChildViewById(rootView, id);
      if (btnViews == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, but only if the five views above
      // were all found; otherwise the missing-view error comes first.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.imgBorder;
      ImageView imgBorder = ViewBindings.findChildViewById(rootView, id);
      if (imgBorder == null) {
        break missingId;
      }

      id = R.id.imgContour;
      ImageView imgContour = ViewBindings.findChildViewById(rootView, id);
      if (imgContour == null) {
        break missingId;
      }

      id = R.id.imgContourLayout;
      FrameLayout imgContourLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgContourLayout == null) {
        break missingId;
      }

      id = R.id.imgRemove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.llGallery;
      RelativeLayout llGallery = ViewBindings.findChildViewById(rootView, id);
      if (llGallery == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rlGallery;
      RelativeLayout rlGallery = ViewBindings.findChildViewById(rootView, id);
      if (rlGallery == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.txtCounter;
      TextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      id = R.id.txtCounterBase;
      TextView txtCounterBase = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterBase == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.vBack;
      // Typed as plain View, so a view of any class with this ID is accepted.
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }

      id = R.id.vpMain;
      ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. rootView is cast again for the private root
      // field, to the type already checked for clMain.
      return new FragmentImagesPreviewBinding((ConstraintLayout) rootView, btnAllCategory, btnBack,
          btnClose, btnGallery, btnViews, clMain, imgBorder, imgContour, imgContourLayout,
          imgRemove, imgShare, llGallery, llTitle, rlGallery, rlToolbar, rvMain, txtCounter,
          txtCounterBase, txtSubTitle, vBack, vpMain);
    }
    // Reached only through a break. getResourceName gives the full "package:type/entry" form, e.g.
    // "org.lorrario.photoideas:id/vpMain".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
