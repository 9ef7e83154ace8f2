/*
 * Typed access to the single tvName text view of item_subject. inflate builds the tree and passes
 * it to bind, which returns a binding only when tvName is found. The root is kept as a plain View,
 * with no cast.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.lorrario.photoideas.R;

/**
 * Binding for R.layout.item_subject. bind() fills every field or throws.
 */
public final class ItemSubjectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvName;

  private ItemSubjectBinding(@NonNull View rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false, so root is the item layout itself; the parent still gives it LayoutParams.
    View root = inflater.inflate(R.layout.item_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvName;
      // findViewById also checks rootView itself, so the root can serve as tvName when it carries
      // that id.
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSubjectBinding(rootView, tvName);
    }
    // A missing tvName gives a NullPointerException naming the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
