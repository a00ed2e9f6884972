/*
 * Collects the views of the activity_home layout behind one typed object. inflate builds the tree
 * from that layout and passes the root to bind. bind requires fifteen child IDs to resolve before
 * it builds an instance and throws a NullPointerException naming the first one that does not. A
 * successful bind yields public final fields for the inputs, texts, buttons, avatar image, top bar
 * and container, plus getRoot for the root view.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class HomeBinding {
   @NonNull
   private final QMUIWindowInsetLayout2 rootView;

   @NonNull
   public final QMUIAlphaImageButton closeButton;

   @NonNull
   public final EditText firstInput;

   /**
    * Holds the view found under R.id.container, an ID name that other layouts bound in this
    * package also use for their own containers.
    */
   @NonNull
   public final FrameLayout frameContainer;

   @NonNull
   public final EditText secondInput;

   @NonNull
   public final TextView footerText;

   @NonNull
   public final TextView infoText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final QMUITopBarLayout topBar;

   @NonNull
   public final ImageView avatarImage;

   /**
    * Invoked only from bind once all fifteen lookups have succeeded, so every argument is
    * non-null. Parameters arrive in lookup order, which differs from the field declaration order.
    */
   private HomeBinding(@NonNull QMUIWindowInsetLayout2 rootView,
       @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout contentLayout,
       @NonNull EditText firstInput, @NonNull EditText secondInput,
       @NonNull QMUIAlphaImageButton resetButton, @NonNull QMUIAlphaImageButton closeButton,
       @NonNull ConstraintLayout contentLayout2, @NonNull ImageView avatarImage,
       @NonNull QMUITopBarLayout topBar, @NonNull TextView titleText,
       @NonNull TextView subtitleText, @NonNull TextView infoText, @NonNull TextView footerText,
       @NonNull ConstraintLayout contentLayout3, @NonNull LinearLayout layout) {
     this.rootView = rootView;
     this.closeButton = closeButton;
     this.firstInput = firstInput;
     this.frameContainer = frameContainer;
     this.secondInput = secondInput;
     this.footerText = footerText;
     this.infoText = infoText;
     this.subtitleText = subtitleText;
     this.titleText = titleText;
     this.topBar = topBar;
     this.avatarImage = avatarImage;
   }

   @NonNull
   public QMUIWindowInsetLayout2 getRoot() {
     return rootView;
   }

   @NonNull
   public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Always inflates without attaching, so root is the layout's root element even when a parent
     // is supplied. The parent only contributes layout parameters at this step.
     View root = inflater.inflate(R.layout.activity_home, parent, false);
     // Needs a non-null parent when true, since addView is invoked on it directly.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static HomeBinding bind(@NonNull View rootView) {
     // Each failed lookup breaks out to report the missing ID.
     int id;
     // With fifteen lookups in sequence, a tree lacking both title_text and footer_text reports
     // only title_text, because its break comes first. Once title_text is present, the next bind
     // then reports footer_text.
     missingId: {
       id = R.id.container;
       FrameLayout frameContainer = rootView.findViewById(id);
       if (frameContainer == null) {
         break missingId;
       }

       id = R.id.content_layout;
       ConstraintLayout contentLayout = rootView.findViewById(id);
       if (contentLayout == null) {
         break missingId;
       }

       id = R.id.first_input;
       EditText firstInput = rootView.findViewById(id);
       if (firstInput == null) {
         break missingId;
       }

       id = R.id.second_input;
       EditText secondInput = rootView.findViewById(id);
       if (secondInput == null) {
         break missingId;
       }

       id = R.id.reset_button;
       QMUIAlphaImageButton resetButton = rootView.findViewById(id);
       if (resetButton == null) {
         break missingId;
       }

       id = R.id.close_button;
       QMUIAlphaImageButton closeButton = rootView.findViewById(id);
       if (closeButton == null) {
         break missingId;
       }

       id = R.id.content_layout2;
       ConstraintLayout contentLayout2 = rootView.findViewById(id);
       if (contentLayout2 == null) {
         break missingId;
       }

       id = R.id.avatar_image;
       ImageView avatarImage = rootView.findViewById(id);
       if (avatarImage == null) {
         break missingId;
       }

       id = R.id.top_bar;
       QMUITopBarLayout topBar = rootView.findViewById(id);
       if (topBar == null) {
         break missingId;
       }

       id = R.id.title_text;
       TextView titleText = rootView.findViewById(id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.subtitle_text;
       TextView subtitleText = rootView.findViewById(id);
       if (subtitleText == null) {
         break missingId;
       }

       id = R.id.info_text;
       TextView infoText = rootView.findViewById(id);
       if (infoText == null) {
         break missingId;
       }

       id = R.id.footer_text;
       TextView footerText = rootView.findViewById(id);
       if (footerText == null) {
         break missingId;
       }

       id = R.id.content_layout3;
       ConstraintLayout contentLayout3 = rootView.findViewById(id);
       if (contentLayout3 == null) {
         break missingId;
       }

       id = R.id.layout;
       LinearLayout layout = rootView.findViewById(id);
       if (layout == null) {
         break missingId;
       }

       // Runs only when no break occurred. The cast requires the root to be a
       // QMUIWindowInsetLayout2, otherwise ClassCastException is thrown instead of the missing-ID
       // error.
       return new HomeBinding((QMUIWindowInsetLayout2) rootView, frameContainer, contentLayout,
           firstInput, secondInput, resetButton, closeButton, contentLayout2, avatarImage, topBar,
           titleText, subtitleText, infoText, footerText, contentLayout3, layout);
     }
     // id still holds the ID of the failed lookup here. Its full resource name, in
     // package:id/entry form, is appended to the message of the thrown NullPointerException.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
