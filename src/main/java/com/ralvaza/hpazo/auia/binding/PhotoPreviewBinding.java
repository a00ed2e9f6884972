/*
 * Wraps one inflated layout whose root must be a QMUIWindowInsetLayout2 and exposes its child
 * views as typed final fields. It works the same way as EraserPanelBinding. inflate inflates a
 * layout resource and hands the root to bind. bind requires every listed child ID, throws a
 * NullPointerException naming the first one missing, and otherwise passes all the views to the
 * private constructor. Bindings can also be built from an existing root through bind.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

/**
 * Instances come only from bind or inflate, because the constructor is private.
 */
public final class PhotoPreviewBinding {
    private final QMUIWindowInsetLayout2 rootView;
    public final FrameLayout frameLayout;
    public final ConstraintLayout panelLayout;
    public final QMUIAlphaImageButton saveButton;
    public final ImageView imageView;
    public final QMUIAlphaImageButton reselectButton;
    public final PhotoView photoView;
    public final RecyclerView thumbnailList;
    public final RecyclerView pageList;
    public final QMUITopBarLayout topBar;
    public final QMUIVerticalTextView leftLabel;
    public final QMUIVerticalTextView rightLabel;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView infoText;
    public final TextView hintText;

    /**
     * The bottomLayout argument is only checked by bind and is not stored. Every other argument
     * after rootView fills the field with the same name.
     */
    private PhotoPreviewBinding(QMUIWindowInsetLayout2 rootView, FrameLayout frameLayout, ConstraintLayout bottomLayout,
            ConstraintLayout panelLayout, QMUIAlphaImageButton saveButton, ImageView imageView,
            QMUIAlphaImageButton reselectButton, PhotoView photoView, RecyclerView thumbnailList,
            RecyclerView pageList, QMUITopBarLayout topBar, QMUIVerticalTextView leftLabel,
            QMUIVerticalTextView rightLabel, TextView titleText, TextView subtitleText, TextView infoText,
            TextView hintText) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.panelLayout = panelLayout;
        this.saveButton = saveButton;
        this.imageView = imageView;
        this.reselectButton = reselectButton;
        this.photoView = photoView;
        this.thumbnailList = thumbnailList;
        this.pageList = pageList;
        this.topBar = topBar;
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.hintText = hintText;
    }

    /**
     * Looks up sixteen child views under rootView in a fixed nested order and returns a binding
     * only if all are present. A found view whose type differs from its local's declared type
     * throws ClassCastException at the assignment.
     */
    public static PhotoPreviewBinding bind(View rootView) {
        // id is updated before each lookup, so when a null check fails it still holds that
        // lookup's ID for the exception message below.
        int id = 2131230821;
        // This ID and the topBar ID below are the same values that EraserPanelBinding looks up, so
        // both layouts give these views the same IDs.
        FrameLayout frameLayout = rootView.findViewById(2131230821);
        if (frameLayout != null) {
            id = 2131230941;
            // Required for binding to succeed, although the constructor drops it.
            ConstraintLayout bottomLayout = rootView.findViewById(2131230941);
            if (bottomLayout != null) {
                id = 2131230942;
                ConstraintLayout panelLayout = rootView.findViewById(2131230942);
                if (panelLayout != null) {
                    id = 2131231134;
                    QMUIAlphaImageButton saveButton = rootView.findViewById(2131231134);
                    if (saveButton != null) {
                        id = 2131231203;
                        ImageView imageView = rootView.findViewById(2131231203);
                        if (imageView != null) {
                            id = 2131231215;
                            QMUIAlphaImageButton reselectButton = rootView.findViewById(2131231215);
                            if (reselectButton != null) {
                                id = 2131231514;
                                PhotoView photoView = rootView.findViewById(2131231514);
                                if (photoView != null) {
                                    id = 2131231566;
                                    RecyclerView thumbnailList = rootView.findViewById(2131231566);
                                    if (thumbnailList != null) {
                                        id = 2131231567;
                                        RecyclerView pageList = rootView.findViewById(2131231567);
                                        if (pageList != null) {
                                            id = 2131231772;
                                            QMUITopBarLayout topBar = rootView.findViewById(2131231772);
                                            if (topBar != null) {
                                                id = 2131231810;
                                                QMUIVerticalTextView leftLabel = rootView.findViewById(2131231810);
                                                if (leftLabel != null) {
                                                    id = 2131231811;
                                                    QMUIVerticalTextView rightLabel = rootView.findViewById(2131231811);
                                                    if (rightLabel != null) {
                                                        id = 2131231812;
                                                        TextView titleText = rootView.findViewById(2131231812);
                                                        if (titleText != null) {
                                                            id = 2131231813;
                                                            TextView subtitleText = rootView.findViewById(2131231813);
                                                            if (subtitleText != null) {
                                                                id = 2131231814;
                                                                TextView infoText = rootView.findViewById(2131231814);
                                                                if (infoText != null) {
                                                                    id = 2131231826;
                                                                    TextView hintText = rootView.findViewById(2131231826);
                                                                    if (hintText != null) {
                                                                        // rootView is cast only once all sixteen children
                                                                        // are found, so a root of another type fails with
                                                                        // ClassCastException rather than with the
                                                                        // missing-view message.
                                                                        return new PhotoPreviewBinding(
                                                                                (QMUIWindowInsetLayout2) rootView,
                                                                                frameLayout,
                                                                                bottomLayout,
                                                                                panelLayout,
                                                                                saveButton,
                                                                                imageView,
                                                                                reselectButton,
                                                                                photoView,
                                                                                thumbnailList,
                                                                                pageList,
                                                                                topBar,
                                                                                leftLabel,
                                                                                rightLabel,
                                                                                titleText,
                                                                                subtitleText,
                                                                                infoText,
                                                                                hintText);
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
            }
        }
        // Thrown for whichever lookup failed first. getResourceName turns the numeric ID into a
        // readable resource name, and throws Resources.NotFoundException itself if it cannot
        // resolve one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * With no parent, the root's layout params are not built for any container and the root is
     * left unattached; the caller adds getRoot() where it is needed.
     */
    public static PhotoPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhotoPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it always returns the layout root. parent is
        // passed only so the root's layout params fit that parent.
        View root = inflater.inflate(2131427360, parent, false);
        // Requires a non-null parent; with null, addView throws NullPointerException before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after attachment, so a failed bind leaves the inflated root already added to
        // parent.
        return bind(root);
    }

    /**
     * Returns the cast root that bind received.
     */
    public QMUIWindowInsetLayout2 getRoot() {
        return this.rootView;
    }
}
