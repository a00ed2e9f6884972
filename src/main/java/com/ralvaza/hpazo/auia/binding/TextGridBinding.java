/*
 * Binds the text_grid layout, which has twenty-two required children: thirteen TextViews, three
 * QMUIFontFitTextView titles, a top bar, three ConstraintLayout sections and two images. inflate
 * creates the layout and passes its root to bind, which looks up the ids in a fixed order and
 * throws on the first missing one. Only a successful bind calls the private constructor, so every
 * public field refers to a view found under the root.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class TextGridBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  /**
   * Field names drop the grid prefix of their ids: nameText comes from gridNameText, and so on for
   * every field except topBar, whose id has no prefix.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView noteText;

  /**
   * The three titles must be QMUIFontFitTextView; a plain TextView under gridPrimaryTitle,
   * gridSecondaryTitle or gridTertiaryTitle makes bind throw ClassCastException at that lookup
   * instead of the missing-view NullPointerException.
   */
  @NonNull
  public final QMUIFontFitTextView primaryTitle;

  @NonNull
  public final QMUIFontFitTextView secondaryTitle;

  @NonNull
  public final QMUIFontFitTextView tertiaryTitle;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * The three sections come from gridSectionOne, gridSectionTwo and gridSectionThree.
   */
  @NonNull
  public final ConstraintLayout sectionOne;

  @NonNull
  public final ConstraintLayout sectionTwo;

  @NonNull
  public final ConstraintLayout sectionThree;

  /**
   * Arguments follow bind's lookup order, not the field order: extraText and headerImage sit
   * between nameText and subtitleText, so swapping two TextView arguments would silently bind a
   * field to the wrong view.
   */
  private TextGridBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull TextView nameText, @NonNull TextView extraText,
      @NonNull ImageView headerImage, @NonNull TextView subtitleText,
      @NonNull TextView timeText, @NonNull TextView priceText, @NonNull TextView oldPriceText,
      @NonNull TextView discountText, @NonNull TextView statusText, @NonNull TextView infoText,
      @NonNull TextView labelText, @NonNull TextView hintText,
      @NonNull TextView noteText, @NonNull QMUIFontFitTextView primaryTitle,
      @NonNull QMUIFontFitTextView secondaryTitle, @NonNull QMUIFontFitTextView tertiaryTitle,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView sectionTitleText,
      @NonNull ConstraintLayout sectionOne, @NonNull ConstraintLayout sectionTwo,
      @NonNull ConstraintLayout sectionThree, @NonNull ImageView sectionImage) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.discountText = discountText;
    this.statusText = statusText;
    this.infoText = infoText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.noteText = noteText;
    this.primaryTitle = primaryTitle;
    this.secondaryTitle = secondaryTitle;
    this.tertiaryTitle = tertiaryTitle;
    this.topBar = topBar;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
  }

  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static TextGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params and the returned view is the
    // layout root.
    View root = inflater.inflate(R.layout.text_grid, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextGridBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // For a layout missing gridHintText, the first eleven lookups succeed, id is R.id.gridHintText
    // when its null check breaks, and the exception names that id; the lookups after it never run.
    missingId: {
      id = R.id.gridNameText;
      TextView nameText = rootView.findViewById(R.id.gridNameText);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.gridExtraText;
      TextView extraText = rootView.findViewById(R.id.gridExtraText);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.gridHeaderImage;
      ImageView headerImage = rootView.findViewById(R.id.gridHeaderImage);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.gridSubtitleText;
      TextView subtitleText = rootView.findViewById(R.id.gridSubtitleText);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.gridTimeText;
      TextView timeText = rootView.findViewById(R.id.gridTimeText);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.gridPriceText;
      TextView priceText = rootView.findViewById(R.id.gridPriceText);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.gridOldPriceText;
      TextView oldPriceText = rootView.findViewById(R.id.gridOldPriceText);
      if (oldPriceText == null) {
        break missingId;
      }

      id = R.id.gridDiscountText;
      TextView discountText = rootView.findViewById(R.id.gridDiscountText);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.gridStatusText;
      TextView statusText = rootView.findViewById(R.id.gridStatusText);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.gridInfoText;
      TextView infoText = rootView.findViewById(R.id.gridInfoText);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.gridLabelText;
      TextView labelText = rootView.findViewById(R.id.gridLabelText);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.gridHintText;
      TextView hintText = rootView.findViewById(R.id.gridHintText);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.gridNoteText;
      TextView noteText = rootView.findViewById(R.id.gridNoteText);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.gridPrimaryTitle;
      QMUIFontFitTextView primaryTitle = rootView.findViewById(R.id.gridPrimaryTitle);
      if (primaryTitle == null) {
        break missingId;
      }

      id = R.id.gridSecondaryTitle;
      QMUIFontFitTextView secondaryTitle = rootView.findViewById(R.id.gridSecondaryTitle);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = R.id.gridTertiaryTitle;
      QMUIFontFitTextView tertiaryTitle = rootView.findViewById(R.id.gridTertiaryTitle);
      if (tertiaryTitle == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.gridSectionTitleText;
      TextView sectionTitleText = rootView.findViewById(R.id.gridSectionTitleText);
      if (sectionTitleText == null) {
        break missingId;
      }

      id = R.id.gridSectionOne;
      ConstraintLayout sectionOne = rootView.findViewById(R.id.gridSectionOne);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.gridSectionTwo;
      ConstraintLayout sectionTwo = rootView.findViewById(R.id.gridSectionTwo);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.gridSectionThree;
      ConstraintLayout sectionThree = rootView.findViewById(R.id.gridSectionThree);
      if (sectionThree == null) {
        break missingId;
      }

      // Last required lookup; control reaches the return only when all twenty-two views were
      // found.
      id = R.id.gridSectionImage;
      ImageView sectionImage = rootView.findViewById(R.id.gridSectionImage);
      if (sectionImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a QMUIWindowInsetLayout2; argument
      // order must match the constructor's parameter order.
      return new TextGridBinding((QMUIWindowInsetLayout2) rootView, nameText, extraText,
          headerImage, subtitleText, timeText, priceText, oldPriceText, discountText, statusText,
          infoText, labelText, hintText, noteText, primaryTitle, secondaryTitle, tertiaryTitle,
          topBar, sectionTitleText, sectionOne, sectionTwo, sectionThree, sectionImage);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
