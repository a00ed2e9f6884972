/*
 * Gathers the image editor's views from one inflated tree whose root is a QMUIWindowInsetLayout2.
 * inflate builds that tree from a fixed layout resource and passes it to bind. bind looks up each
 * required child id in a fixed order and stops at the first one findViewById cannot find. If every
 * id is found, bind passes the views to the private constructor, which keeps them in public final
 * fields. Callers reach the root through getRoot and the children through those fields.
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

import com.ralvaza.hpazo.auia.R;
import com.ralvaza.hpazo.auia.view.EraserImageView;
import com.ralvaza.hpazo.auia.view.SetTypeView;
import com.ralvaza.hpazo.auia.view.stickers.StickerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

/**
 * The constructor is private, so instances come only from bind, and each field refers to a view
 * that was non-null when bind ran.
 */
public final class ImageEditorBinding {
    /**
     * Kept private and exposed through getRoot. Its type matches the cast that bind applies to the
     * root.
     */
    private final QMUIWindowInsetLayout2 root;
    /**
     * Found under the container id. It is a different view from the eraserContainer and
     * stickerContainer FrameLayouts.
     */
    public final FrameLayout container;
    /**
     * Found under the divider id. bind also requires a separate view under divider1.
     */
    public final View divider;
    public final ConstraintLayout topPanel;
    public final ConstraintLayout middlePanel;
    public final ConstraintLayout bottomPanel;
    public final ConstraintLayout toolPanel;
    public final ConstraintLayout colorPanel;
    /**
     * Typed as EraserImageView, so the view under the eraserView id must be that class or a
     * subclass.
     */
    public final EraserImageView eraserView;
    public final FrameLayout eraserContainer;
    public final FrameLayout stickerContainer;
    public final QMUIAlphaImageButton backButton;
    public final ImageView previewImage;
    public final QMUIAlphaImageButton undoButton;
    public final QMUIAlphaImageButton redoButton;
    public final QMUIAlphaImageButton eraseButton;
    public final QMUIAlphaImageButton stickerButton;
    public final QMUIAlphaImageButton textButton;
    public final QMUIAlphaImageButton saveButton;
    public final QMUIAlphaTextView titleText;
    public final QMUIAlphaTextView cancelText;
    public final QMUIAlphaTextView confirmText;
    public final ImageView colorIcon;
    public final ImageView sizeIcon;
    public final ImageView fontIcon;
    public final ImageView alignIcon;
    public final RecyclerView stickerList;
    /**
     * A RadioGroup from the styleGroup id. The style RadioButtons that bind finds under
     * styleBoldGroup, style1Group and style2Group are separate lookups.
     */
    public final RadioGroup styleGroup;
    public final RecyclerView colorList;
    /**
     * The size and opacity SeekBars come from two distinct ids. Swapping those ids in the layout
     * would silently swap what the two fields point at.
     */
    public final SeekBar sizeSeekBar;
    public final SeekBar opacitySeekBar;
    /**
     * Typed as StickerView, so the view under the stickerView id must be of that class.
     */
    public final StickerView stickerView;
    /**
     * TextDetailBinding and TextInputBinding also look up a topBar id, each in its own inflated
     * tree.
     */
    public final QMUITopBarLayout topBar;
    public final TextView hintText;
    public final QMUIVerticalTextView verticalTextLeft;
    public final QMUIVerticalTextView verticalTextRight;
    public final TextView valueText;
    /**
     * Comes from the labelText id. bind also requires the tvCaption view, which it checks just
     * before this one.
     */
    public final TextView labelText;
    /**
     * Typed as SetTypeView, so the view under setTypeView must be that class. It is the last id
     * bind checks.
     */
    public final SetTypeView setTypeView;

    /**
     * The argument order must match the call in bind exactly. Many neighbouring parameters share a
     * type, such as runs of ImageView and QMUIAlphaImageButton, so a swap would still compile but
     * wire the wrong view to a field.
     */
    private ImageEditorBinding(QMUIWindowInsetLayout2 root, FrameLayout container,
            View divider, View secondDivider, ConstraintLayout topPanel,
            ConstraintLayout middlePanel, ConstraintLayout bottomPanel,
            ConstraintLayout toolPanel, ConstraintLayout colorPanel,
            EraserImageView eraserView, FrameLayout eraserContainer,
            FrameLayout stickerContainer, Guideline guideline,
            QMUIAlphaImageButton backButton, ImageView previewImage,
            QMUIAlphaImageButton undoButton, QMUIAlphaImageButton redoButton,
            QMUIAlphaImageButton eraseButton, ImageView rotateLeftButton,
            ImageView rotateRightButton, ImageView mirrorButton,
            QMUIAlphaImageButton stickerButton, QMUIAlphaImageButton textButton,
            ImageView cropButton, ImageView adjustButton,
            QMUIAlphaImageButton saveButton, QMUIAlphaTextView titleText,
            QMUIAlphaTextView cancelText, QMUIAlphaTextView confirmText,
            ImageView colorIcon, ImageView sizeIcon, ImageView fontIcon,
            RadioButton styleBoldGroup, RadioButton style1Button, RadioButton style2Button,
            ImageView alignIcon, RecyclerView stickerList,
            ConstraintLayout stickerEmptyText, RadioGroup styleGroup,
            RecyclerView colorList, SeekBar sizeSeekBar, SeekBar opacitySeekBar,
            StickerView stickerView, QMUITopBarLayout topBar,
            TextView hintText, QMUIVerticalTextView verticalTextLeft,
            QMUIVerticalTextView verticalTextRight, TextView valueText,
            TextView captionText, TextView labelText, SetTypeView setTypeView) {
        // Each field is assigned once here and is final, so the holder stays tied to the single
        // tree passed to bind.
        this.root = root;
        this.container = container;
        this.divider = divider;
        this.topPanel = topPanel;
        this.middlePanel = middlePanel;
        this.bottomPanel = bottomPanel;
        this.toolPanel = toolPanel;
        this.colorPanel = colorPanel;
        this.eraserView = eraserView;
        this.eraserContainer = eraserContainer;
        this.stickerContainer = stickerContainer;
        this.backButton = backButton;
        this.previewImage = previewImage;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.eraseButton = eraseButton;
        this.stickerButton = stickerButton;
        this.textButton = textButton;
        this.saveButton = saveButton;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.colorIcon = colorIcon;
        this.sizeIcon = sizeIcon;
        this.fontIcon = fontIcon;
        this.alignIcon = alignIcon;
        this.stickerList = stickerList;
        this.styleGroup = styleGroup;
        this.colorList = colorList;
        this.sizeSeekBar = sizeSeekBar;
        this.opacitySeekBar = opacitySeekBar;
        this.stickerView = stickerView;
        this.topBar = topBar;
        this.hintText = hintText;
        this.verticalTextLeft = verticalTextLeft;
        this.verticalTextRight = verticalTextRight;
        this.valueText = valueText;
        this.labelText = labelText;
        this.setTypeView = setTypeView;
    }

    /**
     * Returns the same object bind received, already typed by the cast made in bind.
     */
    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }

    /**
     * With a null parent the inflater has no parent to build layout params from, so the root's
     * layout_ attributes do not take effect and nothing is attached.
     */
    public static ImageEditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     * Inflating with attach set to false makes inflate return the inflated root rather than the
     * parent.
     */
    public static ImageEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131427361, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attaching, bind runs after addView. A missing child therefore throws after the tree
        // has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts any View, but the lookups search its subtree by id and the result is only built if
     * every id below resolves.
     */
    public static ImageEditorBinding bind(View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The lookups run in this fixed order, and the first missing id is the one reported.
            // If several are missing, reordering the lookups changes which id the message names.
            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // divider and divider1 are separate ids, and bind fails if either is absent.
            id = R.id.divider1;
            View secondDivider = rootView.findViewById(id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.topPanel;
            ConstraintLayout topPanel = rootView.findViewById(id);
            if (topPanel == null) {
                break missingId;
            }

            id = R.id.middlePanel;
            ConstraintLayout middlePanel = rootView.findViewById(id);
            if (middlePanel == null) {
                break missingId;
            }

            id = R.id.bottomPanel;
            ConstraintLayout bottomPanel = rootView.findViewById(id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.toolPanel;
            ConstraintLayout toolPanel = rootView.findViewById(id);
            if (toolPanel == null) {
                break missingId;
            }

            id = R.id.colorPanel;
            ConstraintLayout colorPanel = rootView.findViewById(id);
            if (colorPanel == null) {
                break missingId;
            }

            id = R.id.eraserView;
            // findViewById is generic, so this assignment casts to EraserImageView. A view of
            // another class under this id raises ClassCastException here instead of reaching the
            // null check.
            EraserImageView eraserView = rootView.findViewById(id);
            if (eraserView == null) {
                break missingId;
            }

            id = R.id.eraserContainer;
            FrameLayout eraserContainer = rootView.findViewById(id);
            if (eraserContainer == null) {
                break missingId;
            }

            id = R.id.stickerContainer;
            FrameLayout stickerContainer = rootView.findViewById(id);
            if (stickerContainer == null) {
                break missingId;
            }

            // The ConstraintLayout Guideline under the guideline id is required as well. Without
            // it, bind reports guideline even though no field holds it.
            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.backButton;
            QMUIAlphaImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.previewImage;
            ImageView previewImage = rootView.findViewById(id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.undoButton;
            QMUIAlphaImageButton undoButton = rootView.findViewById(id);
            if (undoButton == null) {
                break missingId;
            }

            id = R.id.redoButton;
            QMUIAlphaImageButton redoButton = rootView.findViewById(id);
            if (redoButton == null) {
                break missingId;
            }

            id = R.id.eraseButton;
            QMUIAlphaImageButton eraseButton = rootView.findViewById(id);
            if (eraseButton == null) {
                break missingId;
            }

            // The rotate, mirror, crop and adjust lookups use the plain ImageView type, unlike the
            // QMUIAlphaImageButton lookups around them, so any ImageView there passes.
            id = R.id.rotateLeftButton;
            ImageView rotateLeftButton = rootView.findViewById(id);
            if (rotateLeftButton == null) {
                break missingId;
            }

            id = R.id.rotateRightButton;
            ImageView rotateRightButton = rootView.findViewById(id);
            if (rotateRightButton == null) {
                break missingId;
            }

            id = R.id.mirrorButton;
            ImageView mirrorButton = rootView.findViewById(id);
            if (mirrorButton == null) {
                break missingId;
            }

            id = R.id.stickerButton;
            QMUIAlphaImageButton stickerButton = rootView.findViewById(id);
            if (stickerButton == null) {
                break missingId;
            }

            id = R.id.textButton;
            QMUIAlphaImageButton textButton = rootView.findViewById(id);
            if (textButton == null) {
                break missingId;
            }

            id = R.id.cropButton;
            ImageView cropButton = rootView.findViewById(id);
            if (cropButton == null) {
                break missingId;
            }

            id = R.id.adjustButton;
            ImageView adjustButton = rootView.findViewById(id);
            if (adjustButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            QMUIAlphaImageButton saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            QMUIAlphaTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cancelText;
            QMUIAlphaTextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.confirmText;
            QMUIAlphaTextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.colorIcon;
            ImageView colorIcon = rootView.findViewById(id);
            if (colorIcon == null) {
                break missingId;
            }

            id = R.id.sizeIcon;
            ImageView sizeIcon = rootView.findViewById(id);
            if (sizeIcon == null) {
                break missingId;
            }

            id = R.id.fontIcon;
            ImageView fontIcon = rootView.findViewById(id);
            if (fontIcon == null) {
                break missingId;
            }

            // The three ids styleBoldGroup, style1Group and style2Group must each name a
            // RadioButton, because that is the type of the local they are assigned to.
            id = R.id.styleBoldGroup;
            RadioButton styleBoldGroup = rootView.findViewById(id);
            if (styleBoldGroup == null) {
                break missingId;
            }

            id = R.id.style1Group;
            RadioButton style1Button = rootView.findViewById(id);
            if (style1Button == null) {
                break missingId;
            }

            id = R.id.style2Group;
            RadioButton style2Button = rootView.findViewById(id);
            if (style2Button == null) {
                break missingId;
            }

            id = R.id.alignIcon;
            ImageView alignIcon = rootView.findViewById(id);
            if (alignIcon == null) {
                break missingId;
            }

            id = R.id.stickerList;
            RecyclerView stickerList = rootView.findViewById(id);
            if (stickerList == null) {
                break missingId;
            }

            // The view under stickerEmptyText must be a ConstraintLayout, because the typed local
            // demands it.
            id = R.id.stickerEmptyText;
            ConstraintLayout stickerEmptyText = rootView.findViewById(id);
            if (stickerEmptyText == null) {
                break missingId;
            }

            id = R.id.styleGroup;
            RadioGroup styleGroup = rootView.findViewById(id);
            if (styleGroup == null) {
                break missingId;
            }

            id = R.id.colorList;
            RecyclerView colorList = rootView.findViewById(id);
            if (colorList == null) {
                break missingId;
            }

            id = R.id.sizeSeekBar;
            SeekBar sizeSeekBar = rootView.findViewById(id);
            if (sizeSeekBar == null) {
                break missingId;
            }

            id = R.id.opacitySeekBar;
            SeekBar opacitySeekBar = rootView.findViewById(id);
            if (opacitySeekBar == null) {
                break missingId;
            }

            id = R.id.stickerView;
            StickerView stickerView = rootView.findViewById(id);
            if (stickerView == null) {
                break missingId;
            }

            id = R.id.topBar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.verticalTextLeft;
            QMUIVerticalTextView verticalTextLeft = rootView.findViewById(id);
            if (verticalTextLeft == null) {
                break missingId;
            }

            id = R.id.verticalTextRight;
            QMUIVerticalTextView verticalTextRight = rootView.findViewById(id);
            if (verticalTextRight == null) {
                break missingId;
            }

            id = R.id.valueText;
            TextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            // tvCaption is required like the others and is passed to the constructor as its
            // captionText argument.
            id = R.id.tvCaption;
            TextView tvCaption = rootView.findViewById(id);
            if (tvCaption == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.setTypeView;
            SetTypeView setTypeView = rootView.findViewById(id);
            if (setTypeView == null) {
                break missingId;
            }

            // rootView is cast only here. A root that is not a QMUIWindowInsetLayout2 raises
            // ClassCastException even when every child was found.
            return new ImageEditorBinding((QMUIWindowInsetLayout2) rootView, container, divider, secondDivider,
                    topPanel, middlePanel, bottomPanel, toolPanel, colorPanel, eraserView,
                    eraserContainer, stickerContainer, guideline, backButton, previewImage,
                    undoButton, redoButton, eraseButton, rotateLeftButton, rotateRightButton,
                    mirrorButton, stickerButton, textButton, cropButton, adjustButton, saveButton,
                    titleText, cancelText, confirmText, colorIcon, sizeIcon, fontIcon,
                    styleBoldGroup, style1Button, style2Button, alignIcon, stickerList, stickerEmptyText, styleGroup,
                    colorList, sizeSeekBar, opacitySeekBar, stickerView, topBar, hintText,
                    verticalTextLeft, verticalTextRight, valueText, tvCaption, labelText, setTypeView);
        }
        // Example: if container, divider and divider1 exist but topPanel does not, id still holds
        // topPanel at the break. getResourceName returns the package:type/entry form, so the
        // message ends in id/topPanel after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means a caller never gets a holder with some views
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
