/*
 * Wraps the activity_web layout so callers reach its top bar and WebView through fields instead of
 * repeated lookups. inflate builds the tree and bind resolves top_bar, then web_view. The first
 * one missing is reported through a NullPointerException carrying its resource name.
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

public final class WebBinding {
   @NonNull
   private final QMUIWindowInsetLayout2 rootView;

   @NonNull
   public final QMUITopBarLayout topBar;

   @NonNull
   public final WebView webView;

   private WebBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull QMUITopBarLayout topBar,
       @NonNull WebView webView) {
     this.rootView = rootView;
     this.topBar = topBar;
     this.webView = webView;
   }

   @NonNull
   public QMUIWindowInsetLayout2 getRoot() {
     return rootView;
   }

   @NonNull
   public static WebBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Inflates with attach set to false, so the layout root is returned. The explicit addView
     // below attaches it only when asked, and it requires a non-null parent.
     View root = inflater.inflate(R.layout.activity_web, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static WebBinding bind(@NonNull View rootView) {
     // Each failed lookup breaks out to report the missing ID.
     int id;
     missingId: {
       id = R.id.top_bar;
       QMUITopBarLayout topBar = rootView.findViewById(id);
       if (topBar == null) {
         break missingId;
       }

       id = R.id.web_view;
       // Typed as android.webkit.WebView, so any WebView subclass under web_view is accepted.
       WebView webView = rootView.findViewById(id);
       if (webView == null) {
         break missingId;
       }

       return new WebBinding((QMUIWindowInsetLayout2) rootView, topBar, webView);
     }
     // id holds whichever of the two IDs failed, expanded to package:id/entry form for the
     // message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
