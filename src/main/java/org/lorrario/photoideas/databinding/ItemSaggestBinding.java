/*
 * Binds the item_saggest layout: a LinearLayout root containing a lock icon, a main image, a
 * progress bar, a subtitle and a title. inflate loads R.layout.item_saggest and calls bind. bind
 * searches imgLock and imgMain, casts the root to llMain, then searches pbLoad, txtSubTitle and
 * txtTitle. It throws a NullPointerException carrying the resource name of the first view not
 * found. getRoot() and llMain refer to the same LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class ItemSaggestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final ImageView imgMain;

  /**
   * Same object as rootView: bind casts the root rather than searching for a child.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances exist only through bind, after each child has been checked against null.
   */
  private ItemSaggestBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLock,
      @NonNull ImageView imgMain, @NonNull LinearLayout llMain, @NonNull ProgressBar pbLoad,
      @NonNull TextView txtSubTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgLock = imgLock;
    this.imgMain = imgMain;
    this.llMain = llMain;
    this.pbLoad = pbLoad;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaggestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes yield no LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's LayoutParams.
    // Attaching afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_saggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaggestBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so breaking out leaves id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.imgLock;
      ImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this throws ClassCastException once imgLock and
      // imgMain have been found.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.pbLoad;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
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

      return new ItemSaggestBinding((LinearLayout) rootView, imgLock, imgMain, llMain, pbLoad,
          txtSubTitle, txtTitle);
    }
    // Example: if only txtTitle is missing, id is R.id.txtTitle and its resource name is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
