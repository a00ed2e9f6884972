/*
 * Binds the layout_recycler layout, whose only required view is a RecyclerView. inflate creates
 * the tree and passes the root to bind. bind resolves recyclerList and builds the holder when it
 * is present. Otherwise it throws a NullPointerException that names the id.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class RecyclerBinding {
    /**
     * The inflated root, returned by both getRootView and getRoot.
     */
    @NonNull
    private final QMUIWindowInsetLayout2 rootView;

    @NonNull
    public final RecyclerView listView;

    private RecyclerBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull RecyclerView listView) {
        this.rootView = rootView;
        this.listView = listView;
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
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added by hand, so a true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // With a single lookup, any failure reports recyclerList; a view of another class
            // under this id fails with ClassCastException instead.
            id = R.id.recyclerList;
            RecyclerView listView = rootView.findViewById(id);
            if (listView != null) {
                // The root must be a QMUIWindowInsetLayout2, or this cast throws
                // ClassCastException.
                return new RecyclerBinding((QMUIWindowInsetLayout2) rootView, listView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
