/*
 * Wraps one inflated layout whose root must be a QMUIWindowInsetLayout2 and gives each child view
 * callers need its own typed public field. Both inflate methods inflate the layout resource and
 * pass the root to bind. bind finds each required child by ID, stops at the first missing one with
 * a NullPointerException naming that ID, and otherwise builds the binding through the private
 * constructor. Code that already holds an inflated root can call bind directly. All fields are
 * final and set once, so a binding keeps the views found at bind time even if the tree later
 * changes.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.hpazo.auia.view.EraserImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

/**
 * Final, with a private constructor, so instances come only from bind and the two inflate methods.
 */
public final class EraserPanelBinding {
    /**
     * Kept private and returned by getRoot. It is the same object passed to bind, cast to
     * QMUIWindowInsetLayout2.
     */
    private final QMUIWindowInsetLayout2 rootView;
    public final FrameLayout frameLayout;
    public final ConstraintLayout panelLayout;
    public final EraserImageView eraserView;
    public final QMUIAlphaImageButton cancelButton;
    public final QMUIAlphaImageButton resetButton;
    public final QMUIAlphaImageButton compareButton;
    public final QMUIAlphaImageButton confirmButton;
    public final QMUIAlphaImageButton undoButton;
    public final ImageView previewImage;
    public final ConstraintLayout bottomLayout;
    public final ImageView originalImage;
    public final QMUIAlphaImageButton eraseButton;
    /**
     * Exposed in place of the three RadioButtons that bind also requires; the buttons themselves
     * get no field.
     */
    public final RadioGroup colorTypeGroup;
    public final RecyclerView colorList;
    public final SeekBar sizeSeekBar;
    public final QMUITopBarLayout topBar;
    public final TextView sizeText;

    /**
     * Receives every view that bind found, but stores only some of them. The guideline, the three
     * colour-type radio buttons, the subtitle text and the bottomLayout argument are checked for presence
     * and then dropped.
     */
    private EraserPanelBinding(QMUIWindowInsetLayout2 rootView, FrameLayout frameLayout, ConstraintLayout bottomLayout,
            ConstraintLayout panelLayout, EraserImageView eraserView, Guideline guideline,
            QMUIAlphaImageButton cancelButton, QMUIAlphaImageButton resetButton, QMUIAlphaImageButton compareButton,
            QMUIAlphaImageButton confirmButton, QMUIAlphaImageButton undoButton, ImageView previewImage,
            ConstraintLayout panelLayout2, ImageView originalImage, QMUIAlphaImageButton eraseButton,
            RadioButton sizeSmall, RadioButton sizeMedium, RadioButton sizeLarge, RadioGroup colorTypeGroup,
            RecyclerView colorList, SeekBar sizeSeekBar, QMUITopBarLayout topBar, TextView sizeText,
            TextView subtitleText) {
        // Plain assignments with no checks of their own; the constructor relies on bind having
        // already rejected any missing view.
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.panelLayout = panelLayout;
        this.eraserView = eraserView;
        this.cancelButton = cancelButton;
        this.resetButton = resetButton;
        this.compareButton = compareButton;
        this.confirmButton = confirmButton;
        this.undoButton = undoButton;
        this.previewImage = previewImage;
        // The thirteenth argument, bind's panelLayoutRef, fills the bottomLayout field.
        this.bottomLayout = panelLayout2;
        this.originalImage = originalImage;
        this.eraseButton = eraseButton;
        this.colorTypeGroup = colorTypeGroup;
        this.colorList = colorList;
        this.sizeSeekBar = sizeSeekBar;
        this.topBar = topBar;
        this.sizeText = sizeText;
    }

    /**
     * Looks up each required view under rootView in a fixed order and returns a binding only if
     * all twenty-three are present. Any assignment here throws ClassCastException if the view
     * with that ID has another type.
     */
    public static EraserPanelBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress, so the exception at the end names the
        // first view that was not found. For example, if frameLayout is found but bottomLayout is
        // missing, id has moved on to the bottomLayout ID and no further, and that is the name
        // reported.
        int id = 2131230821;
        // findViewById searches rootView and its descendants. Because of the nesting, each lookup
        // runs only after every earlier one succeeded, so this order is also the order in which
        // missing views are reported.
        FrameLayout frameLayout = rootView.findViewById(2131230821);
        if (frameLayout != null) {
            id = 2131230945;
            ConstraintLayout bottomLayout = rootView.findViewById(2131230945);
            if (bottomLayout != null) {
                id = 2131230946;
                ConstraintLayout panelLayout = rootView.findViewById(2131230946);
                if (panelLayout != null) {
                    id = 2131231040;
                    EraserImageView eraserView = rootView.findViewById(2131231040);
                    if (eraserView != null) {
                        id = 2131231096;
                        // The guideline is required like every other view even though the
                        // constructor does not keep it, so a layout without it still fails to
                        // bind.
                        Guideline guideGuideline = rootView.findViewById(2131231096);
                        if (guideGuideline != null) {
                            id = 2131231135;
                            QMUIAlphaImageButton cancelButton = rootView.findViewById(2131231135);
                            if (cancelButton != null) {
                                id = 2131231138;
                                QMUIAlphaImageButton resetButton = rootView.findViewById(2131231138);
                                if (resetButton != null) {
                                    id = 2131231139;
                                    QMUIAlphaImageButton compareButton = rootView.findViewById(2131231139);
                                    if (compareButton != null) {
                                        id = 2131231140;
                                        QMUIAlphaImageButton confirmButton = rootView.findViewById(2131231140);
                                        if (confirmButton != null) {
                                            id = 2131231141;
                                            QMUIAlphaImageButton undoButton = rootView.findViewById(2131231141);
                                            if (undoButton != null) {
                                                id = 2131231165;
                                                ImageView previewImage = rootView.findViewById(2131231165);
                                                if (previewImage != null) {
                                                    id = 2131231271;
                                                    // The view found here ends up in the bottomLayout
                                                    // field; the earlier bottomLayout local is only
                                                    // checked for presence.
                                                    ConstraintLayout panelLayoutRef = rootView.findViewById(2131231271);
                                                    if (panelLayoutRef != null) {
                                                        id = 2131231471;
                                                        ImageView originalImage = rootView.findViewById(2131231471);
                                                        if (originalImage != null) {
                                                            id = 2131231517;
                                                            QMUIAlphaImageButton eraseButton = rootView.findViewById(2131231517);
                                                            if (eraseButton != null) {
                                                                id = 2131231560;
                                                                // The colour-type radio buttons are required in the same
                                                                // way, although only their RadioGroup is exposed.
                                                                RadioButton sizeSmall = rootView.findViewById(2131231560);
                                                                if (sizeSmall != null) {
                                                                    id = 2131231561;
                                                                    RadioButton sizeMedium = rootView.findViewById(2131231561);
                                                                    if (sizeMedium != null) {
                                                                        id = 2131231562;
                                                                        RadioButton sizeLarge = rootView.findViewById(2131231562);
                                                                        if (sizeLarge != null) {
                                                                            id = 2131231579;
                                                                            // The group is looked up after its buttons, so a
                                                                            // missing button is reported before a missing group.
                                                                            RadioGroup colorTypeGroup = rootView.findViewById(2131231579);
                                                                            if (colorTypeGroup != null) {
                                                                                id = 2131231619;
                                                                                RecyclerView colorList = rootView.findViewById(2131231619);
                                                                                if (colorList != null) {
                                                                                    id = 2131231635;
                                                                                    SeekBar sizeSeekBar = rootView.findViewById(2131231635);
                                                                                    if (sizeSeekBar != null) {
                                                                                        id = 2131231772;
                                                                                        QMUITopBarLayout topBar = rootView.findViewById(2131231772);
                                                                                        if (topBar != null) {
                                                                                            id = 2131231933;
                                                                                            TextView sizeText = rootView.findViewById(2131231933);
                                                                                            if (sizeText != null) {
                                                                                                id = 2131231934;
                                                                                                // subtitleText is the last required lookup. Reaching
                                                                                                // the return below means every lookup above found a
                                                                                                // view.
                                                                                                TextView subtitleText = rootView.findViewById(2131231934);
                                                                                                if (subtitleText != null) {
                                                                                                    // rootView is cast only after every child was found,
                                                                                                    // so a root of another type fails with
                                                                                                    // ClassCastException rather than with the
                                                                                                    // missing-view message.
                                                                                                    return new EraserPanelBinding(
                                                                                                            (QMUIWindowInsetLayout2) rootView,
                                                                                                            frameLayout,
                                                                                                            bottomLayout,
                                                                                                            panelLayout,
                                                                                                            eraserView,
                                                                                                            guideGuideline,
                                                                                                            cancelButton,
                                                                                                            resetButton,
                                                                                                            compareButton,
                                                                                                            confirmButton,
                                                                                                            undoButton,
                                                                                                            previewImage,
                                                                                                            panelLayoutRef,
                                                                                                            originalImage,
                                                                                                            eraseButton,
                                                                                                            sizeSmall,
                                                                                                            sizeMedium,
                                                                                                            sizeLarge,
                                                                                                            colorTypeGroup,
                                                                                                            colorList,
                                                                                                            sizeSeekBar,
                                                                                                            topBar,
                                                                                                            sizeText,
                                                                                                            subtitleText);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any null check above fails. getResourceName turns the numeric ID held
        // in id into a resource name for the message; if that name cannot be resolved, Resources
        // throws NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root's own layout params are not built for any container and
     * it is attached nowhere; the caller must add getRoot() to a container itself.
     */
    public static EraserPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EraserPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than parent. parent is still passed so that the root's layout params are built for that
        // parent's type.
        View root = inflater.inflate(2131427359, parent, false);
        // parent must be non-null when attachToParent is true; otherwise addView is called on null
        // and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a layout that lacks a required view is already inside
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Returns the root passed to bind, already cast; it is non-null for any binding that was
     * built.
     */
    public QMUIWindowInsetLayout2 getRoot() {
        return this.rootView;
    }
}
