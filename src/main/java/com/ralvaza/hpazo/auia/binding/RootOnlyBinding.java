/*
 * Wraps the root of the root_only layout; no child view is bound by id, so bind only rejects a
 * null root and casts it to QMUIWindowInsetLayout2.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class RootOnlyBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  private RootOnlyBinding(@NonNull QMUIWindowInsetLayout2 rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static RootOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; any attach
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.root_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootOnlyBinding bind(@NonNull View rootView) {
    // With no child lookups, bind can fail only here on a null root or at the cast below when the
    // root is of another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootOnlyBinding((QMUIWindowInsetLayout2) rootView);
  }
}
