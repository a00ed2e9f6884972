/*
 * Binds the tab_pager layout: a QMUIWindowInsetLayout2 root with a container FrameLayout, a
 * QMUIViewPager and a QMUITabSegment beneath it. bind checks container, view_pager and tab_segment
 * in that order and throws a NullPointerException naming the first one missing; otherwise the
 * three views become public final fields. The binding only looks views up and does not connect the
 * tab segment to the pager.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public final class TabPagerBinding2 {
   @NonNull
   private final QMUIWindowInsetLayout2 rootView;

   @NonNull
   public final FrameLayout container;

   @NonNull
   public final QMUITabSegment tabSegment;

   @NonNull
   public final QMUIViewPager viewPager;

   /**
    * The parameter order follows the lookups in bind, which differs from the field declaration
    * order.
    */
   private TabPagerBinding2(@NonNull QMUIWindowInsetLayout2 rootView,
       @NonNull FrameLayout container, @NonNull QMUIViewPager viewPager,
       @NonNull QMUITabSegment tabSegment) {
     this.rootView = rootView;
     this.container = container;
     this.viewPager = viewPager;
     this.tabSegment = tabSegment;
   }

   @NonNull
   public QMUIWindowInsetLayout2 getRoot() {
     return rootView;
   }

   @NonNull
   public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates without attaching so that root is the layout root. The parent, if given, only
     // supplies layout parameters.
     View root = inflater.inflate(R.layout.tab_pager, parent, false);
     // Requires a non-null parent when true.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static TabPagerBinding2 bind(@NonNull View rootView) {
     // Each failed lookup breaks out to report the missing ID.
     int id;
     // If view_pager and tab_segment are both missing, only view_pager is reported, because its
     // lookup comes first.
     missingId: {
       id = R.id.container;
       FrameLayout container = rootView.findViewById(id);
       if (container == null) {
         break missingId;
       }

       id = R.id.view_pager;
       QMUIViewPager viewPager = rootView.findViewById(id);
       if (viewPager == null) {
         break missingId;
       }

       id = R.id.tab_segment;
       QMUITabSegment tabSegment = rootView.findViewById(id);
       if (tabSegment == null) {
         break missingId;
       }

       // The cast throws ClassCastException if the root is not a QMUIWindowInsetLayout2.
       return new TabPagerBinding2((QMUIWindowInsetLayout2) rootView, container, viewPager, tabSegment);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
