/*
 * Connects the search screen layout to typed fields: a ClearEditText, a Button, a status TextView,
 * an AppCompatTextView, a CardView, two scroll containers, several LinearLayouts and the result
 * list. inflate builds the view tree and passes it to bind, which checks the thirteen required
 * children one by one. bind returns an instance only when every child is found. Callers then reach
 * each child through these fields with no further lookups or casts.
 */
package com.brivavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivavia.R;
import com.hjq.widget.view.ClearEditText;

import me.jingbin.library.ByRecyclerView;

public final class ActivitySerchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button contactSearch;

  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final ScrollView historyScroll;

  @NonNull
  public final LinearLayout ivSearchView;

  @NonNull
  public final ClearEditText mEtSearchview;

  @NonNull
  public final ByRecyclerView mRecyclerView;

  @NonNull
  public final LinearLayout recommendations;

  @NonNull
  public final NestedScrollView resultsScroll;

  @NonNull
  public final TextView searchStatus;

  @NonNull
  public final LinearLayout searchTabs;

  @NonNull
  public final CardView searchview;

  @NonNull
  public final AppCompatTextView tvsearch;

  @NonNull
  public final LinearLayout view;

  /**
   * Receives views that bind has already checked for null; because the constructor is private,
   * bind is the only way to build an instance.
   */
  private ActivitySerchBinding(@NonNull LinearLayout rootView, @NonNull Button contactSearch,
      @NonNull LinearLayout historyContainer, @NonNull ScrollView historyScroll,
      @NonNull LinearLayout ivSearchView, @NonNull ClearEditText mEtSearchview,
      @NonNull ByRecyclerView mRecyclerView, @NonNull LinearLayout recommendations,
      @NonNull NestedScrollView resultsScroll, @NonNull TextView searchStatus,
      @NonNull LinearLayout searchTabs, @NonNull CardView searchview,
      @NonNull AppCompatTextView tvsearch, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.contactSearch = contactSearch;
    this.historyContainer = historyContainer;
    this.historyScroll = historyScroll;
    this.ivSearchView = ivSearchView;
    this.mEtSearchview = mEtSearchview;
    this.mRecyclerView = mRecyclerView;
    this.recommendations = recommendations;
    this.resultsScroll = resultsScroll;
    this.searchStatus = searchStatus;
    this.searchTabs = searchTabs;
    this.searchview = searchview;
    this.tvsearch = tvsearch;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySerchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySerchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds the tree detached first; attaching happens only when asked. With attachToParent true,
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_serch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySerchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order below. The first miss breaks out of this block with id still set to
    // the failing id, which skips every later check.
    missingId: {
      id = R.id.contact_search;
      // Each found view is cast to the declared local type on assignment, so a layout that uses a
      // different widget under this id throws ClassCastException instead of the missing-view
      // error.
      Button contactSearch = ViewBindings.findChildViewById(rootView, id);
      if (contactSearch == null) {
        break missingId;
      }

      id = R.id.history_container;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.history_scroll;
      ScrollView historyScroll = ViewBindings.findChildViewById(rootView, id);
      if (historyScroll == null) {
        break missingId;
      }

      id = R.id.iv_search_view;
      LinearLayout ivSearchView = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchView == null) {
        break missingId;
      }

      id = R.id.mEt_Searchview;
      ClearEditText mEtSearchview = ViewBindings.findChildViewById(rootView, id);
      if (mEtSearchview == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      ByRecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommendations;
      LinearLayout recommendations = ViewBindings.findChildViewById(rootView, id);
      if (recommendations == null) {
        break missingId;
      }

      id = R.id.results_scroll;
      NestedScrollView resultsScroll = ViewBindings.findChildViewById(rootView, id);
      if (resultsScroll == null) {
        break missingId;
      }

      id = R.id.search_status;
      TextView searchStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchStatus == null) {
        break missingId;
      }

      id = R.id.search_tabs;
      LinearLayout searchTabs = ViewBindings.findChildViewById(rootView, id);
      if (searchTabs == null) {
        break missingId;
      }

      id = R.id.searchview;
      CardView searchview = ViewBindings.findChildViewById(rootView, id);
      if (searchview == null) {
        break missingId;
      }

      id = R.id.tvsearch;
      AppCompatTextView tvsearch = ViewBindings.findChildViewById(rootView, id);
      if (tvsearch == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the rootView field.
      return new ActivitySerchBinding((LinearLayout) rootView, contactSearch, historyContainer,
          historyScroll, ivSearchView, mEtSearchview, mRecyclerView, recommendations, resultsScroll,
          searchStatus, searchTabs, searchview, tvsearch, view);
    }
    // getResourceName gives the full form in the message, for example "com.brivavia:id/search_status".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException at bind time, not later when one of
    // the fields is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
