/*
 * Gives typed access to the views of the fragment_sign_up_in layout. Both inflate overloads end in
 * bind, which looks up each required child by id in a fixed order. Once all are found, bind hands
 * them with the root to the private constructor. The first id not found stops the search and is
 * reported in the exception. Fields are final, so a binding always reflects the tree it was built
 * from.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

/**
 * Binding for R.layout.fragment_sign_up_in. bind() fills every field or throws.
 */
public final class FragmentSignUpInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final ImageView imgLogo;

  /**
   * tiName is exposed only as a plain View, so using its own API needs a cast.
   */
  @NonNull
  public final View tiName;

  @NonNull
  public final TextView txtHaveAccount;

  @NonNull
  public final TextView txtSent;

  @NonNull
  public final TextView txtTitle;

  private FragmentSignUpInBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend, @NonNull EditText edtEmail, @NonNull EditText edtName, @NonNull ImageView imgLogo, @NonNull View tiName, @NonNull TextView txtHaveAccount, @NonNull TextView txtSent, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.edtEmail = edtEmail;
    this.edtName = edtName;
    this.imgLogo = imgLogo;
    this.tiName = tiName;
    this.txtHaveAccount = txtHaveAccount;
    this.txtSent = txtSent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root rather than the parent,
    // while a non-null parent still supplies LayoutParams. The view is attached right after.
    View root = inflater.inflate(R.layout.fragment_sign_up_in, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpInBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btnSend;
      // ViewBindings.findChildViewById searches below rootView and never matches rootView itself.
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tiName;
      View tiName = ViewBindings.findChildViewById(rootView, id);
      if (tiName == null) {
        break missingId;
      }

      id = R.id.txtHaveAccount;
      TextView txtHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtHaveAccount == null) {
        break missingId;
      }

      id = R.id.txtSent;
      TextView txtSent = ViewBindings.findChildViewById(rootView, id);
      if (txtSent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentSignUpInBinding((ConstraintLayout) rootView, btnSend, edtEmail, edtName, imgLogo, tiName, txtHaveAccount, txtSent, txtTitle);
    }
    // getResourceName yields the full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
