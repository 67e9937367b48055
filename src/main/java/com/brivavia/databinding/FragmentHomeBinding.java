/*
 * Maps the home screen layout to typed fields: an XBanner, five recycler lists, a
 * ShapeLinearLayout, two LinearLayout containers and a plain view. inflate creates the tree and
 * bind collects each child by id, stopping at the first absent one with a NullPointerException.
 * When all ten are found, the private constructor stores them together with the root.
 */
package com.brivavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivavia.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.stx.xhb.androidx.XBanner;

import me.jingbin.library.ByRecyclerView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XBanner banner;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final ByRecyclerView centrerv;

  @NonNull
  public final LinearLayout homeRecommendations;

  @NonNull
  public final ByRecyclerView homeVideoRv;

  @NonNull
  public final ByRecyclerView rv;

  @NonNull
  public final ByRecyclerView toprv;

  @NonNull
  public final ShapeLinearLayout tvsearch;

  /**
   * Declared as a plain View, so any widget type under this id satisfies bind without a cast
   * failure.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ByRecyclerView xyRv;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull XBanner banner,
      @NonNull LinearLayout categoryContainer, @NonNull ByRecyclerView centrerv,
      @NonNull LinearLayout homeRecommendations, @NonNull ByRecyclerView homeVideoRv,
      @NonNull ByRecyclerView rv, @NonNull ByRecyclerView toprv,
      @NonNull ShapeLinearLayout tvsearch, @NonNull View view, @NonNull ByRecyclerView xyRv) {
    this.rootView = rootView;
    this.banner = banner;
    this.categoryContainer = categoryContainer;
    this.centrerv = centrerv;
    this.homeRecommendations = homeRecommendations;
    this.homeVideoRv = homeVideoRv;
    this.rv = rv;
    this.toprv = toprv;
    this.tvsearch = tvsearch;
    this.view = view;
    this.xyRv = xyRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is acceptable here only because attachment is false; the three-argument form
    // with attachToParent true needs a real parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request, so the same code path serves both
    // attached and detached use; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Children are resolved in the order below. On the first miss the block is left with id naming
    // that view, and the remaining lookups never run.
    missingId: {
      id = R.id.banner;
      XBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.centrerv;
      ByRecyclerView centrerv = ViewBindings.findChildViewById(rootView, id);
      if (centrerv == null) {
        break missingId;
      }

      id = R.id.homeRecommendations;
      LinearLayout homeRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (homeRecommendations == null) {
        break missingId;
      }

      id = R.id.homeVideoRv;
      ByRecyclerView homeVideoRv = ViewBindings.findChildViewById(rootView, id);
      if (homeVideoRv == null) {
        break missingId;
      }

      id = R.id.rv;
      ByRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toprv;
      ByRecyclerView toprv = ViewBindings.findChildViewById(rootView, id);
      if (toprv == null) {
        break missingId;
      }

      id = R.id.tvsearch;
      // Here tvsearch must be a ShapeLinearLayout, while the search screen binds the same id as an
      // AppCompatTextView and fragment_youxi1 binds it as an ImageView; each binding casts to the
      // type its own layout uses.
      ShapeLinearLayout tvsearch = ViewBindings.findChildViewById(rootView, id);
      if (tvsearch == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.xyRv;
      ByRecyclerView xyRv = ViewBindings.findChildViewById(rootView, id);
      if (xyRv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or ClassCastException is thrown.
      return new FragmentHomeBinding((LinearLayout) rootView, banner, categoryContainer, centrerv,
          homeRecommendations, homeVideoRv, rv, toprv, tvsearch, view, xyRv);
    }
    // The message names the first absent view, for example "com.brivavia:id/xyRv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
