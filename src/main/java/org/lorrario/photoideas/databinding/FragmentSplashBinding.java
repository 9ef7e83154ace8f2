/*
 * Exposes the imgLoad image and the txtTitle text of fragment_splash as typed fields. inflate
 * creates the tree and passes it to bind. bind looks up imgLoad, then txtTitle, and returns a
 * binding only if both are present under the root.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

/**
 * Binding for R.layout.fragment_splash. bind() fills every field or throws.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLoad;

  @NonNull
  public final TextView txtTitle;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLoad, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgLoad = imgLoad;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgLoad;
      // Only descendants of rootView are searched, not rootView itself.
      ImageView imgLoad = ViewBindings.findChildViewById(rootView, id);
      if (imgLoad == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentSplashBinding((ConstraintLayout) rootView, imgLoad, txtTitle);
    }
    // Reached only through a break. id is the first required view not found, for example txtTitle
    // when only imgLoad exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
