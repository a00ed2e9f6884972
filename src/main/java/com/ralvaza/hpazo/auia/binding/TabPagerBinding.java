/*
 * Binds the layout_tab_pager layout: a text field, a RecyclerView, a Material TabLayout, a text
 * view, a top ConstraintLayout and a QMUIViewPager. inflate builds the tree and passes its root to
 * bind. bind resolves seven ids in order, starting with bottomLayout, and constructs the holder
 * only when every one is found. A missing view produces a NullPointerException naming the first
 * absent id.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class TabPagerBinding {
    /**
     * The inflated root, returned by getRootView and getRoot. bind requires it to be a
     * QMUIWindowInsetLayout2.
     */
    @NonNull
    private final QMUIWindowInsetLayout2 rootView;

    /**
     * Filled from R.id.edit.
     */
    @NonNull
    public final EditText editText;
    /**
     * Filled from R.id.tabList.
     */
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView textView;
    /**
     * Filled from R.id.topLayout, not from an id matching this field's name.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Filled from R.id.pager.
     */
    @NonNull
    public final QMUIViewPager viewPager;

    /**
     * Private; bind passes views it has already found, in exactly this parameter order.
     */
    private TabPagerBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull FrameLayout frameLayout,
                            @NonNull EditText editText, @NonNull RecyclerView listView,
                            @NonNull TabLayout tabLayout, @NonNull TextView textView,
                            @NonNull ConstraintLayout contentLayout, @NonNull QMUIViewPager viewPager) {
        this.rootView = rootView;
        this.editText = editText;
        this.listView = listView;
        this.tabLayout = tabLayout;
        this.textView = textView;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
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
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root is returned, then attaches manually. A
        // true attachToParent therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // bottomLayout is checked first, so its absence is reported before any other missing
            // view. Like every id here, it is required for binding to succeed.
            id = R.id.bottomLayout;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout != null) {
                id = R.id.edit;
                EditText editText = rootView.findViewById(id);
                if (editText != null) {
                    id = R.id.tabList;
                    RecyclerView listView = rootView.findViewById(id);
                    if (listView != null) {
                        id = R.id.tabLayout;
                        // This lookup expects a Material TabLayout; a view of another class under
                        // tabLayout throws ClassCastException at this assignment.
                        TabLayout tabLayout = rootView.findViewById(id);
                        if (tabLayout != null) {
                            id = R.id.textView;
                            TextView textView = rootView.findViewById(id);
                            if (textView != null) {
                                id = R.id.topLayout;
                                ConstraintLayout contentLayout = rootView.findViewById(id);
                                if (contentLayout != null) {
                                    id = R.id.pager;
                                    QMUIViewPager viewPager = rootView.findViewById(id);
                                    if (viewPager != null) {
                                        // All seven lookups succeeded; the root must still be a
                                        // QMUIWindowInsetLayout2 for this cast.
                                        return new TabPagerBinding((QMUIWindowInsetLayout2) rootView, frameLayout, editText, listView, tabLayout, textView, contentLayout, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
