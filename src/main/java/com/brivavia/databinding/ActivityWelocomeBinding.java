/*
 * Inflates activity_welocome and looks up countdownLayout, countdownText and imageView in that
 * order, throwing on the first that is absent. inflate always goes through bind, so a binding
 * exists only when all three views were found.
 */
package com.brivavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivavia.R;

/**
 * Binding for activity_welocome: the welcome image and the countdown over it, all required.
 */
public final class ActivityWelocomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final ImageView imageView;

  /**
   * Only bind calls this, and only after all three lookups have succeeded.
   */
  private ActivityWelocomeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout countdownLayout, @NonNull TextView countdownText,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.countdownLayout = countdownLayout;
    this.countdownText = countdownText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelocomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelocomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; attaching is done
    // separately just below.
    View root = inflater.inflate(R.layout.activity_welocome, parent, false);
    if (attachToParent) {
      // Adding here, rather than inside inflate, keeps the view passed to bind the layout root and
      // not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelocomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id on the view that was
    // not found.
    missingId: {
      id = R.id.countdownLayout;
      LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to hold.
      return new ActivityWelocomeBinding((FrameLayout) rootView, countdownLayout, countdownText,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, when only countdownText is absent, the message ends with that view's resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
