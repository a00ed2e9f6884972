/*
 * Wraps an inflated view tree whose root is a QMUIWindowInsetLayout2 and which must contain a
 * FrameLayout under the fragmentContainer id. Both inflate overloads build the tree and hand it to
 * bind, which checks for that child before building the holder. getRoot then returns the root.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class ContainerBinding {
    private final QMUIWindowInsetLayout2 root;

    private ContainerBinding(QMUIWindowInsetLayout2 root, FrameLayout container) {
        this.root = root;
    }

    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }

    public static ContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is left to addView, so the value handed to bind is always the inflated root
        // and never the parent.
        View root = inflater.inflate(2131427363, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContainerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fragmentContainer;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            return new ContainerBinding((QMUIWindowInsetLayout2) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
