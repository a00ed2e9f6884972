/*
 * Binds the views of the activity_form layout into one object. inflate builds the tree from that
 * layout, optionally adds it to a parent, and hands the root to bind. bind looks up nine required
 * children in turn and fails fast with a NullPointerException on the first one missing. The
 * resulting instance keeps the root privately and the nine children as public final fields, all
 * tied to that single inflated tree.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class FormBinding {
   /**
    * Set once by the constructor and returned unchanged by both getRootView and getRoot; neither
    * accessor inflates or re-binds anything.
    */
   @NonNull
   private final QMUIWindowInsetLayout2 rootView;

   @NonNull
   public final QMUIAlphaImageButton backButton;

   @NonNull
   public final EditText firstInput;

   @NonNull
   public final LinearLayout formLayout;

   @NonNull
   public final ImageView iconImage;

   @NonNull
   public final QMUIAlphaImageButton secondButton;

   @NonNull
   public final EditText secondInput;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final QMUITopBarLayout topBar;

   private FormBinding(@NonNull QMUIWindowInsetLayout2 rootView,
       @NonNull QMUIAlphaImageButton backButton, @NonNull EditText firstInput,
       @NonNull EditText secondInput, @NonNull QMUIAlphaImageButton secondButton,
       @NonNull LinearLayout formLayout, @NonNull ImageView iconImage,
       @NonNull TextView titleText, @NonNull TextView subtitleText,
       @NonNull QMUITopBarLayout topBar) {
     this.rootView = rootView;
     this.backButton = backButton;
     this.firstInput = firstInput;
     this.secondInput = secondInput;
     this.secondButton = secondButton;
     this.formLayout = formLayout;
     this.iconImage = iconImage;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.topBar = topBar;
   }

   /**
    * Returns the same object as getRoot: the root view that was passed to bind.
    */
   @NonNull
   public QMUIWindowInsetLayout2 getRootView() {
     return rootView;
   }

   @NonNull
   public QMUIWindowInsetLayout2 getRoot() {
     return rootView;
   }

   @NonNull
   public static FormBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // The parent, when given, only provides layout parameters here. Attaching is left to the
     // following addView, so root is always the layout's own root view.
     View root = inflater.inflate(R.layout.activity_form, parent, false);
     // A true attachToParent requires a non-null parent, because addView is called on it without a
     // check.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FormBinding bind(@NonNull View rootView) {
     // Each failed lookup breaks out to report the missing ID.
     int id;
     // The order of these lookups decides which ID is reported when several are missing. With both
     // back_button and top_bar absent, the break after the back_button lookup fires first and the
     // message names back_button.
     missingId: {
       id = R.id.back_button;
       QMUIAlphaImageButton backButton = rootView.findViewById(id);
       if (backButton == null) {
         break missingId;
       }

       id = R.id.form_first_input;
       EditText firstInput = rootView.findViewById(id);
       if (firstInput == null) {
         break missingId;
       }

       id = R.id.form_second_input;
       EditText secondInput = rootView.findViewById(id);
       if (secondInput == null) {
         break missingId;
       }

       id = R.id.second_button;
       QMUIAlphaImageButton secondButton = rootView.findViewById(id);
       if (secondButton == null) {
         break missingId;
       }

       // The ID main is looked up as a LinearLayout and stored as formLayout. A view with this ID
       // of another type fails this assignment with ClassCastException rather than reaching the
       // missing-ID path.
       id = R.id.main;
       LinearLayout formLayout = rootView.findViewById(id);
       if (formLayout == null) {
         break missingId;
       }

       id = R.id.icon_image;
       ImageView iconImage = rootView.findViewById(id);
       if (iconImage == null) {
         break missingId;
       }

       id = R.id.form_title_text;
       TextView titleText = rootView.findViewById(id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.form_subtitle_text;
       TextView subtitleText = rootView.findViewById(id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.top_bar;
       QMUITopBarLayout topBar = rootView.findViewById(id);
       if (topBar == null) {
         break missingId;
       }

       return new FormBinding((QMUIWindowInsetLayout2) rootView, backButton, firstInput,
           secondInput, secondButton, formLayout, iconImage, titleText, subtitleText, topBar);
     }
     // Reached only through a break, with id holding the ID of the failed lookup. getResourceName
     // turns it into the package:id/entry form used in the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
