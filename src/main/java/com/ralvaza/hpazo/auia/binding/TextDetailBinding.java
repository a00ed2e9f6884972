/*
 * Gathers views from one inflated tree with a QMUIWindowInsetLayout2 root into public final
 * fields, several of which carry names unlike their ids. inflate builds the tree from a fixed
 * layout resource and hands it to bind. bind resolves twelve ids in order, stops at the first one
 * missing, and otherwise passes them to the private constructor.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

/**
 * Only bind creates instances, so every field is a view that findViewById returned as non-null.
 */
public final class TextDetailBinding {
    private final QMUIWindowInsetLayout2 root;
    /**
     * Filled from the inputEdit id, and subtitleText below from inputLabelText.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final QMUIAlphaImageButton oneClickLoginButton;
    /**
     * Filled from the inputHintText id, and buttonLayout from contentLayout.
     */
    public final TextView messageText;
    public final LinearLayout buttonLayout;
    /**
     * Filled from the iv_login_protocol id. leftText and rightText come from countText and
     * actionText.
     */
    public final ImageView iconImage;
    public final TextView leftText;
    public final TextView rightText;
    /**
     * extraText comes from the footerText id, while the footerText field comes from
     * detailFooterText, so field and id names do not line up here.
     */
    public final TextView extraText;
    public final TextView footerText;
    public final TextView noteText;
    public final QMUITopBarLayout topBar;

    /**
     * Several neighbouring parameters are TextView, so the order must match the call in bind
     * exactly, or a view lands in the wrong field without any compile error.
     */
    private TextDetailBinding(
    QMUIWindowInsetLayout2 root, TextView titleText, TextView subtitleText,
            QMUIAlphaImageButton oneClickLoginButton, TextView messageText,
    LinearLayout buttonLayout, ImageView iconImage, TextView leftText,
            TextView rightText, TextView extraText, TextView footerText,
            TextView noteText, QMUITopBarLayout topBar) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.oneClickLoginButton = oneClickLoginButton;
        this.messageText = messageText;
        this.buttonLayout = buttonLayout;
        this.iconImage = iconImage;
        this.leftText = leftText;
        this.rightText = rightText;
        this.extraText = extraText;
        this.footerText = footerText;
        this.noteText = noteText;
        this.topBar = topBar;
    }

    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }

    public static TextDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies only layout params during inflation, and addView attaches it afterwards.
     * attachToParent true needs a non-null parent.
     */
    public static TextDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131427365, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id keeps the value of the lookup that failed, so the error path after the labelled block can
     * name it. The lookup order decides which id is reported when several are absent.
     */
    public static TextDetailBinding bind(View rootView) {
        int id;
        missingId: {
            // Each typed local casts the found view, so a view of the wrong class raises
            // ClassCastException rather than the missing-view error.
            id = R.id.inputEdit;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.inputLabelText;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            // In this layout the view with id secondInputEdit must be a QMUIAlphaImageButton. It
            // feeds oneClickLoginButton.
            id = R.id.secondInputEdit;
            QMUIAlphaImageButton oneClickLoginButton = rootView.findViewById(id);
            if (oneClickLoginButton == null) {
                break missingId;
            }

            id = R.id.inputHintText;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout buttonLayout = rootView.findViewById(id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.iv_login_protocol;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.countText;
            TextView leftText = rootView.findViewById(id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.actionText;
            TextView rightText = rootView.findViewById(id);
            if (rightText == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView extraText = rootView.findViewById(id);
            if (extraText == null) {
                break missingId;
            }

            id = R.id.detailFooterText;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.noteText;
            TextView noteText = rootView.findViewById(id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.topBar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            // The root is cast to QMUIWindowInsetLayout2 only after all twelve lookups succeed.
            return new TextDetailBinding((QMUIWindowInsetLayout2) rootView, titleText, subtitleText,
                    oneClickLoginButton, messageText, buttonLayout, iconImage, leftText, rightText,
                    extraText, footerText, noteText, topBar);
        }
        // getResourceName gives the package:type/entry form. A missing noteText, for example,
        // yields a message ending in id/noteText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
