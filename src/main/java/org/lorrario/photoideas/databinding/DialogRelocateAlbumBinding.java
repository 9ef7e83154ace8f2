/*
 * Gives typed access to the dialog_relocate_album layout: a ProgressBar and two TextViews under a
 * LinearLayout root. The inflate overloads inflate the layout and pass the root to bind, which can
 * also wrap an existing root. bind looks the three children up in order and throws a
 * NullPointerException naming the first absent id, so a returned binding holds no null view.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class DialogRelocateAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtContentFeedback;

  @NonNull
  public final TextView txtName;

  private DialogRelocateAlbumBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView txtContentFeedback, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.progress = progress;
    this.txtContentFeedback = txtContentFeedback;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRelocateAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRelocateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done below, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_relocate_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRelocateAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id naming the view that failed; success returns from inside the block.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txtContentFeedback;
      TextView txtContentFeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtContentFeedback == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogRelocateAlbumBinding((LinearLayout) rootView, progress, txtContentFeedback,
          txtName);
    }
    // Example: if progress is found but txtContentFeedback is absent, id is
    // R.id.txtContentFeedback, txtName is never looked up, and the message names
    // txtContentFeedback's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
