/*
 * Links the fragment_youxi1 layout to typed fields for a catalog list, a catalog status text, a
 * child-category list, a parent-category container and an ImageView. inflate builds the tree from
 * that layout and bind resolves the five children in order. The fragment therefore gets all five
 * views, or a NullPointerException naming the first missing id.
 */
package com.brivavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivavia.R;

import me.jingbin.library.ByRecyclerView;

public final class FragmentYouxi1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ByRecyclerView catalogList;

  @NonNull
  public final TextView catalogStatus;

  @NonNull
  public final ByRecyclerView childCategory;

  @NonNull
  public final LinearLayout parentCategory;

  @NonNull
  public final ImageView tvsearch;

  private FragmentYouxi1Binding(@NonNull LinearLayout rootView,
      @NonNull ByRecyclerView catalogList, @NonNull TextView catalogStatus,
      @NonNull ByRecyclerView childCategory, @NonNull LinearLayout parentCategory,
      @NonNull ImageView tvsearch) {
    this.rootView = rootView;
    this.catalogList = catalogList;
    this.catalogStatus = catalogStatus;
    this.childCategory = childCategory;
    this.parentCategory = parentCategory;
    this.tvsearch = tvsearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYouxi1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYouxi1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when asked; with attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_youxi1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYouxi1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first absent child ends this block with id still holding its resource id, and no later
    // lookups run.
    missingId: {
      id = R.id.catalogList;
      ByRecyclerView catalogList = ViewBindings.findChildViewById(rootView, id);
      if (catalogList == null) {
        break missingId;
      }

      id = R.id.catalogStatus;
      TextView catalogStatus = ViewBindings.findChildViewById(rootView, id);
      if (catalogStatus == null) {
        break missingId;
      }

      id = R.id.childCategory;
      ByRecyclerView childCategory = ViewBindings.findChildViewById(rootView, id);
      if (childCategory == null) {
        break missingId;
      }

      id = R.id.parentCategory;
      LinearLayout parentCategory = ViewBindings.findChildViewById(rootView, id);
      if (parentCategory == null) {
        break missingId;
      }

      id = R.id.tvsearch;
      // This layout's tvsearch must be an ImageView; a different widget under that id throws
      // ClassCastException on assignment.
      ImageView tvsearch = ViewBindings.findChildViewById(rootView, id);
      if (tvsearch == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the rootView field.
      return new FragmentYouxi1Binding((LinearLayout) rootView, catalogList, catalogStatus,
          childCategory, parentCategory, tvsearch);
    }
    // getResourceName gives the package-qualified name, so the error message identifies the exact
    // id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
