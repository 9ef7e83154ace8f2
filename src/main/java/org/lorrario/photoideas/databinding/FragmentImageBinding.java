/*
 * Holds typed references to the views of the fragment_image layout so callers reach them without
 * repeated id lookups. Both inflate overloads build the layout from R.layout.fragment_image and
 * pass its root to bind. bind looks up each required child by id in a fixed order, then either
 * builds the object or throws NullPointerException naming the first id it could not find. Every
 * public field is final and set once in the private constructor, so a binding always reflects the
 * tree it was built from. getRoot returns the ConstraintLayout root, which is also published as
 * clMain.
 */
package org.lorrario.photoideas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.lorrario.photoideas.R;
import org.lorrario.photoideas.ui.fragment.images.SwipeCloseNestedScrollView;

public final class FragmentImageBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out only through getRoot; bind casts whatever
   * view it is given to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bpImage;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final Button btnHint;

  @NonNull
  public final ConstraintLayout cToolbar;

  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ConstraintLayout clHint;

  /**
   * Not looked up by id: bind assigns the root view itself, so clMain and getRoot() return the
   * same object and a change made through one shows through the other.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView imgAuthor;

  @NonNull
  public final ImageView imgFavorite;

  @NonNull
  public final ImageView imgHintArrow;

  @NonNull
  public final ImageView imgHintFavorite;

  @NonNull
  public final ImageView imgHintPhoto;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final ImageView imgMainSmall;

  @NonNull
  public final ImageView imgPhoto;

  /**
   * Typed as SwipeCloseNestedScrollView, so the view with id nsvMain in the layout must be that
   * class or a subclass, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final SwipeCloseNestedScrollView nsvMain;

  @NonNull
  public final ProgressBar pbAuthor;

  /**
   * Declared as RelativeLayout, unlike bpImage and pbAuthor, which are ProgressBar, so only
   * ViewGroup and View methods are available on it.
   */
  @NonNull
  public final RelativeLayout pbLoad;

  @NonNull
  public final RelativeLayout rlAuthor;

  @NonNull
  public final RelativeLayout rlImageAuthor;

  /**
   * Declared as LinearLayout although the other rv fields are RecyclerView; the view with this id
   * must be a LinearLayout for bind's assignment to succeed.
   */
  @NonNull
  public final LinearLayout rvAddBook;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvHints;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView txtBook;

  @NonNull
  public final TextView txtBookTitle;

  @NonNull
  public final TextView txtHint;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleAuthor;

  @NonNull
  public final TextView txtViews;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vHintBottom;

  @NonNull
  public final ImageView vHintExit;

  @NonNull
  public final View vHintMain;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument arrives null; the
   * argument order must match the call in bind exactly, because many neighbouring parameters share
   * a type and a swap would still compile.
   */
  private FragmentImageBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar bpImage,
      @NonNull ImageView btnBack, @NonNull ImageView btnExit, @NonNull Button btnHint,
      @NonNull ConstraintLayout cToolbar, @NonNull ConstraintLayout clBase,
      @NonNull ConstraintLayout clHint, @NonNull ConstraintLayout clMain,
      @NonNull ImageView imgAuthor, @NonNull ImageView imgFavorite, @NonNull ImageView imgHintArrow,
      @NonNull ImageView imgHintFavorite, @NonNull ImageView imgHintPhoto,
      @NonNull ImageView imgMain, @NonNull ImageView imgMainSmall, @NonNull ImageView imgPhoto,
      @NonNull SwipeCloseNestedScrollView nsvMain, @NonNull ProgressBar pbAuthor,
      @NonNull RelativeLayout pbLoad, @NonNull RelativeLayout rlAuthor,
      @NonNull RelativeLayout rlImageAuthor, @NonNull LinearLayout rvAddBook,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvHints,
      @NonNull RecyclerView rvMain, @NonNull TextView txtBook, @NonNull TextView txtBookTitle,
      @NonNull TextView txtHint, @NonNull TextView txtTitle, @NonNull TextView txtTitleAuthor,
      @NonNull TextView txtViews, @NonNull View vBottom, @NonNull View vHintBottom,
      @NonNull ImageView vHintExit, @NonNull View vHintMain) {
    this.rootView = rootView;
    this.bpImage = bpImage;
    this.btnBack = btnBack;
    this.btnExit = btnExit;
    this.btnHint = btnHint;
    this.cToolbar = cToolbar;
    this.clBase = clBase;
    this.clHint = clHint;
    this.clMain = clMain;
    this.imgAuthor = imgAuthor;
    this.imgFavorite = imgFavorite;
    this.imgHintArrow = imgHintArrow;
    this.imgHintFavorite = imgHintFavorite;
    this.imgHintPhoto = imgHintPhoto;
    this.imgMain = imgMain;
    this.imgMainSmall = imgMainSmall;
    this.imgPhoto = imgPhoto;
    this.nsvMain = nsvMain;
    this.pbAuthor = pbAuthor;
    this.pbLoad = pbLoad;
    this.rlAuthor = rlAuthor;
    this.rlImageAuthor = rlImageAuthor;
    this.rvAddBook = rvAddBook;
    this.rvCategories = rvCategories;
    this.rvHints = rvHints;
    this.rvMain = rvMain;
    this.txtBook = txtBook;
    this.txtBookTitle = txtBookTitle;
    this.txtHint = txtHint;
    this.txtTitle = txtTitle;
    this.txtTitleAuthor = txtTitleAuthor;
    this.txtViews = txtViews;
    this.vBottom = vBottom;
    this.vHintBottom = vHintBottom;
    this.vHintExit = vHintExit;
    this.vHintMain = vHintMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * a caller that adds it to one later must supply those itself.
   */
  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent requires a non-null parent: with a null parent and true, the addView call
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent while leaving the root detached, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before binding; the returned binding still wraps
      // root, not parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if rootView is a ConstraintLayout and every listed child id is found under it;
   * otherwise it throws ClassCastException or NullPointerException, so a returned binding never
   * holds a null field.
   */
  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported.
    int id;
    // The labelled block lets each failed lookup jump straight past the return with id still set
    // to the id that failed; code after the block runs only on that path.
    missingId: {
      // Lookups stop at the first failure. If both bpImage and txtViews were absent, only
      // bpImage's id would be reported, and restoring it would then reveal txtViews.
      id = R.id.bpImage;
      ProgressBar bpImage = ViewBindings.findChildViewById(rootView, id);
      if (bpImage == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnExit;
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnHint;
      Button btnHint = ViewBindings.findChildViewById(rootView, id);
      if (btnHint == null) {
        break missingId;
      }

      id = R.id.cToolbar;
      ConstraintLayout cToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cToolbar == null) {
        break missingId;
      }

      id = R.id.clBase;
      ConstraintLayout clBase = ViewBindings.findChildViewById(rootView, id);
      if (clBase == null) {
        break missingId;
      }

      id = R.id.clHint;
      ConstraintLayout clHint = ViewBindings.findChildViewById(rootView, id);
      if (clHint == null) {
        break missingId;
      }

      // The root serves as clMain without a lookup, and id is left unchanged because nothing can
      // be missing here; a root that is not a ConstraintLayout throws ClassCastException at this
      // cast, after the first seven lookups have passed.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.imgAuthor;
      ImageView imgAuthor = ViewBindings.findChildViewById(rootView, id);
      if (imgAuthor == null) {
        break missingId;
      }

      id = R.id.imgFavorite;
      ImageView imgFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgFavorite == null) {
        break missingId;
      }

      id = R.id.imgHintArrow;
      ImageView imgHintArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgHintArrow == null) {
        break missingId;
      }

      id = R.id.imgHintFavorite;
      ImageView imgHintFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgHintFavorite == null) {
        break missingId;
      }

      id = R.id.imgHintPhoto;
      ImageView imgHintPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgHintPhoto == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.imgMainSmall;
      ImageView imgMainSmall = ViewBindings.findChildViewById(rootView, id);
      if (imgMainSmall == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.nsvMain;
      SwipeCloseNestedScrollView nsvMain = ViewBindings.findChildViewById(rootView, id);
      if (nsvMain == null) {
        break missingId;
      }

      id = R.id.pbAuthor;
      ProgressBar pbAuthor = ViewBindings.findChildViewById(rootView, id);
      if (pbAuthor == null) {
        break missingId;
      }

      id = R.id.pbLoad;
      RelativeLayout pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.rlAuthor;
      RelativeLayout rlAuthor = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthor == null) {
        break missingId;
      }

      id = R.id.rlImageAuthor;
      RelativeLayout rlImageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (rlImageAuthor == null) {
        break missingId;
      }

      id = R.id.rvAddBook;
      LinearLayout rvAddBook = ViewBindings.findChildViewById(rootView, id);
      if (rvAddBook == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvHints;
      RecyclerView rvHints = ViewBindings.findChildViewById(rootView, id);
      if (rvHints == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.txtBook;
      TextView txtBook = ViewBindings.findChildViewById(rootView, id);
      if (txtBook == null) {
        break missingId;
      }

      id = R.id.txtBookTitle;
      TextView txtBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBookTitle == null) {
        break missingId;
      }

      id = R.id.txtHint;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleAuthor;
      TextView txtTitleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleAuthor == null) {
        break missingId;
      }

      id = R.id.txtViews;
      TextView txtViews = ViewBindings.findChildViewById(rootView, id);
      if (txtViews == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vHintBottom;
      View vHintBottom = ViewBindings.findChildViewById(rootView, id);
      if (vHintBottom == null) {
        break missingId;
      }

      id = R.id.vHintExit;
      ImageView vHintExit = ViewBindings.findChildViewById(rootView, id);
      if (vHintExit == null) {
        break missingId;
      }

      id = R.id.vHintMain;
      View vHintMain = ViewBindings.findChildViewById(rootView, id);
      if (vHintMain == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the rootView
      // parameter.
      return new FragmentImageBinding((ConstraintLayout) rootView, bpImage, btnBack, btnExit,
          btnHint, cToolbar, clBase, clHint, clMain, imgAuthor, imgFavorite, imgHintArrow,
          imgHintFavorite, imgHintPhoto, imgMain, imgMainSmall, imgPhoto, nsvMain, pbAuthor, pbLoad,
          rlAuthor, rlImageAuthor, rvAddBook, rvCategories, rvHints, rvMain, txtBook, txtBookTitle,
          txtHint, txtTitle, txtTitleAuthor, txtViews, vBottom, vHintBottom, vHintExit, vHintMain);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown although nothing was dereferenced, so a caller handling a
    // lookup failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
