/*
 * Binds the single_image layout, whose one required child is photoImage, and exposes the root,
 * typed as QMUIWindowInsetLayout2, through getRoot.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class SingleImageBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  private SingleImageBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull ImageView photoImage) {
    this.rootView = rootView;
  }

  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only supplies layout params; attaching below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.single_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleImageBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the block has a single exit: a null photoImage breaks to the throw below
    // with id equal to R.id.photoImage.
    missingId: {
      id = R.id.photoImage;
      ImageView photoImage = rootView.findViewById(R.id.photoImage);
      if (photoImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a QMUIWindowInsetLayout2.
      return new SingleImageBinding((QMUIWindowInsetLayout2) rootView, photoImage);
    }
    // Turns R.id.photoImage into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
