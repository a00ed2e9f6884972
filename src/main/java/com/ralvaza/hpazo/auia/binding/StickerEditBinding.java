/*
 * Binds the views of the layout_sticker_edit screen: a top bar, a StickerView canvas, a sticker
 * RecyclerView, two image views, three alpha text views, an image button and several container
 * layouts. inflate builds the tree and hands the root to bind. bind resolves thirteen ids in a
 * fixed order and constructs the holder only if every lookup succeeds. bottomLayout, bottomPanel
 * and contentLayout must exist for binding to succeed. containerLayout is the only layout kept in
 * a field. A failed lookup raises a NullPointerException naming the first missing id.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.hpazo.auia.R;
import com.ralvaza.hpazo.auia.view.stickers.StickerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

/**
 * Holds the views of layout_sticker_edit. Field names follow roles rather than ids: compareButton is
 * backTextView, listView is stickerList, and stickerView is canvasView.
 */
public final class StickerEditBinding {
    /**
     * The layout root, shared by getRootView and getRoot. bind casts its argument to
     * QMUIWindowInsetLayout2, so the layout's root element must be of that class.
     */
    @NonNull
    private final QMUIWindowInsetLayout2 rootView;

    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final QMUIAlphaImageButton compareButton;
    @NonNull
    public final ImageView firstImageView;
    @NonNull
    public final ImageView secondImageView;
    @NonNull
    public final QMUIAlphaTextView firstTextView;
    @NonNull
    public final QMUIAlphaTextView secondTextView;
    @NonNull
    public final QMUIAlphaTextView thirdTextView;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final StickerView stickerView;
    @NonNull
    public final QMUITopBarLayout topBar;

    /**
     * Only bind calls this, with each view already found. Four FrameLayout parameters, two
     * ImageViews and three QMUIAlphaTextViews share types, so the argument order at the return in
     * bind must match this list exactly. A swap would still compile and wire the wrong view to a
     * field.
     */
    private StickerEditBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull FrameLayout firstLayout,
                               @NonNull ConstraintLayout secondLayout, @NonNull FrameLayout thirdLayout,
                               @NonNull FrameLayout containerLayout, @NonNull QMUIAlphaImageButton compareButton,
                               @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
                               @NonNull QMUIAlphaTextView firstTextView, @NonNull QMUIAlphaTextView secondTextView,
                               @NonNull QMUIAlphaTextView thirdTextView, @NonNull RecyclerView listView,
                               @NonNull StickerView stickerView, @NonNull QMUITopBarLayout topBar) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.compareButton = compareButton;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.listView = listView;
        this.stickerView = stickerView;
        this.topBar = topBar;
    }

    /**
     * Same object as getRoot. Unlike View.getRootView, it does not walk up to the window's top
     * view.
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
     * No parent is given, so the root is detached and has no container layout params until the
     * caller adds it somewhere.
     */
    @NonNull
    public static StickerEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StickerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root itself. When attachToParent
        // is true, parent must be non-null for addView to succeed.
        View root = inflater.inflate(R.layout.layout_sticker_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StickerEditBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each id is stored before its lookup, so on failure id holds the first absent view in
            // this order. For example, if firstImageView is present but secondImageView is
            // missing, the error names secondImageView and the text views, list, canvas and top
            // bar are not searched.
            id = R.id.bottomLayout;
            FrameLayout firstLayout = rootView.findViewById(id);
            if (firstLayout != null) {
                id = R.id.bottomPanel;
                // bottomPanel must be a ConstraintLayout while the neighbouring containers are
                // FrameLayouts. findViewById casts unchecked, so a view of the wrong class under
                // this id throws ClassCastException at this assignment rather than the missing-id
                // message.
                ConstraintLayout secondLayout = rootView.findViewById(id);
                if (secondLayout != null) {
                    id = R.id.contentLayout;
                    FrameLayout thirdLayout = rootView.findViewById(id);
                    if (thirdLayout != null) {
                        id = R.id.containerLayout;
                        FrameLayout containerLayout = rootView.findViewById(id);
                        if (containerLayout != null) {
                            id = R.id.backTextView;
                            QMUIAlphaImageButton compareButton = rootView.findViewById(id);
                            if (compareButton != null) {
                                id = R.id.firstImageView;
                                ImageView firstImageView = rootView.findViewById(id);
                                if (firstImageView != null) {
                                    id = R.id.secondImageView;
                                    ImageView secondImageView = rootView.findViewById(id);
                                    if (secondImageView != null) {
                                        id = R.id.firstTextView;
                                        QMUIAlphaTextView firstTextView = rootView.findViewById(id);
                                        if (firstTextView != null) {
                                            id = R.id.secondTextView;
                                            QMUIAlphaTextView secondTextView = rootView.findViewById(id);
                                            if (secondTextView != null) {
                                                id = R.id.thirdTextView;
                                                QMUIAlphaTextView thirdTextView = rootView.findViewById(id);
                                                if (thirdTextView != null) {
                                                    id = R.id.stickerList;
                                                    RecyclerView listView = rootView.findViewById(id);
                                                    if (listView != null) {
                                                        id = R.id.canvasView;
                                                        // canvasView must resolve to a StickerView; any
                                                        // other view class under that id fails with
                                                        // ClassCastException here.
                                                        StickerView stickerView = rootView.findViewById(id);
                                                        if (stickerView != null) {
                                                            id = R.id.topBar;
                                                            QMUITopBarLayout topBar = rootView.findViewById(id);
                                                            if (topBar != null) {
                                                                // Reached only when all thirteen lookups returned
                                                                // non-null.
                                                                return new StickerEditBinding((QMUIWindowInsetLayout2) rootView, firstLayout, secondLayout, thirdLayout, containerLayout, compareButton, firstImageView, secondImageView, firstTextView, secondTextView, thirdTextView, listView, stickerView, topBar);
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
            }
        }
        // Converts the last id tried into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
