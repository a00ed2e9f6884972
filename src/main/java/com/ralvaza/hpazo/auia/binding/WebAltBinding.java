/*
 * Binds the activity_web_alt layout, requiring a top_bar and a platform WebView under web_view
 * inside a QMUIWindowInsetLayout2 root. inflate builds the tree and bind checks the two IDs in
 * order. bind throws a NullPointerException naming the first absent one; otherwise both views
 * become public final fields.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class WebAltBinding {
   @NonNull
   private final QMUIWindowInsetLayout2 rootView;

   @NonNull
   public final QMUITopBarLayout topBar;

   @NonNull
   public final WebView webView;

   private WebAltBinding(@NonNull QMUIWindowInsetLayout2 rootView,
       @NonNull QMUITopBarLayout topBar, @NonNull WebView webView) {
     this.rootView = rootView;
     this.topBar = topBar;
     this.webView = webView;
   }

   @NonNull
   public QMUIWindowInsetLayout2 getRoot() {
     return rootView;
   }

   @NonNull
   public static WebAltBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static WebAltBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Never attaches during inflation, so root is the layout's root element. Attaching happens
     // below and needs a non-null parent.
     View root = inflater.inflate(R.layout.activity_web_alt, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static WebAltBinding bind(@NonNull View rootView) {
     // Each failed lookup breaks out to report the missing ID.
     int id;
     // With both views absent, only top_bar is named, since its lookup runs first.
     missingId: {
       id = R.id.top_bar;
       QMUITopBarLayout topBar = rootView.findViewById(id);
       if (topBar == null) {
         break missingId;
       }

       id = R.id.web_view;
       WebView webView = rootView.findViewById(id);
       if (webView == null) {
         break missingId;
       }

       // Requires the root to be a QMUIWindowInsetLayout2, or the cast throws ClassCastException.
       return new WebAltBinding((QMUIWindowInsetLayout2) rootView, topBar, webView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
