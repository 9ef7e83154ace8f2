/*
 * Binds R.layout.fragment_list_refresh, whose root must be a RelativeLayout, to four child views
 * including a SwipeRefreshLayout. inflate creates the tree and passes its root to bind. bind finds
 * pbLoad, rvMain, sRefresh and txtError in that order, then either builds the binding through the
 * private constructor or throws naming the first absent ID. The fields are final, so one binding
 * stays tied to one tree.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class FragmentListRefreshBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pbLoad;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final SwipeRefreshLayout sRefresh;

  @NonNull
  public final TextView txtError;

  private FragmentListRefreshBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pbLoad, @NonNull RecyclerView rvMain,
      @NonNull SwipeRefreshLayout sRefresh, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.pbLoad = pbLoad;
    this.rvMain = rvMain;
    this.sRefresh = sRefresh;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent. The root then has no parent-based layout
   * params until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentListRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_refresh, parent, false);
    // Needs a non-null parent when true: addView on null throws a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListRefreshBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.pbLoad;
      RelativeLayout pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.sRefresh;
      // The found view is cast to SwipeRefreshLayout, so a different view class carrying this ID
      // fails with ClassCastException rather than with the missing-view error.
      SwipeRefreshLayout sRefresh = ViewBindings.findChildViewById(rootView, id);
      if (sRefresh == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded.
      return new FragmentListRefreshBinding((RelativeLayout) rootView, pbLoad, rvMain, sRefresh,
          txtError);
    }
    // The message uses the full resource name, e.g. "org.lorrario.photoideas:id/sRefresh".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
