/*
 * Gives typed access to the container and image views of the frame_image_topbar layout, through
 * the same inflate-then-bind flow as the other bindings here. bind requires three ids, container,
 * image and topBar, throws on the first missing one, and casts the root to QMUIWindowInsetLayout2.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class FrameImageTopBarBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Backed by the view with id image, not by an id named icon.
   */
  @NonNull
  public final ImageView icon;

  private FrameImageTopBarBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull FrameLayout container, @NonNull ImageView icon,
      @NonNull QMUITopBarLayout topBar) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
  }

  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameImageTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameImageTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root with params from parent;
    // attaching happens next only when asked.
    View root = inflater.inflate(R.layout.frame_image_topbar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameImageTopBarBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A null lookup jumps past the return with id set to that lookup's id; a layout without topBar
    // passes the first two checks and reports R.id.topBar.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView icon = rootView.findViewById(R.id.image);
      if (icon == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a QMUIWindowInsetLayout2.
      return new FrameImageTopBarBinding((QMUIWindowInsetLayout2) rootView, container, icon,
          topBar);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
