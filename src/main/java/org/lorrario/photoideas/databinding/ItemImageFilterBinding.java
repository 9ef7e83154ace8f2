/*
 * Binds the item_image_filter layout, whose root is a RelativeLayout containing a lock icon, a
 * main image and a progress bar. inflate loads R.layout.item_image_filter and passes the root to
 * bind. bind finds imgLock, imgMain and pbLoad in that order and fails with a NullPointerException
 * naming the first absent one. Only then does it cast the root, which it exposes both as getRoot()
 * and as rlMain.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class ItemImageFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final ProgressBar pbLoad;

  /**
   * rlMain is not a child view; it is the root RelativeLayout, the same object as rootView.
   */
  @NonNull
  public final RelativeLayout rlMain;

  private ItemImageFilterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLock,
      @NonNull ImageView imgMain, @NonNull ProgressBar pbLoad, @NonNull RelativeLayout rlMain) {
    this.rootView = rootView;
    this.imgLock = imgLock;
    this.imgMain = imgMain;
    this.pbLoad = pbLoad;
    this.rlMain = rlMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's LayoutParams. Attaching is a separate addView call,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_image_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageFilterBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.pbLoad;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      // This cast runs after the three lookups, so a missing child is reported before a wrong root
      // type would raise ClassCastException.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      return new ItemImageFilterBinding((RelativeLayout) rootView, imgLock, imgMain, pbLoad, rlMain
          );
    }
    // Example: with imgMain absent, the loop breaks with id equal to R.id.imgMain, and that
    // resource's name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
