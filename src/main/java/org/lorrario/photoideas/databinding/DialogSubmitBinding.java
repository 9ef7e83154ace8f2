/*
 * Exposes the dialog_submit layout, a LinearLayout root holding a Button, an ImageView and two
 * TextViews, as typed final fields. Both inflate overloads inflate the layout and end in bind,
 * which can also be handed a root inflated elsewhere. bind looks up the four children in a fixed
 * order and throws a NullPointerException with the resource name of the first absent one, so any
 * binding it returns has every field non-null.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class DialogSubmitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendFeedback;

  @NonNull
  public final ImageView imgLogoFeedback;

  @NonNull
  public final TextView txtContentFeedback;

  @NonNull
  public final TextView txtTitleFeedback;

  /**
   * Private; bind calls it only after each view has passed its null check.
   */
  private DialogSubmitBinding(@NonNull LinearLayout rootView, @NonNull Button btnSendFeedback,
      @NonNull ImageView imgLogoFeedback, @NonNull TextView txtContentFeedback,
      @NonNull TextView txtTitleFeedback) {
    this.rootView = rootView;
    this.btnSendFeedback = btnSendFeedback;
    this.imgLogoFeedback = imgLogoFeedback;
    this.txtContentFeedback = txtContentFeedback;
    this.txtTitleFeedback = txtTitleFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching happens below, where a null parent with
    // attachToParent true would throw.
    View root = inflater.inflate(R.layout.dialog_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id still naming that view, skipping the return at the
    // block's end.
    missingId: {
      id = R.id.btnSendFeedback;
      // findChildViewById is generic, so a view of another class carrying this id throws
      // ClassCastException at this assignment rather than returning null.
      Button btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      id = R.id.imgLogoFeedback;
      ImageView imgLogoFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoFeedback == null) {
        break missingId;
      }

      id = R.id.txtContentFeedback;
      TextView txtContentFeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtContentFeedback == null) {
        break missingId;
      }

      id = R.id.txtTitleFeedback;
      TextView txtTitleFeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleFeedback == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogSubmitBinding((LinearLayout) rootView, btnSendFeedback, imgLogoFeedback,
          txtContentFeedback, txtTitleFeedback);
    }
    // Example: if btnSendFeedback is absent, id is still R.id.btnSendFeedback, the other three
    // views are never looked up, and the message names only that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
