/*
 * Wraps the item_home_category layout in non-null references to its title row, three image slots
 * (each with a lock icon and a progress bar), and the see-all and title texts. Both inflate
 * overloads inflate R.layout.item_home_category and pass the root to bind, which is the only place
 * instances are built. bind looks up each required child by id and throws a NullPointerException
 * naming the first one that is absent. The root ConstraintLayout is held twice: privately as
 * rootView for getRoot() and publicly as clMain, both pointing at the same view.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class ItemHomeCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImages;

  /**
   * clMain is not looked up by id; bind casts the root to it, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView imgLock1;

  @NonNull
  public final ImageView imgLock2;

  @NonNull
  public final ImageView imgLock3;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ProgressBar pbLoad1;

  @NonNull
  public final ProgressBar pbLoad2;

  @NonNull
  public final ProgressBar pbLoad3;

  @NonNull
  public final TextView txtSeeAll;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument against null.
   */
  private ItemHomeCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImages, @NonNull ConstraintLayout clMain, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView img3, @NonNull ImageView imgLock1,
      @NonNull ImageView imgLock2, @NonNull ImageView imgLock3, @NonNull LinearLayout llTitle,
      @NonNull ProgressBar pbLoad1, @NonNull ProgressBar pbLoad2, @NonNull ProgressBar pbLoad3,
      @NonNull TextView txtSeeAll, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.clImages = clImages;
    this.clMain = clMain;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgLock1 = imgLock1;
    this.imgLock2 = imgLock2;
    this.imgLock3 = imgLock3;
    this.llTitle = llTitle;
    this.pbLoad1 = pbLoad1;
    this.pbLoad2 = pbLoad2;
    this.pbLoad3 = pbLoad3;
    this.txtSeeAll = txtSeeAll;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build LayoutParams from, so the
    // root's layout_* attributes are dropped. Use the three-argument overload when a container
    // must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the parent produce the root's LayoutParams,
    // while adding stays a separate step. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_home_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this labelled block therefore
    // leaves id holding the first view not found, checked in order from clImages to txtTitle.
    missingId: {
      id = R.id.clImages;
      ConstraintLayout clImages = ViewBindings.findChildViewById(rootView, id);
      if (clImages == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this line throws ClassCastException, but
      // only after clImages has been found.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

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

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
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

      id = R.id.txtSeeAll;
      TextView txtSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (txtSeeAll == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemHomeCategoryBinding((ConstraintLayout) rootView, clImages, clMain, img1, img2,
          img3, imgLock1, imgLock2, imgLock3, llTitle, pbLoad1, pbLoad2, pbLoad3, txtSeeAll,
          txtTitle);
    }
    // Example: if img2 is absent, id is R.id.img2 and the message reads "Missing required view
    // with ID: org.lorrario.photoideas:id/img2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
