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
 * Typed references to the views of the eraser panel layout, looked up once by bind so callers
 * never repeat findViewById. The holder owns no view state; each field points at a view inside the
 * hierarchy under rootView.
 */
public final class EraserPanelBinding {
    private final QMUIWindowInsetLayout2 rootView;
    public final FrameLayout frameLayout;
    public final ConstraintLayout panelLayout;
    public final EraserImageView eraserView;
    public final QMUIAlphaImageButton backButton;
    public final QMUIAlphaImageButton saveButton;
    public final QMUIAlphaImageButton clearButton;
    public final QMUIAlphaImageButton undoButton;
    public final QMUIAlphaImageButton redoButton;
    public final ImageView previewImage;
    public final ConstraintLayout bottomLayout;
    public final ImageView maskImage;
    public final QMUIAlphaImageButton closeButton;
    public final RadioGroup sizeGroup;
    public final RecyclerView brushList;
    public final SeekBar sizeSeekBar;
    public final QMUITopBarLayout topBar;
    public final TextView titleText;

    /**
     * Receives every view that bind found, but stores only some of them. The guideline, the three
     * size radio buttons, the subtitle text and the bottomLayout argument are checked for presence
     * and then dropped.
     */
    private EraserPanelBinding(QMUIWindowInsetLayout2 rootView, FrameLayout frameLayout, ConstraintLayout bottomLayout,
            ConstraintLayout panelLayout, EraserImageView eraserView, Guideline guideline,
            QMUIAlphaImageButton backButton, QMUIAlphaImageButton saveButton, QMUIAlphaImageButton clearButton,
            QMUIAlphaImageButton undoButton, QMUIAlphaImageButton redoButton, ImageView previewImage,
            ConstraintLayout panelLayout2, ImageView maskImage, QMUIAlphaImageButton closeButton,
            RadioButton sizeSmall, RadioButton sizeMedium, RadioButton sizeLarge, RadioGroup sizeGroup,
            RecyclerView brushList, SeekBar sizeSeekBar, QMUITopBarLayout topBar, TextView titleText,
            TextView subtitleText) {
        // Kept private and reached through getRoot so the root keeps its declared
        // QMUIWindowInsetLayout2 type.
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.panelLayout = panelLayout;
        this.eraserView = eraserView;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.clearButton = clearButton;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.previewImage = previewImage;
        this.bottomLayout = panelLayout2;
        this.maskImage = maskImage;
        this.closeButton = closeButton;
        this.sizeGroup = sizeGroup;
        this.brushList = brushList;
        this.sizeSeekBar = sizeSeekBar;
        this.topBar = topBar;
        this.titleText = titleText;
    }

    /**
     * Looks up each required view under rootView in a fixed order and returns a binding only if
     * all twenty-three are present. Any cast here throws ClassCastException if the view with that
     * ID has another type.
     */
    public static EraserPanelBinding bind(View rootView) {
        // Always holds the ID of the lookup in progress. When a lookup returns null, the throw at
        // the end names exactly that ID. Each assignment must stay paired with its findViewById
        // call, or the message names the wrong view.
        int id = 2131230821;
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(2131230821);
        if (frameLayout != null) {
            id = 2131230945;
            ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(2131230945);
            if (bottomLayout != null) {
                id = 2131230946;
                ConstraintLayout panelLayout = (ConstraintLayout) rootView.findViewById(2131230946);
                if (panelLayout != null) {
                    id = 2131231040;
                    EraserImageView eraserView = (EraserImageView) rootView.findViewById(2131231040);
                    if (eraserView != null) {
                        id = 2131231096;
                        // Required even though no field keeps it. Removing this guideline from the
                        // layout still makes bind throw.
                        Guideline guideGuideline = (Guideline) rootView.findViewById(2131231096);
                        if (guideGuideline != null) {
                            id = 2131231135;
                            QMUIAlphaImageButton backButton = (QMUIAlphaImageButton) rootView.findViewById(2131231135);
                            if (backButton != null) {
                                id = 2131231138;
                                QMUIAlphaImageButton saveButton = (QMUIAlphaImageButton) rootView.findViewById(2131231138);
                                if (saveButton != null) {
                                    id = 2131231139;
                                    QMUIAlphaImageButton clearButton = (QMUIAlphaImageButton) rootView.findViewById(2131231139);
                                    if (clearButton != null) {
                                        id = 2131231140;
                                        QMUIAlphaImageButton undoButton = (QMUIAlphaImageButton) rootView.findViewById(2131231140);
                                        if (undoButton != null) {
                                            id = 2131231141;
                                            QMUIAlphaImageButton redoButton = (QMUIAlphaImageButton) rootView.findViewById(2131231141);
                                            if (redoButton != null) {
                                                id = 2131231165;
                                                ImageView previewImage = (ImageView) rootView.findViewById(2131231165);
                                                if (previewImage != null) {
                                                    id = 2131231271;
                                                    ConstraintLayout panelLayoutRef = (ConstraintLayout) rootView.findViewById(2131231271);
                                                    if (panelLayoutRef != null) {
                                                        id = 2131231471;
                                                        ImageView maskImage = (ImageView) rootView.findViewById(2131231471);
                                                        if (maskImage != null) {
                                                            id = 2131231517;
                                                            QMUIAlphaImageButton closeButton = (QMUIAlphaImageButton) rootView.findViewById(2131231517);
                                                            if (closeButton != null) {
                                                                id = 2131231560;
                                                                // The size radio buttons are required in the same
                                                                // way, although only their RadioGroup is exposed.
                                                                RadioButton sizeSmall = (RadioButton) rootView.findViewById(2131231560);
                                                                if (sizeSmall != null) {
                                                                    id = 2131231561;
                                                                    RadioButton sizeMedium = (RadioButton) rootView.findViewById(2131231561);
                                                                    if (sizeMedium != null) {
                                                                        id = 2131231562;
                                                                        RadioButton sizeLarge = (RadioButton) rootView.findViewById(2131231562);
                                                                        if (sizeLarge != null) {
                                                                            id = 2131231579;
                                                                            RadioGroup sizeGroup = (RadioGroup) rootView.findViewById(2131231579);
                                                                            if (sizeGroup != null) {
                                                                                id = 2131231619;
                                                                                RecyclerView brushList = (RecyclerView) rootView.findViewById(2131231619);
                                                                                if (brushList != null) {
                                                                                    id = 2131231635;
                                                                                    SeekBar sizeSeekBar = (SeekBar) rootView.findViewById(2131231635);
                                                                                    if (sizeSeekBar != null) {
                                                                                        id = 2131231772;
                                                                                        QMUITopBarLayout topBar = (QMUITopBarLayout) rootView.findViewById(2131231772);
                                                                                        if (topBar != null) {
                                                                                            id = 2131231933;
                                                                                            TextView titleText = (TextView) rootView.findViewById(2131231933);
                                                                                            if (titleText != null) {
                                                                                                id = 2131231934;
                                                                                                // The last required view. Only when this is non-null
                                                                                                // does control reach the constructor; every other
                                                                                                // path falls through to the throw.
                                                                                                TextView subtitleText = (TextView) rootView.findViewById(2131231934);
                                                                                                if (subtitleText != null) {
                                                                                                    // The root itself is cast, so binding a view whose
                                                                                                    // root is not a QMUIWindowInsetLayout2 fails here
                                                                                                    // with ClassCastException after all lookups succeed.
                                                                                                    return new EraserPanelBinding(
                                                                                                            (QMUIWindowInsetLayout2) rootView,
                                                                                                            frameLayout,
                                                                                                            bottomLayout,
                                                                                                            panelLayout,
                                                                                                            eraserView,
                                                                                                            guideGuideline,
                                                                                                            backButton,
                                                                                                            saveButton,
                                                                                                            clearButton,
                                                                                                            undoButton,
                                                                                                            redoButton,
                                                                                                            previewImage,
                                                                                                            panelLayoutRef,
                                                                                                            maskImage,
                                                                                                            closeButton,
                                                                                                            sizeSmall,
                                                                                                            sizeMedium,
                                                                                                            sizeLarge,
                                                                                                            sizeGroup,
                                                                                                            brushList,
                                                                                                            sizeSeekBar,
                                                                                                            topBar,
                                                                                                            titleText,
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
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its package:type/name form so the message points at the layout entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent. The root then gets no LayoutParams from its layout_ attributes
     * until something adds it to a parent.
     */
    public static EraserPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the view by hand. Either way the binding wraps the
     * inflated root rather than the parent. A non-null parent still supplies LayoutParams for the
     * root. attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static EraserPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the layout root itself. With true it would return parent,
        // and bind would search and cast the wrong view.
        View root = inflater.inflate(2131427359, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so a missing view throws after the root is already in
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The same instance that was passed to bind, typed as the layout's root class.
     */
    public QMUIWindowInsetLayout2 getRoot() {
        return this.rootView;
    }
}
