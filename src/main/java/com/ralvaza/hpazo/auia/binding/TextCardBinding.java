/*
 * Binds the text_card layout to typed fields: header and footer RelativeLayouts, a set of
 * TextViews and a top bar. The root is a QMUIWindowInsetLayout rather than QMUIWindowInsetLayout2;
 * bind casts to that type and getRoot returns it. bind checks twelve ids in order, avatarImage
 * among them, and throws on the first that is absent; inflate builds the layout from
 * R.layout.text_card and delegates to bind.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public final class TextCardBinding {
  /**
   * Typed as QMUIWindowInsetLayout to match the cast in bind.
   */
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  /**
   * Found by the snake_case id header_layout, as footerLayout is by footer_layout, while the text
   * views use camelCase ids.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView summaryText;

  /**
   * Called only from bind after all twelve lookups succeeded, so every argument is non-null.
   */
  private TextCardBinding(@NonNull QMUIWindowInsetLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull QMUIRadiusImageView avatarImage,
      @NonNull RelativeLayout footerLayout, @NonNull TextView priceText,
      @NonNull TextView countText, @NonNull QMUITopBarLayout topBar, @NonNull TextView dateText,
      @NonNull TextView authorText, @NonNull TextView tagText, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.priceText = priceText;
    this.countText = countText;
    this.topBar = topBar;
    this.dateText = dateText;
    this.authorText = authorText;
    this.tagText = tagText;
    this.summaryText = summaryText;
  }

  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.text_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextCardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // If avatarImage is missing, the first three lookups pass and the break leaves id at
    // R.id.avatarImage, so the message names the avatar view and later lookups never run.
    missingId: {
      id = R.id.header_layout;
      RelativeLayout headerLayout = rootView.findViewById(R.id.header_layout);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(R.id.subtitleText);
      if (subtitleText == null) {
        break missingId;
      }

      // findViewById is generic, so the cast happens at this assignment; a view under avatarImage
      // that is not a QMUIRadiusImageView throws ClassCastException here rather than the
      // missing-view exception.
      id = R.id.avatarImage;
      QMUIRadiusImageView avatarImage = rootView.findViewById(R.id.avatarImage);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = rootView.findViewById(R.id.footer_layout);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = rootView.findViewById(R.id.priceText);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = rootView.findViewById(R.id.countText);
      if (countText == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(R.id.dateText);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.authorText;
      TextView authorText = rootView.findViewById(R.id.authorText);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.tagText;
      TextView tagText = rootView.findViewById(R.id.tagText);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = rootView.findViewById(R.id.summaryText);
      if (summaryText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a QMUIWindowInsetLayout.
      return new TextCardBinding((QMUIWindowInsetLayout) rootView, headerLayout, titleText,
          subtitleText, avatarImage, footerLayout, priceText, countText, topBar, dateText,
          authorText, tagText, summaryText);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
