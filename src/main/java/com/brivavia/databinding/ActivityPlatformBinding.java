/*
 * Ties the platform screen layout to typed references. inflate builds the view tree and bind then
 * looks up the recycler list and the member activation button by id, failing at once if either is
 * absent. The resulting object keeps the root LinearLayout and both children for direct use by the
 * screen code.
 */
package com.brivavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivavia.R;

import me.jingbin.library.ByRecyclerView;

public final class ActivityPlatformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ByRecyclerView mRecyclerView;

  @NonNull
  public final Button memberActivation;

  private ActivityPlatformBinding(@NonNull LinearLayout rootView,
      @NonNull ByRecyclerView mRecyclerView, @NonNull Button memberActivation) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.memberActivation = memberActivation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the tree is built detached and is added below only on
    // request. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlatformBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.mRecyclerView;
      ByRecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.memberActivation;
      Button memberActivation = ViewBindings.findChildViewById(rootView, id);
      if (memberActivation == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityPlatformBinding((LinearLayout) rootView, mRecyclerView,
          memberActivation);
    }
    // id still holds the last id tried, so the exception names the first view not found, such as
    // the button when only the list exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
