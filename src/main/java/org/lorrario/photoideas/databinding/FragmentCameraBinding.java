/*
 * Gives typed access to the views of the fragment_camera layout, so callers need no id lookups of
 * their own. A caller either inflates the layout through one of the two inflate overloads, which
 * both end in bind, or passes an already-inflated root straight to bind. bind resolves the ids in
 * a fixed order and builds an instance only after every one is found, so each public field of a
 * returned binding is non-null. The root ConstraintLayout is held twice, as rootView for getRoot
 * and as clMain.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;

import org.lorrario.photoideas.R;

/**
 * Each instance is immutable: every field is final and set once by the private constructor, so it
 * keeps pointing at the views found during bind for as long as the binding is kept.
 */
public final class FragmentCameraBinding implements ViewBinding {
  /**
   * This is the same object as clMain; it is private and reached only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnGallery;

  @NonNull
  public final ImageView btnTakePhoto;

  @NonNull
  public final RelativeLayout btnTimer;

  @NonNull
  public final TextView btnTimer10;

  @NonNull
  public final TextView btnTimer15;

  @NonNull
  public final TextView btnTimer20;

  @NonNull
  public final TextView btnTimer5;

  @NonNull
  public final TextView btnTimerOff;

  @NonNull
  public final ConstraintLayout cMenu;

  @NonNull
  public final ConstraintLayout cTopMenu;

  @NonNull
  public final CheckBox chbBorder;

  @NonNull
  public final CheckBox chbCamera;

  @NonNull
  public final CheckBox chbColor;

  @NonNull
  public final CheckBox chbFlash;

  @NonNull
  public final CheckBox chbSound;

  @NonNull
  public final ConstraintLayout clImage;

  /**
   * bind does not look this up by id; it is the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clTimerSelection;

  /**
   * This is the CameraView from the com.otaliastudios.cameraview library, found by id like the
   * other views, so bind fails if the layout has no view with this id.
   */
  @NonNull
  public final CameraView clvMain;

  @NonNull
  public final CardView cvMain;

  @NonNull
  public final ImageView imgBorder;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final ImageView imgTimer;

  @NonNull
  public final TextView txtTimer;

  @NonNull
  public final TextView txtTimerTakePhoto;

  /**
   * It is typed as a plain View, so a caller that needs a subclass must cast it.
   */
  @NonNull
  public final View vShoot;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind passes a
   * non-null view for every parameter; the argument order must match the call at the end of bind.
   */
  private FragmentCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnGallery, @NonNull ImageView btnTakePhoto,
      @NonNull RelativeLayout btnTimer, @NonNull TextView btnTimer10, @NonNull TextView btnTimer15,
      @NonNull TextView btnTimer20, @NonNull TextView btnTimer5, @NonNull TextView btnTimerOff,
      @NonNull ConstraintLayout cMenu, @NonNull ConstraintLayout cTopMenu,
      @NonNull CheckBox chbBorder, @NonNull CheckBox chbCamera, @NonNull CheckBox chbColor,
      @NonNull CheckBox chbFlash, @NonNull CheckBox chbSound, @NonNull ConstraintLayout clImage,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clTimerSelection,
      @NonNull CameraView clvMain, @NonNull CardView cvMain, @NonNull ImageView imgBorder,
      @NonNull ImageView imgMain, @NonNull ImageView imgTimer, @NonNull TextView txtTimer,
      @NonNull TextView txtTimerTakePhoto, @NonNull View vShoot) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGallery = btnGallery;
    this.btnTakePhoto = btnTakePhoto;
    this.btnTimer = btnTimer;
    this.btnTimer10 = btnTimer10;
    this.btnTimer15 = btnTimer15;
    this.btnTimer20 = btnTimer20;
    this.btnTimer5 = btnTimer5;
    this.btnTimerOff = btnTimerOff;
    this.cMenu = cMenu;
    this.cTopMenu = cTopMenu;
    this.chbBorder = chbBorder;
    this.chbCamera = chbCamera;
    this.chbColor = chbColor;
    this.chbFlash = chbFlash;
    this.chbSound = chbSound;
    this.clImage = clImage;
    this.clMain = clMain;
    this.clTimerSelection = clTimerSelection;
    this.clvMain = clvMain;
    this.cvMain = cvMain;
    this.imgBorder = imgBorder;
    this.imgMain = imgMain;
    this.imgTimer = imgTimer;
    this.txtTimer = txtTimer;
    this.txtTimerTakePhoto = txtTimerTakePhoto;
    this.vShoot = vShoot;
  }

  /**
   * Returns the ConstraintLayout given to bind, narrowing the View return type that the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root's layout_ attributes are not resolved against any
   * container; use the three-argument form when a parent exists.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params, and the returned view
    // is the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order written here, and only the first missing one is reported; for
   * example, if btnTimer15 and vShoot are both absent, the lookups stop right after btnTimer10
   * succeeds, id stays at R.id.btnTimer15, and only that view is named.
   */
  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches below rootView, not only its direct children, and the result is
      // cast to the variable's type; a view of another class with this id fails with
      // ClassCastException rather than the missing-id message.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      ImageView btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      ImageView btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.btnTimer;
      RelativeLayout btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.btnTimer10;
      TextView btnTimer10 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer10 == null) {
        break missingId;
      }

      id = R.id.btnTimer15;
      TextView btnTimer15 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer15 == null) {
        break missingId;
      }

      id = R.id.btnTimer20;
      TextView btnTimer20 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer20 == null) {
        break missingId;
      }

      id = R.id.btnTimer5;
      TextView btnTimer5 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer5 == null) {
        break missingId;
      }

      id = R.id.btnTimerOff;
      TextView btnTimerOff = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerOff == null) {
        break missingId;
      }

      id = R.id.cMenu;
      ConstraintLayout cMenu = ViewBindings.findChildViewById(rootView, id);
      if (cMenu == null) {
        break missingId;
      }

      id = R.id.cTopMenu;
      ConstraintLayout cTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (cTopMenu == null) {
        break missingId;
      }

      id = R.id.chbBorder;
      CheckBox chbBorder = ViewBindings.findChildViewById(rootView, id);
      if (chbBorder == null) {
        break missingId;
      }

      id = R.id.chbCamera;
      CheckBox chbCamera = ViewBindings.findChildViewById(rootView, id);
      if (chbCamera == null) {
        break missingId;
      }

      id = R.id.chbColor;
      CheckBox chbColor = ViewBindings.findChildViewById(rootView, id);
      if (chbColor == null) {
        break missingId;
      }

      id = R.id.chbFlash;
      CheckBox chbFlash = ViewBindings.findChildViewById(rootView, id);
      if (chbFlash == null) {
        break missingId;
      }

      id = R.id.chbSound;
      CheckBox chbSound = ViewBindings.findChildViewById(rootView, id);
      if (chbSound == null) {
        break missingId;
      }

      id = R.id.clImage;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.clImage, which does no harm because the
      // next step reassigns it before any break; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.clTimerSelection;
      ConstraintLayout clTimerSelection = ViewBindings.findChildViewById(rootView, id);
      if (clTimerSelection == null) {
        break missingId;
      }

      id = R.id.clvMain;
      CameraView clvMain = ViewBindings.findChildViewById(rootView, id);
      if (clvMain == null) {
        break missingId;
      }

      id = R.id.cvMain;
      CardView cvMain = ViewBindings.findChildViewById(rootView, id);
      if (cvMain == null) {
        break missingId;
      }

      id = R.id.imgBorder;
      ImageView imgBorder = ViewBindings.findChildViewById(rootView, id);
      if (imgBorder == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.imgTimer;
      ImageView imgTimer = ViewBindings.findChildViewById(rootView, id);
      if (imgTimer == null) {
        break missingId;
      }

      id = R.id.txtTimer;
      TextView txtTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtTimer == null) {
        break missingId;
      }

      id = R.id.txtTimerTakePhoto;
      TextView txtTimerTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtTimerTakePhoto == null) {
        break missingId;
      }

      id = R.id.vShoot;
      View vShoot = ViewBindings.findChildViewById(rootView, id);
      if (vShoot == null) {
        break missingId;
      }

      // This is reached only when every lookup has succeeded; the root is cast again here, and the
      // clMain passed alongside it is that same object.
      return new FragmentCameraBinding((ConstraintLayout) rootView, btnBack, btnGallery,
          btnTakePhoto, btnTimer, btnTimer10, btnTimer15, btnTimer20, btnTimer5, btnTimerOff,
          cMenu, cTopMenu, chbBorder, chbCamera, chbColor, chbFlash, chbSound, clImage, clMain,
          clTimerSelection, clvMain, cvMain, imgBorder, imgMain, imgTimer, txtTimer,
          txtTimerTakePhoto, vShoot);
    }
    // Only a break reaches this point, so id holds the id that failed; getResourceName turns it
    // into its full resource name, which ends in id/ and the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers declare nothing, and it propagates out of both
    // inflate overloads as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
