/*
 * Binds the views of the banner_home layout to typed fields so callers can reach them without
 * repeated lookups. Callers either use one of the two inflate overloads, which hand the new root
 * to bind, or pass an already inflated root straight to bind. bind looks up thirteen child ids in
 * a fixed order and throws on the first absent one, so a binding object exists only when all
 * thirteen were found. The root must be a QMUIWindowInsetLayout2, because bind casts it without
 * checking.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.youth.banner.Banner;

/**
 * The constructor is private, so bind is the only source of instances, and every public field is
 * final and set once there.
 */
public final class BannerHomeBinding {
  /**
   * Kept private and reached through getRoot; its type matches the cast that bind applies to the
   * inflated root.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final QMUIAlphaImageButton leftButton;

  @NonNull
  public final QMUIAlphaImageButton rightButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView footerText;

  /**
   * Called only from bind, after every lookup has returned a non-null view, so the NonNull
   * annotations hold for each argument.
   */
  private BannerHomeBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull Banner banner,
      @NonNull ImageView icon, @NonNull QMUIAlphaImageButton leftButton,
      @NonNull QMUIAlphaImageButton rightButton, @NonNull ConstraintLayout bottomLeftLayout,
      @NonNull LinearLayout bottomCenterLayout, @NonNull LinearLayout bottomRightLayout,
      @NonNull LinearLayout headerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView descriptionText,
      @NonNull TextView footerText, @NonNull ConstraintLayout cardLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.icon = icon;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
  }

  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build the root's layout params; attaching
    // happens below, so root stays the inflated layout itself rather than the parent, which the
    // inflater would return with true.
    View root = inflater.inflate(R.layout.banner_home, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerHomeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each failed lookup breaks to the error path below with id still set to the id that failed;
    // if bannerIcon is absent, banner passes, id becomes R.id.bannerIcon, the null check breaks,
    // and the message names bannerIcon.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerIcon;
      ImageView icon = rootView.findViewById(R.id.bannerIcon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.leftButton;
      QMUIAlphaImageButton leftButton = rootView.findViewById(R.id.leftButton);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      QMUIAlphaImageButton rightButton = rootView.findViewById(R.id.rightButton);
      if (rightButton == null) {
        break missingId;
      }

      // The layout containers are required like the text views; the absence of any of them fails
      // the bind in the same way.
      id = R.id.bottomLeftLayout;
      ConstraintLayout bottomLeftLayout = rootView.findViewById(R.id.bottomLeftLayout);
      if (bottomLeftLayout == null) {
        break missingId;
      }

      id = R.id.bottomCenterLayout;
      LinearLayout bottomCenterLayout = rootView.findViewById(R.id.bottomCenterLayout);
      if (bottomCenterLayout == null) {
        break missingId;
      }

      id = R.id.bottomRightLayout;
      LinearLayout bottomRightLayout = rootView.findViewById(R.id.bottomRightLayout);
      if (bottomRightLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = rootView.findViewById(R.id.headerLayout);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.bannerTitleText;
      TextView titleText = rootView.findViewById(R.id.bannerTitleText);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bannerSubtitleText;
      TextView subtitleText = rootView.findViewById(R.id.bannerSubtitleText);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = rootView.findViewById(R.id.descriptionText);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = rootView.findViewById(R.id.footerText);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      ConstraintLayout cardLayout = rootView.findViewById(R.id.cardLayout);
      if (cardLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a QMUIWindowInsetLayout2.
      return new BannerHomeBinding((QMUIWindowInsetLayout2) rootView, banner, icon, leftButton,
          rightButton, bottomLeftLayout, bottomCenterLayout, bottomRightLayout, headerLayout,
          titleText, subtitleText, descriptionText, footerText, cardLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
