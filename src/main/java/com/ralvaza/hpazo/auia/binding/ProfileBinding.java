/*
 * Collects typed references to the views of the view_profile layout: avatar and badge images, an
 * arrow icon, a RecyclerView, several text views and two ConstraintLayout sections. inflate
 * creates the tree from the layout and passes its root to bind. bind resolves eleven ids in a
 * fixed order and builds the holder only if every one resolves. The badge and label views are
 * looked up and handed to the constructor like the rest, so a layout without them also fails to
 * bind. A missing view raises a NullPointerException naming the first absent id.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class ProfileBinding {
    /**
     * The inflated layout root, returned unchanged by both getRootView and getRoot. bind casts its
     * argument to QMUIWindowInsetLayout2, so this type is a precondition on the layout's root
     * element.
     */
    @NonNull
    private final QMUIWindowInsetLayout2 rootView;

    /**
     * Field names do not always match the ids they are filled from. iconView comes from arrow,
     * listView from profileList, titleTextView from title, and the two layouts come from content
     * and footer.
     */
    @NonNull
    public final QMUIRadiusImageView2 avatarView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final TextView detailTextView;
    @NonNull
    public final QMUIFontFitTextView titleTextView;
    @NonNull
    public final TextView statusTextView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Called only by bind, with every view already found. Several parameters are plain TextViews,
     * and the two image views share a type, so the order of arguments in bind must match this list
     * exactly. A swap would compile and silently bind the wrong views.
     */
    private ProfileBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull QMUIRadiusImageView2 avatarView,
                           @NonNull QMUIRadiusImageView2 badgeView, @NonNull ImageView iconView,
                           @NonNull RecyclerView listView, @NonNull TextView labelTextView, @NonNull TextView nameTextView,
                           @NonNull TextView detailTextView, @NonNull QMUIFontFitTextView titleTextView,
                           @NonNull TextView statusTextView, @NonNull ConstraintLayout contentLayout,
                           @NonNull ConstraintLayout footerLayout) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.listView = listView;
        this.nameTextView = nameTextView;
        this.detailTextView = detailTextView;
        this.titleTextView = titleTextView;
        this.statusTextView = statusTextView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }

    /**
     * Same object as getRoot. It does not climb the hierarchy the way View.getRootView does.
     */
    @NonNull
    public QMUIWindowInsetLayout2 getRootView() {
        return rootView;
    }

    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root keeps no container layout params and stays detached until the
     * caller adds it.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than the parent, while a
        // given parent still determines the root's layout params. When attachToParent is true,
        // parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.view_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Ids are checked from avatar through footer. id is updated before each search, so on
            // failure it names the first missing view; for example, if only status and footer are
            // absent, the message reports status.
            id = R.id.avatar;
            QMUIRadiusImageView2 avatarView = rootView.findViewById(id);
            if (avatarView != null) {
                id = R.id.badge;
                QMUIRadiusImageView2 badgeView = rootView.findViewById(id);
                if (badgeView != null) {
                    id = R.id.arrow;
                    ImageView iconView = rootView.findViewById(id);
                    if (iconView != null) {
                        id = R.id.profileList;
                        RecyclerView listView = rootView.findViewById(id);
                        if (listView != null) {
                            id = R.id.label;
                            TextView labelTextView = rootView.findViewById(id);
                            if (labelTextView != null) {
                                id = R.id.name;
                                TextView nameTextView = rootView.findViewById(id);
                                if (nameTextView != null) {
                                    id = R.id.detail;
                                    TextView detailTextView = rootView.findViewById(id);
                                    if (detailTextView != null) {
                                        id = R.id.title;
                                        // findViewById casts its result to the variable's type
                                        // without a check. A view under title that is not a
                                        // QMUIFontFitTextView therefore fails here with
                                        // ClassCastException rather than producing the missing-id
                                        // message.
                                        QMUIFontFitTextView titleTextView = rootView.findViewById(id);
                                        if (titleTextView != null) {
                                            id = R.id.status;
                                            TextView statusTextView = rootView.findViewById(id);
                                            if (statusTextView != null) {
                                                id = R.id.content;
                                                ConstraintLayout contentLayout = rootView.findViewById(id);
                                                if (contentLayout != null) {
                                                    id = R.id.footer;
                                                    ConstraintLayout footerLayout = rootView.findViewById(id);
                                                    if (footerLayout != null) {
                                                        // Reached only when all eleven lookups returned
                                                        // non-null. This cast is the last point at which
                                                        // binding can fail.
                                                        return new ProfileBinding((QMUIWindowInsetLayout2) rootView, avatarView, badgeView, iconView, listView, labelTextView, nameTextView, detailTextView, titleTextView, statusTextView, contentLayout, footerLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the resource name of the last id tried, such as a
        // package:id/badge form when the badge view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
