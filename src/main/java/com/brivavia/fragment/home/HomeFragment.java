/*
 * Fetches the catalog tree when lazyLoad runs and turns it into one column of text entries in
 * categoryContainer: each root in bold, followed by its children indented. Every entry calls
 * MainActivity.openCatalogCategory with the root's id and the child's id, using 0 for a root.
 * Pending requests are cancelled through the fragment's tag when the view is destroyed.
 */
package com.brivavia.fragment.home;

import android.graphics.Typeface;
import android.widget.TextView;

import com.brivavia.activity.MainActivity;
import com.brivavia.activity.SearchActivity;
import com.brivavia.constant.Constant;
import com.brivavia.databinding.FragmentHomeBinding;
import com.czj.base.base.BaseFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home tab: the search box and an entry for each category of the catalog tree, each opening
 * the catalog tab on that category.
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    private final Object tag = new Object();

    @Override
    protected void lazyLoad() {
        OkGo.<String>get(Constant.HTTP + "api/gamecatalog/tree").tag(tag).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // An answer that arrives when there is no view is dropped.
                if (binding == null) return;
                try {
                    JSONArray roots = new JSONObject(response.body()).getJSONArray("data");
                    // Clearing first keeps entries from doubling when the tree is loaded again.
                    binding.categoryContainer.removeAllViews();
                    for (int i = 0; i < roots.length(); i++) {
                        JSONObject root = roots.getJSONObject(i);
                        // A root passes 0 as childId. For example, root id 3 with a child of id 7
                        // gives the entries (3, 0) and (3, 7).
                        addEntry(root.getString("title"), root.getInt("id"), 0, true);
                        JSONArray children = root.optJSONArray("children");
                        // optJSONArray gives null when the key is absent, so a root without
                        // children is shown on its own.
                        if (children == null) continue;
                        for (int j = 0; j < children.length(); j++)
                            addEntry(children.getJSONObject(j).getString("title"), root.getInt("id"), children.getJSONObject(j).getInt("id"), false);
                    }
                } catch (JSONException e) {
                    // A malformed tree shows no entries rather than a partial list.
                    binding.categoryContainer.removeAllViews();
                }
            }
        });
    }

    private void addEntry(String title, int parentId, int childId, boolean root) {
        TextView entry = new TextView(context);
        // Four leading spaces indent a child under its root.
        entry.setText(root ? title : "    " + title);
        entry.setTextSize(root ? 16 : 14);
        entry.setTypeface(null, root ? Typeface.BOLD : Typeface.NORMAL);
        entry.setTextColor(root ? 0xFF182438 : 0xFF657086);
        // These padding values are raw pixels, not dp.
        entry.setPadding(24, 16, 24, 16);
        // The host activity must be MainActivity, or the cast throws when the entry is clicked.
        entry.setOnClickListener(v -> ((MainActivity) requireActivity()).openCatalogCategory(parentId, childId));
        binding.categoryContainer.addView(entry);
    }

    @Override
    protected void setEvents() {
        // An empty keyword opens search with no query.
        binding.tvsearch.setOnClickListener(v -> SearchActivity.start(context, ""));
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    public void onDestroyView() {
        OkGo.getInstance().cancelTag(tag);
        super.onDestroyView();
    }
}
