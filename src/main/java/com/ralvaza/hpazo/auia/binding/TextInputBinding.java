/*
 * Gathers a text-entry screen's views from one inflated tree with a QMUIWindowInsetLayout2 root.
 * inflate builds the tree from a fixed layout resource and hands it to bind. bind resolves twelve
 * ids in order, stops at the first missing one and reports it by name, and otherwise fills the
 * public final fields through the private constructor.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

/**
 * The constructor is private, so bind is the only path to an instance and no field is ever null.
 */
public final class TextInputBinding {
    private final QMUIWindowInsetLayout2 root;
    /**
     * Filled from the inputBackButton id, and titleText from inputTitleText.
     */
    public final QMUIAlphaImageButton loginButton;
    public final EditText inputEdit;
    public final QMUIAlphaTextView titleText;
    public final TextView labelText;
    /**
     * Here secondInputEdit must be an EditText. TextDetailBinding expects a QMUIAlphaImageButton
     * under the same id name, and each binding checks only its own tree.
     */
    public final EditText secondInputEdit;
    public final TextView hintText;
    public final LinearLayout contentLayout;
    /**
     * Filled from the iv_login_protocol id, which TextDetailBinding also uses for its iconImage.
     */
    public final ImageView iconImage;
    public final TextView countText;
    public final TextView actionText;
    public final TextView footerText;
    public final QMUITopBarLayout topBar;

    /**
     * Adjacent TextView and EditText parameters share types, so the argument order in bind must
     * match this list exactly.
     */
    private TextInputBinding(
    QMUIWindowInsetLayout2 root, QMUIAlphaImageButton loginButton,
    EditText inputEdit, QMUIAlphaTextView titleText, TextView labelText,
            EditText secondInputEdit, TextView hintText,
    LinearLayout contentLayout, ImageView iconImage, TextView countText,
    TextView actionText, TextView footerText, QMUITopBarLayout topBar) {
        this.root = root;
        this.loginButton = loginButton;
        this.inputEdit = inputEdit;
        this.titleText = titleText;
        this.labelText = labelText;
        this.secondInputEdit = secondInputEdit;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.countText = countText;
        this.actionText = actionText;
        this.footerText = footerText;
        this.topBar = topBar;
    }

    public QMUIWindowInsetLayout2 getRoot() {
        return root;
    }

    public static TextInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. Attaching happens after inflation, so bind
     * always receives the inflated root itself.
     */
    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131427364, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each id in order from inputBackButton to topBar. If, say, inputLabelText is absent,
     * id still holds it at the break and the thrown message names it.
     */
    public static TextInputBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.inputBackButton;
            QMUIAlphaImageButton loginButton = rootView.findViewById(id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.inputEdit;
            // The typed local casts the found view, so a non-EditText under inputEdit raises
            // ClassCastException instead of the missing-view error.
            EditText inputEdit = rootView.findViewById(id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.inputTitleText;
            QMUIAlphaTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.inputLabelText;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.secondInputEdit;
            EditText secondInputEdit = rootView.findViewById(id);
            if (secondInputEdit == null) {
                break missingId;
            }

            id = R.id.inputHintText;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.iv_login_protocol;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.countText;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.actionText;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerText = rootView.findViewById(id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.topBar;
            QMUITopBarLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            // rootView is cast only once every child has been found. A root of another class fails
            // here with ClassCastException.
            return new TextInputBinding((QMUIWindowInsetLayout2) rootView, loginButton, inputEdit,
                    titleText, labelText, secondInputEdit, hintText, contentLayout, iconImage,
                    countText, actionText, footerText, topBar);
        }
        // getResourceName returns the package:type/entry form, and the NullPointerException
        // carries it so the failing id appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
