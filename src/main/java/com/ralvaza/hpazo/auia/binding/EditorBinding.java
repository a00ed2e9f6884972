/*
 * Gives typed access to the views of the layout_editor layout: a title, three text fields, three
 * image buttons and a top bar. inflate builds the view tree from the layout resource, optionally
 * adds it to a parent, and passes the root to bind. bind can also be called directly on a tree
 * that is already inflated. It looks up all eight ids in a fixed order and constructs the holder
 * only when every one is found. If a view is absent it throws a NullPointerException naming the
 * first missing id, and no holder exists.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class EditorBinding {
    /**
     * The layout root, reachable through getRootView and getRoot. bind casts whatever view it
     * receives to QMUIWindowInsetLayout2, so a root of any other class fails with
     * ClassCastException before any holder is built.
     */
    @NonNull
    private final QMUIWindowInsetLayout2 rootView;

    @NonNull
    public final QMUIAlphaTextView titleView;
    @NonNull
    public final EditText firstEditText;
    @NonNull
    public final EditText secondEditText;
    @NonNull
    public final EditText thirdEditText;
    @NonNull
    public final QMUIAlphaImageButton firstButton;
    @NonNull
    public final QMUIAlphaImageButton secondButton;
    @NonNull
    public final QMUIAlphaImageButton thirdButton;
    @NonNull
    public final QMUITopBarLayout topBar;

    /**
     * Private, so every instance comes from bind with each argument already checked non-null. The
     * argument list in bind must keep this parameter order: the three EditText and three button
     * parameters share types, so swapping two of them would compile without complaint and bind the
     * wrong views.
     */
    private EditorBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull QMUIAlphaTextView titleView,
                          @NonNull EditText firstEditText, @NonNull EditText secondEditText,
                          @NonNull EditText thirdEditText, @NonNull QMUIAlphaImageButton firstButton,
                          @NonNull QMUIAlphaImageButton secondButton, @NonNull QMUIAlphaImageButton thirdButton,
                          @NonNull QMUITopBarLayout topBar) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.topBar = topBar;
    }

    /**
     * Returns the same object as getRoot, the root of the bound layout. Unlike View.getRootView,
     * it does not walk up to the window's top-level view.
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
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller is responsible for placing it.
     */
    @NonNull
    public static EditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself rather
        // than parent, while a non-null parent still supplies the root's layout params. Attaching
        // is then done by hand, which means parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup stores its id before searching, so when a check fails and control leaves
            // the labeled block, id still holds the first absent view in this order. For example,
            // with editorTitle and text1 present but text2 absent, the error names text2 and the
            // later ids are never checked.
            id = R.id.editorTitle;
            QMUIAlphaTextView titleView = rootView.findViewById(id);
            if (titleView != null) {
                id = R.id.text1;
                EditText firstEditText = rootView.findViewById(id);
                if (firstEditText != null) {
                    id = R.id.text2;
                    EditText secondEditText = rootView.findViewById(id);
                    if (secondEditText != null) {
                        id = R.id.text3;
                        EditText thirdEditText = rootView.findViewById(id);
                        if (thirdEditText != null) {
                            id = R.id.button1;
                            QMUIAlphaImageButton firstButton = rootView.findViewById(id);
                            if (firstButton != null) {
                                id = R.id.button2;
                                QMUIAlphaImageButton secondButton = rootView.findViewById(id);
                                if (secondButton != null) {
                                    id = R.id.button3;
                                    QMUIAlphaImageButton thirdButton = rootView.findViewById(id);
                                    if (thirdButton != null) {
                                        id = R.id.topBar;
                                        QMUITopBarLayout topBar = rootView.findViewById(id);
                                        if (topBar != null) {
                                            return new EditorBinding((QMUIWindowInsetLayout2) rootView, titleView, firstEditText, secondEditText, thirdEditText, firstButton, secondButton, thirdButton, topBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form of the id. If the id itself is
        // unknown to these resources, it throws Resources.NotFoundException instead of reaching
        // the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
