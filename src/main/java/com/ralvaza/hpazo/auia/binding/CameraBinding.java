/*
 * Gives typed access to the views of the activity_camera layout. The inflate overloads build the
 * view tree from that layout and pass its root to bind. bind looks up each required child by ID in
 * a fixed order and, if all are found, wraps the root and the children in a new instance whose
 * public final fields hold them. The first child not found raises a NullPointerException naming
 * its ID, so an instance is only built over a tree that has every required view.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.youth.banner.Banner;
import com.zero.magicshow.core.widget.CameraFocusView;

public final class CameraBinding {
   @NonNull
   private final QMUIWindowInsetLayout2 rootView;

   @NonNull
   public final Banner banner;

   @NonNull
   public final QMUIAlphaImageButton captureButton;

   @NonNull
   public final QMUIAlphaImageButton flashButton;

   @NonNull
   public final FrameLayout frameLayout;

   @NonNull
   public final CameraFocusView focusView;

   @NonNull
   public final FrameLayout container;

   @NonNull
   public final QMUIAlphaImageButton switchButton;

   @NonNull
   public final QMUITopBarLayout topBar;

   @NonNull
   public final ConstraintLayout contentLayout;

   /**
    * Called only from bind after every lookup has succeeded, so no argument is null. The argument
    * order follows the lookup order in bind rather than the field order.
    */
   private CameraBinding(@NonNull QMUIWindowInsetLayout2 rootView,
       @NonNull FrameLayout container, @NonNull CameraFocusView focusView,
       @NonNull ConstraintLayout contentLayout2, @NonNull FrameLayout frameLayout,
       @NonNull ImageView image, @NonNull QMUIAlphaImageButton flashButton,
       @NonNull QMUIAlphaImageButton switchButton, @NonNull QMUIAlphaImageButton captureButton,
       @NonNull QMUITopBarLayout topBar, @NonNull Banner banner) {
     this.rootView = rootView;
     this.container = container;
     this.focusView = focusView;
     this.contentLayout = contentLayout2;
     this.frameLayout = frameLayout;
     this.flashButton = flashButton;
     this.switchButton = switchButton;
     this.captureButton = captureButton;
     this.topBar = topBar;
     this.banner = banner;
   }

   @NonNull
   public QMUIWindowInsetLayout2 getRoot() {
     return rootView;
   }

   @NonNull
   public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static CameraBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passes false even when attachToParent is true. The parent then only supplies layout
     // parameters, and the returned view is the layout root rather than the parent. The attach
     // itself is done by the explicit addView below.
     View root = inflater.inflate(R.layout.activity_camera, parent, false);
     // When attachToParent is true, parent must be non-null, since addView is called on it
     // directly.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static CameraBinding bind(@NonNull View rootView) {
     // Each failed lookup breaks out to report the missing ID.
     int id;
     // id is reassigned before each lookup, so after a break it still holds the ID that was not
     // found. If focus_view is absent, for example, id equals R.id.focus_view when the block
     // exits. Only the first missing ID in this order is reported.
     missingId: {
       id = R.id.container;
       FrameLayout container = rootView.findViewById(id);
       if (container == null) {
         break missingId;
       }

       id = R.id.focus_view;
       CameraFocusView focusView = rootView.findViewById(id);
       if (focusView == null) {
         break missingId;
       }

       id = R.id.camera_content_layout;
       ConstraintLayout contentLayout2 = rootView.findViewById(id);
       if (contentLayout2 == null) {
         break missingId;
       }

       id = R.id.frameLayout;
       FrameLayout frameLayout = rootView.findViewById(id);
       if (frameLayout == null) {
         break missingId;
       }

       id = R.id.image;
       ImageView image = rootView.findViewById(id);
       if (image == null) {
         break missingId;
       }

       id = R.id.flash_button;
       QMUIAlphaImageButton flashButton = rootView.findViewById(id);
       if (flashButton == null) {
         break missingId;
       }

       id = R.id.switch_button;
       QMUIAlphaImageButton switchButton = rootView.findViewById(id);
       if (switchButton == null) {
         break missingId;
       }

       id = R.id.capture_button;
       QMUIAlphaImageButton captureButton = rootView.findViewById(id);
       if (captureButton == null) {
         break missingId;
       }

       id = R.id.top_bar;
       QMUITopBarLayout topBar = rootView.findViewById(id);
       if (topBar == null) {
         break missingId;
       }

       id = R.id.banner;
       Banner banner = rootView.findViewById(id);
       if (banner == null) {
         break missingId;
       }

       // The cast assumes the layout's root element is a QMUIWindowInsetLayout2 and throws
       // ClassCastException otherwise. That check happens only after every child lookup has
       // passed.
       return new CameraBinding((QMUIWindowInsetLayout2) rootView, container, focusView,
           contentLayout2, frameLayout, image, flashButton, switchButton, captureButton, topBar,
           banner);
     }
     // getResourceName gives the full package:type/entry name, so the message ends with something
     // like "<package>:id/banner". An ID unknown to these resources makes it throw
     // Resources.NotFoundException instead.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
