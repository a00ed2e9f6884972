/*
 * Binds the search_list layout, which holds an EditText input, a clear ImageView and a
 * RecyclerView under a top bar, to typed fields. inflate creates the layout and passes its root to
 * bind; bind looks up seven ids in order and either returns a binding with all of them found or
 * throws naming the first that is absent. Callers reach the input, clear button, list, top bar and
 * container through public final fields and the root through getRoot.
 */
package com.ralvaza.hpazo.auia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.hpazo.auia.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

public final class SearchListBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Called only from bind once all seven lookups succeeded, so each argument is non-null.
   */
  private SearchListBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull FrameLayout container, @NonNull ConstraintLayout searchBox,
      @NonNull EditText searchInput, @NonNull ImageView clearButton,
      @NonNull RecyclerView list, @NonNull QMUITopBarLayout topBar,
      @NonNull TextView topBarTextView) {
    this.rootView = rootView;
    this.container = container;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.list = list;
    this.topBar = topBar;
  }

  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies the root's layout params; the attach below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // If search_input is missing, container and search_box pass, id is R.id.search_input when the
    // break runs, and that id's name goes into the message.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.search_box;
      ConstraintLayout searchBox = rootView.findViewById(R.id.search_box);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = rootView.findViewById(R.id.search_input);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = rootView.findViewById(R.id.clear_button);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      // search_title is required too; a layout without it fails the bind even when all other views
      // are present.
      id = R.id.search_title;
      TextView topBarTextView = rootView.findViewById(R.id.search_title);
      if (topBarTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a QMUIWindowInsetLayout2.
      return new SearchListBinding((QMUIWindowInsetLayout2) rootView, container, searchBox,
          searchInput, clearButton, list, topBar, topBarTextView);
    }
    // getResourceName turns the failing id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
