/*
 * Binds the toolbar_image layout: two QMUIAlphaImageButton controls, an icon, a content
 * ConstraintLayout with an avatar, and a QMUITopBarLayout. bind looks up ten ids in order,
 * including the top bar's title, icon and right-group views, and throws on the first one missing;
 * inflate creates the layout and hands its root to bind. The root is cast to
 * QMUIWindowInsetLayout2 and returned by getRoot.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class ToolbarImageBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  /**
   * Found by the snake_case id left_button, a different resource from the leftButton id that
   * BannerHomeBinding uses.
   */
  @NonNull
  public final QMUIAlphaImageButton leftButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final QMUIAlphaImageButton rightButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Called only by bind after all ten lookups returned non-null views.
   */
  private ToolbarImageBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull FrameLayout container, @NonNull QMUIAlphaImageButton leftButton,
      @NonNull ImageView icon, @NonNull QMUIAlphaImageButton rightButton,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView avatar,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView topBarTextView,
      @NonNull ImageView topBarIconView, @NonNull ConstraintLayout topBarRightGroupView) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.icon = icon;
    this.rightButton = rightButton;
    this.contentLayout = contentLayout;
    this.avatar = avatar;
    this.topBar = topBar;
  }

  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.toolbar_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarImageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // If topBarIconView is missing, the first eight lookups pass, id is R.id.topBarIconView at the
    // break, and the message names it.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.left_button;
      QMUIAlphaImageButton leftButton = rootView.findViewById(R.id.left_button);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.right_button;
      QMUIAlphaImageButton rightButton = rootView.findViewById(R.id.right_button);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(R.id.contentLayout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      // The top bar's inner views are searched from rootView, not from topBar, so a match anywhere
      // under the root satisfies these lookups.
      id = R.id.topBarTextView;
      TextView topBarTextView = rootView.findViewById(R.id.topBarTextView);
      if (topBarTextView == null) {
        break missingId;
      }

      id = R.id.topBarIconView;
      ImageView topBarIconView = rootView.findViewById(R.id.topBarIconView);
      if (topBarIconView == null) {
        break missingId;
      }

      id = R.id.topBarRightGroupView;
      // Must be a ConstraintLayout; another view type under this id fails the implicit cast here
      // with ClassCastException.
      ConstraintLayout topBarRightGroupView = rootView.findViewById(R.id.topBarRightGroupView);
      if (topBarRightGroupView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a QMUIWindowInsetLayout2.
      return new ToolbarImageBinding((QMUIWindowInsetLayout2) rootView, container, leftButton, icon, rightButton, contentLayout, avatar, topBar, topBarTextView, topBarIconView, topBarRightGroupView);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
