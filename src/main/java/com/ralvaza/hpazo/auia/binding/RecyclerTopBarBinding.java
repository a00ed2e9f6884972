/*
 * Holds the RecyclerView and top bar of the layout_recycler_topbar layout, along with its root.
 * inflate creates the tree and hands the root to bind. bind resolves topBarList and then topBar,
 * and constructs the holder only when both are present. A missing view raises a
 * NullPointerException naming the id that was not found.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class RecyclerTopBarBinding {
    /**
     * The layout root, exposed through getRootView and getRoot. bind requires it to be a
     * QMUIWindowInsetLayout2.
     */
    @NonNull
    private final QMUIWindowInsetLayout2 rootView;

    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final QMUITopBarLayout topBar;

    /**
     * Only bind calls this, after confirming both views exist.
     */
    private RecyclerTopBarBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull RecyclerView listView,
                                  @NonNull QMUITopBarLayout topBar) {
        this.rootView = rootView;
        this.listView = listView;
        this.topBar = topBar;
    }

    @NonNull
    public QMUIWindowInsetLayout2 getRootView() {
        return rootView;
    }

    @NonNull
    public QMUIWindowInsetLayout2 getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only contributes layout params. A true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_recycler_topbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerTopBarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The list is checked before the top bar, so when both are absent only topBarList
            // appears in the error.
            id = R.id.topBarList;
            RecyclerView listView = rootView.findViewById(id);
            if (listView != null) {
                id = R.id.topBar;
                QMUITopBarLayout topBar = rootView.findViewById(id);
                if (topBar != null) {
                    // Reached only after both lookups succeed. A root of a different class still
                    // fails here with ClassCastException.
                    return new RecyclerTopBarBinding((QMUIWindowInsetLayout2) rootView, listView, topBar);
                }
            }
        }
        // Resolves the id of the failed lookup to its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
