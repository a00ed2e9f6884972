/*
 * Binds the activity_web_progress layout, whose root must be a QMUIWindowInsetLayout rather than
 * QMUIWindowInsetLayout2. bind requires the top_bar and web_view IDs, the latter as a
 * ProgressWebView. It throws a NullPointerException naming whichever is missing first; otherwise
 * both views become public final fields.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaza.hpazo.auia.R;
import com.ralvaza.hpazo.auia.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public final class ProgressWebBinding {
   @NonNull
   private final QMUIWindowInsetLayout rootView;

   @NonNull
   public final QMUITopBarLayout topBar;

   @NonNull
   public final ProgressWebView webView;

   private ProgressWebBinding(@NonNull QMUIWindowInsetLayout rootView,
       @NonNull QMUITopBarLayout topBar, @NonNull ProgressWebView webView) {
     this.rootView = rootView;
     this.topBar = topBar;
     this.webView = webView;
   }

   @NonNull
   public QMUIWindowInsetLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ProgressWebBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ProgressWebBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated without attaching, so root is the layout root. The optional attach below needs a
     // non-null parent.
     View root = inflater.inflate(R.layout.activity_web_progress, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ProgressWebBinding bind(@NonNull View rootView) {
     // Each failed lookup breaks out to report the missing ID.
     int id;
     missingId: {
       id = R.id.top_bar;
       QMUITopBarLayout topBar = rootView.findViewById(id);
       if (topBar == null) {
         break missingId;
       }

       id = R.id.web_view;
       // Typed as ProgressWebView, so a view of another type under web_view fails this assignment
       // with ClassCastException.
       ProgressWebView webView = rootView.findViewById(id);
       if (webView == null) {
         break missingId;
       }

       // Cast to QMUIWindowInsetLayout; a root of any other type throws ClassCastException here.
       return new ProgressWebBinding((QMUIWindowInsetLayout) rootView, topBar, webView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
