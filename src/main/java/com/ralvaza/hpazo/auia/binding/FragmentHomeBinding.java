/*
 * Holds typed references to the fragment_home views so callers skip repeated lookups. inflate
 * builds the layout and passes the root to bind. bind looks up each required view by id and either
 * returns the holder or throws, naming the first missing id. Every field is set once in the
 * private constructor.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of the fragment_home layout. The root must be a QMUIWindowInsetLayout2. The
 * layout also holds nest_fragment_container, which the fragment reaches by id.
 */
public final class FragmentHomeBinding {
  /**
   * Private, and reached through getRoot(), which returns it with its QMUIWindowInsetLayout2 type.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final View pendingView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHomeInch1;

  @NonNull
  public final RecyclerView rvHomeInch2;

  @NonNull
  public final RecyclerView rvTool;

  private FragmentHomeBinding(@NonNull QMUIWindowInsetLayout2 rootView, @NonNull TextView btnHome,
      @NonNull View pendingView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvHomeInch1, @NonNull RecyclerView rvHomeInch2,
      @NonNull RecyclerView rvTool) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.pendingView = pendingView;
    this.refreshLayout = refreshLayout;
    this.rvHomeInch1 = rvHomeInch1;
    this.rvHomeInch2 = rvHomeInch2;
    this.rvTool = rvTool;
  }

  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and isn't attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching here instead of through inflate(..., true) keeps root as the layout's own root.
    // Inflating with attach set to true would return the parent, and bind would then search from
    // the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each failed lookup runs break missingId, which jumps past the return to the throw below with
    // id still holding the failed lookup. A full pass returns from inside the block.
    missingId: {
      // Lookups run in field order, so if btn_home and rv_tool are both missing, only btn_home is
      // reported.
      id = R.id.btn_home;
      TextView btnHome = rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.pending_view;
      View pendingView = rootView.findViewById(id);
      if (pendingView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_home_inch1;
      RecyclerView rvHomeInch1 = rootView.findViewById(id);
      if (rvHomeInch1 == null) {
        break missingId;
      }

      id = R.id.rv_home_inch2;
      RecyclerView rvHomeInch2 = rootView.findViewById(id);
      if (rvHomeInch2 == null) {
        break missingId;
      }

      id = R.id.rv_tool;
      RecyclerView rvTool = rootView.findViewById(id);
      if (rvTool == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a QMUIWindowInsetLayout2.
      return new FragmentHomeBinding((QMUIWindowInsetLayout2) rootView, btnHome, pendingView,
          refreshLayout, rvHomeInch1, rvHomeInch2, rvTool);
    }
    // getResourceName turns the int id into its full name, such as <package>:id/rv_tool, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it surfaces straight from inflate or bind without a throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
