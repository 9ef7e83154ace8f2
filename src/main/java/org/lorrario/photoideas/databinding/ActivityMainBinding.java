/*
 * Wraps the views of the activity_main layout in typed final fields so callers can use them
 * without their own lookups. Both inflate overloads inflate the layout and end in bind, which can
 * also be handed an already inflated root. bind resolves each child view by id in a fixed order
 * and stops at the first one that is absent, throwing with that id's resource name, so any binding
 * it returns holds all eight views non-null. The root is reachable twice, through getRoot() and
 * through container, which are the same object.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same object as container, kept apart so getRoot() can return the root under the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnFeedback;

  @NonNull
  public final LinearLayout btnLogOut;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clMenuBtn;

  /**
   * Refers to the root view itself: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView navBaseHostFragment;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View vBg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout btnFeedback, @NonNull LinearLayout btnLogOut,
      @NonNull ConstraintLayout clMenu, @NonNull ConstraintLayout clMenuBtn,
      @NonNull ConstraintLayout container, @NonNull FragmentContainerView navBaseHostFragment,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFeedback = btnFeedback;
    this.btnLogOut = btnLogOut;
    this.clMenu = clMenu;
    this.clMenuBtn = clMenuBtn;
    this.container = container;
    this.navBaseHostFragment = navBaseHostFragment;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is left to the next step;
    // with attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still naming that view; only full success
    // returns from inside it.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      LinearLayout btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnLogOut;
      LinearLayout btnLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLogOut == null) {
        break missingId;
      }

      id = R.id.clMenu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.clMenuBtn;
      ConstraintLayout clMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (clMenuBtn == null) {
        break missingId;
      }

      // The root is taken by a cast because findChildViewById searches the root's children, not
      // the root; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nav_base_host_fragment;
      FragmentContainerView navBaseHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navBaseHostFragment == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, btnClose, btnFeedback, btnLogOut,
          clMenu, clMenuBtn, container, navBaseHostFragment, vBg);
    }
    // Example: if btnClose is found but btnFeedback is not, id holds R.id.btnFeedback at the
    // break, btnLogOut and later views are never looked up, and the message ends with
    // btnFeedback's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
