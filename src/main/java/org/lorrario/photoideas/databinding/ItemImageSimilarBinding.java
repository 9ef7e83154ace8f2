/*
 * Binds the item_image_similar layout, a RelativeLayout root with a lock icon, a main image and a
 * progress bar. inflate loads R.layout.item_image_similar and passes the root to bind. bind finds
 * imgLock and imgMain, casts the root, then finds pbLoad, and throws a NullPointerException naming
 * the first absent child. The root is exposed both through getRoot() and as llMain.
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

public final class ItemImageSimilarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final ImageView imgMain;

  /**
   * llMain is the root RelativeLayout itself, not a child found by id.
   */
  @NonNull
  public final RelativeLayout llMain;

  @NonNull
  public final ProgressBar pbLoad;

  private ItemImageSimilarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgLock,
      @NonNull ImageView imgMain, @NonNull RelativeLayout llMain, @NonNull ProgressBar pbLoad) {
    this.rootView = rootView;
    this.imgLock = imgLock;
    this.imgMain = imgMain;
    this.llMain = llMain;
    this.pbLoad = pbLoad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; adding happens below, and only with a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_image_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSimilarBinding bind(@NonNull View rootView) {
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

      // This cast sits between the lookups. A missing imgLock or imgMain is reported before a
      // wrong root type is caught, but pbLoad is searched only after the root has passed the cast.
      RelativeLayout llMain = (RelativeLayout) rootView;

      id = R.id.pbLoad;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      return new ItemImageSimilarBinding((RelativeLayout) rootView, imgLock, imgMain, llMain,
          pbLoad);
    }
    // Example: if both imgMain and pbLoad are absent, only imgMain is reported, because the block
    // exits at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
