/*
 * Binds the item_image layout, a ConstraintLayout root holding a main image, a lock icon and a
 * progress bar. Both inflate overloads inflate R.layout.item_image and hand the root to bind. bind
 * checks imgLock, imgMain and pbLoad in that order and throws a NullPointerException naming the
 * first one missing. clMain and getRoot() both return the root view itself.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final ProgressBar pbLoad;

  private ItemImageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMain,
      @NonNull ImageView imgLock, @NonNull ImageView imgMain, @NonNull ProgressBar pbLoad) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.imgLock = imgLock;
    this.imgMain = imgMain;
    this.pbLoad = pbLoad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply the root's LayoutParams. Setting
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first here, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child lookup.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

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

      return new ItemImageBinding((ConstraintLayout) rootView, clMain, imgLock, imgMain, pbLoad);
    }
    // id still holds the value set before the failed lookup; for example, it is R.id.pbLoad when
    // only the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
