/*
 * Binds the layout_topbar_text layout: a top bar and three text views. inflate creates the tree
 * and passes its root to bind, which checks topBar, title_view, subtitle_view and action_view in
 * that order. The holder is built only if all four exist; otherwise a NullPointerException names
 * the first missing id. Unlike the other bindings here, the root is cast to QMUIWindowInsetLayout
 * rather than QMUIWindowInsetLayout2.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public final class TopBarTextBinding {
    /**
     * The layout root, typed as QMUIWindowInsetLayout. A root of any other class makes bind fail
     * with ClassCastException.
     */
    @NonNull
    private final QMUIWindowInsetLayout rootView;

    @NonNull
    public final QMUITopBarLayout topBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView actionView;

    /**
     * The three TextView parameters share a type, so bind must pass title, subtitle and action in
     * this order. A swap would compile and bind the wrong views.
     */
    private TopBarTextBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull QMUITopBarLayout topBar,
                              @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView actionView) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    @NonNull
    public QMUIWindowInsetLayout getRootView() {
        return rootView;
    }

    @NonNull
    public QMUIWindowInsetLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopBarTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopBarTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the detached root, and addView attaches it when requested. A null
        // parent combined with a true attachToParent fails at addView.
        View root = inflater.inflate(R.layout.layout_topbar_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopBarTextBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id tracks the current lookup, so on failure it names the first absent view. For
            // example, if only action_view is missing, the message reports action_view.
            id = R.id.topBar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar != null) {
                id = R.id.title_view;
                TextView titleView = rootView.findViewById(id);
                if (titleView != null) {
                    id = R.id.subtitle_view;
                    TextView subtitleView = rootView.findViewById(id);
                    if (subtitleView != null) {
                        id = R.id.action_view;
                        TextView actionView = rootView.findViewById(id);
                        if (actionView != null) {
                            // Reached only after all four views are found.
                            return new TopBarTextBinding((QMUIWindowInsetLayout) rootView, topBar, titleView, subtitleView, actionView);
                        }
                    }
                }
            }
        }
        // Resolves the failed id to its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
