/*
 * Builds a one-button screen in code; the button starts PlatformActivity. There is no layout file
 * and nothing is loaded.
 */
package com.brivavia.fragment.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brivavia.activity.PlatformActivity;

/**
 * The recommend tab: the entry to the platform accounts.
 */
public class RecommendFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, so the spacing does not scale with screen density.
        root.setPadding(32, 96, 32, 32);
        Button platforms = new Button(requireContext());
        platforms.setText("平台账号与会员");
        // requireContext is safe to call here because onCreateView runs while the fragment is
        // attached.
        platforms.setOnClickListener(v -> startActivity(new Intent(requireContext(), PlatformActivity.class)));
        root.addView(platforms);
        return root;
    }
}
