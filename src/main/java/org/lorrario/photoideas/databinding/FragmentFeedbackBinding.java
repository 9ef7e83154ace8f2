/*
 * Gives typed access to the views of the fragment_feedback layout: a back ImageView, a send
 * Button, two AppCompatEditText inputs, a toolbar ConstraintLayout, a RelativeLayout, an
 * AppCompatSpinner and two TextViews. Both inflate overloads create the tree and hand its root to
 * bind, which looks up each id in order and builds the binding only when all are found. A missing
 * id ends in a NullPointerException that names it, so a returned instance never holds a null view.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSend;

  /**
   * The AppCompat types here must match the classes in the layout, since a different class under
   * this id fails the cast inside bind.
   */
  @NonNull
  public final AppCompatEditText edtDescribe;

  @NonNull
  public final AppCompatEditText edtEmail;

  @NonNull
  public final ConstraintLayout llToolbar;

  @NonNull
  public final RelativeLayout pbLoad;

  /**
   * This is found and cast like the other views; bind only checks that it exists.
   */
  @NonNull
  public final AppCompatSpinner spIssue;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * The constructor is private, so bind is the only path to an instance, and bind passes a
   * non-null view for every parameter in this order.
   */
  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnSend, @NonNull AppCompatEditText edtDescribe,
      @NonNull AppCompatEditText edtEmail, @NonNull ConstraintLayout llToolbar,
      @NonNull RelativeLayout pbLoad, @NonNull AppCompatSpinner spIssue,
      @NonNull TextView txtSubTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.edtDescribe = edtDescribe;
    this.edtEmail = edtEmail;
    this.llToolbar = llToolbar;
    this.pbLoad = pbLoad;
    this.spIssue = spIssue;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the ConstraintLayout given to bind, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout root; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing id is reported; if both edtEmail and spIssue are absent, the lookups
   * stop after edtDescribe succeeds and the message names only edtEmail.
   */
  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edtDescribe;
      AppCompatEditText edtDescribe = ViewBindings.findChildViewById(rootView, id);
      if (edtDescribe == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      AppCompatEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      ConstraintLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.pbLoad;
      RelativeLayout pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.spIssue;
      AppCompatSpinner spIssue = ViewBindings.findChildViewById(rootView, id);
      if (spIssue == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This is reached only after all nine lookups succeed; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentFeedbackBinding((ConstraintLayout) rootView, btnBack, btnSend, edtDescribe,
          edtEmail, llToolbar, pbLoad, spIssue, txtSubTitle, txtTitle);
    }
    // Only a break reaches this point, so id holds the failing id, which getResourceName turns
    // into a name ending in id/ and the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
