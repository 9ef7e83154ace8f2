/*
 * Binds R.layout.fragment_onboarding, whose root must be a ConstraintLayout, to a page indicator,
 * a text view and a ViewPager. inflate builds the tree and passes its root to bind. bind finds
 * pivMain, txtNext and vpMain in that order, then calls the private constructor or throws naming
 * the first one absent. clMain is the root itself.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import org.lorrario.photoideas.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final PageIndicatorView pivMain;

  @NonNull
  public final TextView txtNext;

  /**
   * A ViewPager from androidx.viewpager, unlike the ViewPager2 used by the images preview binding.
   */
  @NonNull
  public final ViewPager vpMain;

  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull PageIndicatorView pivMain,
      @NonNull TextView txtNext, @NonNull ViewPager vpMain) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.pivMain = pivMain;
    this.txtNext = txtNext;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any lookup runs.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.pivMain;
      // The result is cast to PageIndicatorView from the com.rd package, so another view class
      // with this ID throws ClassCastException.
      PageIndicatorView pivMain = ViewBindings.findChildViewById(rootView, id);
      if (pivMain == null) {
        break missingId;
      }

      id = R.id.txtNext;
      TextView txtNext = ViewBindings.findChildViewById(rootView, id);
      if (txtNext == null) {
        break missingId;
      }

      id = R.id.vpMain;
      ViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; it is the same object as clMain.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, clMain, pivMain, txtNext,
          vpMain);
    }
    // Reached only after a break. It names the first missing view, e.g.
    // "org.lorrario.photoideas:id/pivMain".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
