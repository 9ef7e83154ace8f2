/*
 * Holds typed references to the activity_other layout's root and its fragment host view. The
 * inflate overloads inflate the layout and pass the root to bind, which casts the root and looks
 * up the single child by id, throwing if it is absent. Any binding bind returns therefore has all
 * three fields non-null, with rootView and container being the same object.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class ActivityOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView navOtherHostFragment;

  private ActivityOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull FragmentContainerView navOtherHostFragment) {
    this.rootView = rootView;
    this.container = container;
    this.navOtherHostFragment = navOtherHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below, and it throws on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherBinding bind(@NonNull View rootView) {
    // The root doubles as container; this cast throws ClassCastException if the layout root is not
    // a ConstraintLayout.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // With a single lookup there is no labeled block, so the missing case is handled in place.
    int id = R.id.nav_other_host_fragment;
    FragmentContainerView navOtherHostFragment = ViewBindings.findChildViewById(rootView, id);
    if (navOtherHostFragment == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityOtherBinding((ConstraintLayout) rootView, container, navOtherHostFragment);
  }
}
