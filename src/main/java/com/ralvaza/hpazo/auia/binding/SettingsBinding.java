/*
 * Gives typed access to the activity_settings layout. inflate builds the tree and passes its root
 * to bind. bind requires eighteen child IDs to resolve in a fixed order and throws a
 * NullPointerException naming the first that does not. A complete tree yields an instance whose
 * public final fields expose twelve of those views, with getRoot returning the root.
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
import com.ralvaza.hpazo.auia.view.SetTypeView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class SettingsBinding {
   @NonNull
   private final QMUIWindowInsetLayout2 rootView;

   @NonNull
   public final FrameLayout contentFrame;

   /**
    * Bound from R.id.container, not from an ID matching the field name.
    */
   @NonNull
   public final FrameLayout frameLayout;

   @NonNull
   public final ImageView imageFive;

   @NonNull
   public final ImageView imageFour;

   /**
    * imageOne through imageFive come from image_one through image_five respectively.
    */
   @NonNull
   public final ImageView imageOne;

   @NonNull
   public final ImageView imageThree;

   @NonNull
   public final ImageView imageTwo;

   @NonNull
   public final SetTypeView typeView;

   @NonNull
   public final QMUIAlphaImageButton backButton;

   @NonNull
   public final QMUIAlphaImageButton shareButton;

   @NonNull
   public final QMUITopBarLayout topBar;

   @NonNull
   public final TextView titleText;

   /**
    * Called only from bind, after all eighteen lookups have succeeded. Its parameters follow the
    * lookup order in bind.
    */
   private SettingsBinding(@NonNull QMUIWindowInsetLayout2 rootView,
       @NonNull FrameLayout frameLayout, @NonNull FrameLayout contentFrame,
       @NonNull QMUIAlphaImageButton backButton, @NonNull ImageView imageOne,
       @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
       @NonNull ImageView imageFive, @NonNull QMUIAlphaImageButton shareButton,
       @NonNull QMUITopBarLayout topBar, @NonNull TextView infoText, @NonNull TextView bottomText,
       @NonNull TextView bottomBoldText, @NonNull TextView titleText, @NonNull TextView card,
       @NonNull View view, @NonNull ConstraintLayout contentLayout,
       @NonNull SetTypeView typeView) {
     this.rootView = rootView;
     this.frameLayout = frameLayout;
     this.contentFrame = contentFrame;
     this.backButton = backButton;
     this.imageOne = imageOne;
     this.imageTwo = imageTwo;
     this.imageThree = imageThree;
     this.imageFour = imageFour;
     this.imageFive = imageFive;
     this.shareButton = shareButton;
     this.topBar = topBar;
     this.titleText = titleText;
     this.typeView = typeView;
   }

   @NonNull
   public QMUIWindowInsetLayout2 getRoot() {
     return rootView;
   }

   @NonNull
   public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // false keeps the inflater from attaching, so root is the layout's root element. The parent,
     // if any, only supplies layout parameters.
     View root = inflater.inflate(R.layout.activity_settings, parent, false);
     // A true value needs a non-null parent, since addView is called on it directly.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static SettingsBinding bind(@NonNull View rootView) {
     // Each failed lookup breaks out to report the missing ID.
     int id;
     // The lookup order matters when several IDs are absent. If both image_three and typeView are
     // missing, the break after image_three fires, and only image_three is named in the message.
     missingId: {
       id = R.id.container;
       FrameLayout frameLayout = rootView.findViewById(id);
       if (frameLayout == null) {
         break missingId;
       }

       id = R.id.content_frame;
       FrameLayout contentFrame = rootView.findViewById(id);
       if (contentFrame == null) {
         break missingId;
       }

       id = R.id.settings_back_button;
       QMUIAlphaImageButton backButton = rootView.findViewById(id);
       if (backButton == null) {
         break missingId;
       }

       id = R.id.image_one;
       ImageView imageOne = rootView.findViewById(id);
       if (imageOne == null) {
         break missingId;
       }

       id = R.id.image_two;
       ImageView imageTwo = rootView.findViewById(id);
       if (imageTwo == null) {
         break missingId;
       }

       id = R.id.image_three;
       ImageView imageThree = rootView.findViewById(id);
       if (imageThree == null) {
         break missingId;
       }

       id = R.id.image_four;
       ImageView imageFour = rootView.findViewById(id);
       if (imageFour == null) {
         break missingId;
       }

       id = R.id.image_five;
       ImageView imageFive = rootView.findViewById(id);
       if (imageFive == null) {
         break missingId;
       }

       id = R.id.share_button;
       QMUIAlphaImageButton shareButton = rootView.findViewById(id);
       if (shareButton == null) {
         break missingId;
       }

       id = R.id.top_bar;
       QMUITopBarLayout topBar = rootView.findViewById(id);
       if (topBar == null) {
         break missingId;
       }

       id = R.id.settings_info_text;
       TextView infoText = rootView.findViewById(id);
       if (infoText == null) {
         break missingId;
       }

       id = R.id.bottom_text;
       TextView bottomText = rootView.findViewById(id);
       if (bottomText == null) {
         break missingId;
       }

       id = R.id.bottom_bold_text;
       TextView bottomBoldText = rootView.findViewById(id);
       if (bottomBoldText == null) {
         break missingId;
       }

       id = R.id.settings_title_text;
       TextView titleText = rootView.findViewById(id);
       if (titleText == null) {
         break missingId;
       }

       id = R.id.card;
       TextView card = rootView.findViewById(id);
       if (card == null) {
         break missingId;
       }

       // Looked up as a plain View, so any view type under this ID passes; only its presence is
       // required.
       id = R.id.view;
       View view = rootView.findViewById(id);
       if (view == null) {
         break missingId;
       }

       id = R.id.settings_content_layout;
       ConstraintLayout contentLayout = rootView.findViewById(id);
       if (contentLayout == null) {
         break missingId;
       }

       // The view under this ID must be a SetTypeView, or the assignment throws ClassCastException
       // before the null check.
       id = R.id.typeView;
       SetTypeView typeView = rootView.findViewById(id);
       if (typeView == null) {
         break missingId;
       }

       // Reached only when all lookups succeeded. The cast requires a QMUIWindowInsetLayout2 root.
       return new SettingsBinding((QMUIWindowInsetLayout2) rootView, frameLayout, contentFrame,
           backButton, imageOne, imageTwo, imageThree, imageFour, imageFive, shareButton, topBar,
           infoText, bottomText, bottomBoldText, titleText, card, view, contentLayout, typeView);
     }
     // id holds the ID of the lookup that broke out. getResourceName expands it to
     // package:id/entry form, and that full name ends the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
