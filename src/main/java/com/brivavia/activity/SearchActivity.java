/*
 * Shows game search results split into category tabs, a list of past keywords while the search box
 * is blank, and a short recommendation list when a finished search returns three or fewer games. A
 * search saves its keyword to a history kept in shared preferences, cancels any pending
 * recommendation request and asks the view model to search. The model's result list and status
 * text then drive render(), which rebuilds the tabs and filters the adapter, and
 * updateSearchPanels(), which switches between the history panel and the result panels. The chosen
 * tab is kept in the field selected and survives recreation through the saved instance state. A
 * generation counter paired with a request tag lets only the newest recommendation response change
 * the screen.
 */
package com.brivavia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.czj.base.base.BaseActivity;
import com.brivavia.R;
import com.brivavia.adapter.SearchGmAdapter;
import com.brivavia.bean.AggregateSearchBean.DataBean;
import com.brivavia.bean.WebBean;
import com.brivavia.constant.Constant;
import com.brivavia.databinding.ActivitySerchBinding;
import com.brivavia.viewmodel.SearchViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity<ActivitySerchBinding>{
    private SearchGmAdapter adapter;
    private SearchViewModel model;
    /**
     * Tag attached to every recommendation request, so search() and onDestroy() can cancel all of
     * them with one cancelTag call.
     */
    private final Object recommendationTag = new Object();
    /**
     * Name of the chosen category tab; the empty string is the key of the all tab, and initData
     * turns a missing extra into that empty string.
     */
    private String selected = "";
    /**
     * Incremented by each search, each recommendation request and onDestroy; a response whose
     * captured value no longer matches is dropped. Example: a request captures 4, the user then
     * searches so the field becomes 5, and the late response sees 4 != 5 and returns.
     */
    private int recommendationGeneration;
    /**
     * The category passed here becomes the first selected tab; if no result contains it, it is
     * kept only until the first aggregate result list arrives.
     */
    public static void start(Context context, String searchCategory){
        Intent intent = new Intent(context,SearchActivity.class);
        intent.putExtra("searchCategory", searchCategory);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On recreation the saved tab replaces the extra in the intent before super.onCreate, so
        // initData, which reads the category from the intent, gets the tab the user last chose
        // rather than the one the screen was opened with.
        if (savedInstanceState != null) {
            getIntent().putExtra(
                    "searchCategory",
                    savedInstanceState.getString("searchCategory", "")
            );
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initObserver() {
        // The view model holds the result lists and status text that render, search and
        // updateSearchPanels all read.
        model = getActivityViewModel(SearchViewModel.class);
    }

    @Override
    protected void initData() {
        ImmersionBar.setTitleBar(this, binding.view);
        selected = getIntent().getStringExtra("searchCategory");
        if (selected == null) selected = "";
        render();
    }

    @Override
    protected void createObserver() {
        // Each new aggregate result list rebuilds the tabs and the filtered list.
        model.Juhedata.observe(this, list -> render());
        model.status.observe(this, status -> {
            binding.searchStatus.setText(status);
            updateSearchPanels();
            // A status that does not start with the in-progress text counts as a finished search,
            // and only then are recommendations requested; loadRecommendations itself skips result
            // lists with more than three games.
            if (!status.startsWith("正在搜索")) loadRecommendations();
        });
    }

    /**
     * Builds the tabs in order: the all tab first, then each distinct trimmed root category from
     * the discount list in first-seen order, then the GM tab if the GM list is non-empty. The all
     * tab shows the aggregate list; any other tab shows the discount items whose trimmed category
     * equals it, plus the GM list for the GM tab. Example: discount categories 'A', ' A', 'B' give
     * tabs all, A and B, and tab A shows and counts 2 items.
     */
    private void render() {
        List<DataBean> gm = model.gmData.getValue();
        boolean hasGm = gm != null && !gm.isEmpty();
        LinkedHashSet<String> categories = new LinkedHashSet<>();
        // LinkedHashSet keeps insertion order and drops repeated categories, so the all tab always
        // stays first.
        categories.add("");
        List<DataBean> discounts = model.discountData.getValue();
        if (discounts != null) for (DataBean bean : discounts) {
            String category = bean.getRootCategoryName();
            if (category != null && !category.trim().isEmpty()) categories.add(category.trim());
        }
        if (hasGm) categories.add("GM游戏");
        // A new result set may drop the chosen category. In that case the view falls back to the
        // "all" tab instead of showing an empty filter. Before the first result set, the category
        // that the screen was started with is kept for it.
        if (!categories.contains(selected) && model.Juhedata.getValue() != null) selected = "";
        List<DataBean> results = new ArrayList<>();
        if (selected.isEmpty()) {
            if (model.Juhedata.getValue() != null) results.addAll(model.Juhedata.getValue());
        } else {
            if (discounts != null) for (DataBean bean : discounts)
                if (bean.getRootCategoryName() != null && selected.equals(bean.getRootCategoryName().trim())) results.add(bean);
            if (selected.equals("GM游戏") && hasGm) results.addAll(gm);
        }
        // The adapter is created on the first call and only given new data afterwards.
        if (adapter == null) {
            adapter = new SearchGmAdapter(results);
            binding.mRecyclerView.setAdapter(adapter);
        } else adapter.setNewData(results);
        // The tabs are rebuilt from scratch on every call; each click listener captures its own
        // category and re-renders.
        binding.searchTabs.removeAllViews();
        for(String category : categories) {
            TextView tab = new TextView(this);
            int count = 0;
            if (category.isEmpty()) {
                count = model.Juhedata.getValue() == null ? 0 : model.Juhedata.getValue().size();
            } else {
                if (discounts != null) for (DataBean bean : discounts)
                    if (bean.getRootCategoryName() != null && category.equals(bean.getRootCategoryName().trim())) count++;
                if (category.equals("GM游戏") && hasGm) count += gm.size();
            }
            // The label is the category, or 全部 for the all tab, followed by the item count
            // computed above.
            tab.setText((category.isEmpty() ? "全部" : category) + " " + count);
            GradientDrawable background = new GradientDrawable();
            background.setColor(category.equals(selected) ? 0xFFEAF3FF : Color.WHITE);
            // Corner radius and side padding are 12dp converted to pixels with the display
            // density.
            background.setCornerRadius(12 * getResources().getDisplayMetrics().density);
            tab.setBackground(background);
            tab.setSingleLine(true);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(category.equals(selected) ? 0xFF1976D2 : 0xFF666666);
            tab.setTypeface(null, category.equals(selected) ? Typeface.BOLD : Typeface.NORMAL);
            // Weight 1 shares the row evenly between the tabs; the fitting pass below may change
            // this to 0.
            binding.searchTabs.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1
            ));
            tab.setOnClickListener(view -> {
                selected = category;
                render();
            });
        }
        // Shrink the tab text until all tabs fit the row, down to 11sp
        binding.searchTabs.post(() -> {
            // Posted so that the parent row has been laid out and has a width; if the screen is
            // closing or the width is still 0, the tabs keep 15sp.
            if (isFinishing() || isDestroyed()) return;
            int width = ((View) binding.searchTabs.getParent()).getWidth();
            if (width <= 0) return;
            float textSize = 15;
            float needed = 0;
            Paint paint = new Paint();
            // Each pass adds up, for every tab, its measured text width rounded up, its side
            // paddings and 2 extra pixels at the current size in scaled pixels, then lowers the
            // size by 0.5sp. Example: a sum of 1100px in a 1000px row tries 14.5, 14 and so on,
            // and stops at the first size that fits or at 11sp, so at most nine sizes are
            // measured.
            while (true) {
                needed = 0;
                for (int index = 0; index < binding.searchTabs.getChildCount(); index++) {
                    TextView tab = (TextView) binding.searchTabs.getChildAt(index);
                    paint.setTypeface(tab.getTypeface());
                    paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
                    needed += (float) Math.ceil(paint.measureText(tab.getText().toString()))
                            + tab.getPaddingLeft()
                            + tab.getPaddingRight()
                            + 2;
                }
                if (needed <= width || textSize <= 11) break;
                textSize -= .5f;
            }
            // If even 11sp is too wide, the weight is set to 0 so each tab keeps its own
            // wrap_content width instead of an equal share of the row.
            boolean fits = needed <= width;
            for (int index = 0; index < binding.searchTabs.getChildCount(); index++) {
                TextView tab = (TextView) binding.searchTabs.getChildAt(index);
                tab.setTextSize(textSize);
                tab.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        fits ? 1 : 0
                ));
            }
        });
    }

    /**
     * Blank input only shows a toast. Otherwise the trimmed keyword moves to the front of the
     * history; an existing copy is removed first, so no keyword is listed twice.
     */
    private void search() {
        String keyword = binding.mEtSearchview.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) { showToastInfo("请输入搜索内容"); return; }
        List<String> history = readHistory();
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > 20) history.remove(history.size() - 1);
        // The history is capped at the 20 newest keywords before it is written.
        saveHistory(history);
        // Bumping the counter and cancelling by tag make any recommendation response from the
        // previous search be ignored, and the old recommendations are cleared before the new
        // search starts.
        recommendationGeneration++;
        OkGo.getInstance().cancelTag(recommendationTag);
        binding.recommendations.removeAllViews();
        binding.recommendations.setVisibility(View.GONE);
        // The model updates its status and results, and the observers set up in createObserver
        // carry on from there.
        model.search(keyword);
        updateSearchPanels();
    }

    @Override
    protected void setEvents() {
        binding.mEtSearchview.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Every edit re-checks whether the trimmed text is blank, which decides whether the
            // history panel or the result panels are shown.
            public void onTextChanged(CharSequence s, int start, int before, int count) { updateSearchPanels(); }
            public void afterTextChanged(Editable s) {}
        });
        //联系客服
        binding.contactSearch.setOnClickListener(v -> {
            // Shows the contact dialog from its layout; this button is only visible after a search
            // whose status starts with 没找到相关游戏.
            MessageDialog.build(new OnBindView<MessageDialog>(R.layout.dialog_kefu) {
                @Override
                public void onBind(MessageDialog dialog, View v) {
                }
            }).show();
        });
        updateSearchPanels();
        binding.tvsearch.setOnClickListener(view -> search());
        binding.ivSearchView.setOnClickListener(view -> search());
        binding.mEtSearchview.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard's search action runs a search; returning false leaves every other
            // action to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search();
            return true;
        });
        binding.mRecyclerView.setOnItemClickListener((view, position) -> {
            // The position refers to the adapter's current data, which is the list filtered by the
            // chosen tab.
            DataBean bean = adapter.getItemData(position);
            WebBean data = new WebBean();
            data.setHttp(bean.getGameUrl());
            data.setTitle(bean.getGameName());
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra(Constant.ACTION_WEB_KEY, data);
            startActivity(intent);
        });
    }

    /**
     * Runs only when a result list exists and holds at most three games. The result game URLs are
     * sent as the exclude list and the first non-null site name as the category; with no results
     * they are sent as '[]' and an empty string.
     */
    private void loadRecommendations() {
        List<DataBean> current = model.Juhedata.getValue();
        if (current == null || current.size() > 3) return;
        // The captured generation ties the response to this request; a later search, refresh or
        // onDestroy changes the field.
        int request = ++recommendationGeneration;
        boolean noResults = current.isEmpty();
        JSONArray exclude = new JSONArray();
        String category = "";
        for (DataBean bean : current) {
            exclude.put(bean.getGameUrl());
            if (category.isEmpty() && bean.getSiteName() != null) category = bean.getSiteName();
        }
        OkGo.<String>post(Constant.HTTP + "api/gamecatalog/searchrecommend").tag(recommendationTag)
                .params("exclude", exclude.toString()).params("category", category)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stale responses and responses that arrive after the screen has closed
                        // are dropped.
                        if (request != recommendationGeneration || isFinishing() || isDestroyed()) return;
                        try { JSONObject root = new JSONObject(response.body());
                            // A code other than 1 leaves the current recommendation views
                            // untouched.
                            if (root.optInt("code") != 1) return;
                            JSONArray data = root.getJSONArray("data");
                            binding.recommendations.removeAllViews();
                            binding.recommendations.setVisibility(data.length() == 0 ? View.GONE : View.VISIBLE);
                            LinearLayout header = new LinearLayout(SearchActivity.this);
                            header.setGravity(Gravity.CENTER_VERTICAL);
                            header.setPadding(24, 16, 24, 8);
                            TextView title = new TextView(SearchActivity.this);
                            // The title depends on whether the search found nothing or only a few
                            // games.
                            title.setText(noResults ? "试试这些游戏" : "你可能还喜欢");
                            title.setTextSize(17);
                            title.setTypeface(null, Typeface.BOLD);
                            header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                            Button refresh = new Button(SearchActivity.this);
                            refresh.setText("换一批");
                            header.addView(refresh);
                            // Refresh disables its button and repeats the request with the same
                            // exclude list; a successful response rebuilds the whole panel,
                            // including a new, enabled button.
                            refresh.setOnClickListener(v -> {
                                refresh.setEnabled(false);
                                loadRecommendations();
                            });
                            binding.recommendations.addView(header);
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                // Each recommendation reuses the search result row layout, with
                                // its inner list hidden.
                                View view = getLayoutInflater().inflate(
                                        R.layout.item_gm_search,
                                        binding.recommendations,
                                        false);
                                ImageView image = view.findViewById(R.id.imageView9);
                                Glide.with(SearchActivity.this)
                                        .load(item.optString("img_url"))
                                        .placeholder(R.mipmap.icon)
                                        .centerCrop()
                                        .into(image);
                                ((TextView) view.findViewById(R.id.textView2))
                                        .setText(item.optString("title"));
                                ((TextView) view.findViewById(R.id.tvsite))
                                        .setText(item.optString("category_name"));
                                ((TextView) view.findViewById(R.id.textView10))
                                        .setText(Html.fromHtml(
                                                item.optString("content"),
                                                Html.FROM_HTML_MODE_LEGACY));
                                view.findViewById(R.id.recyclerView2).setVisibility(View.GONE);
                                View.OnClickListener open = v -> {
                                    // An open_mode of 'detail' opens the detail screen by numeric
                                    // id; any other value, including a missing one, opens
                                    // game_data_url in WebActivity.
                                    if ("detail".equals(item.optString("open_mode"))) {
                                        Intent intent = new Intent(
                                                SearchActivity.this,
                                                GameCatalogDetailActivity.class);
                                        intent.putExtra("game_id", item.optInt("id"));
                                        startActivity(intent);
                                    } else {
                                        WebBean web = new WebBean();
                                        web.setTitle(item.optString("title"));
                                        web.setHttp(item.optString("game_data_url"));
                                        Intent intent = new Intent(
                                                SearchActivity.this,
                                                WebActivity.class);
                                        intent.putExtra(Constant.ACTION_WEB_KEY, web);
                                        startActivity(intent);
                                    }
                                };
                                view.setOnClickListener(open);
                                view.findViewById(R.id.search_detail).setOnClickListener(open);
                                binding.recommendations.addView(view);
                            }
                        } catch (Exception ignored) { }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (request != recommendationGeneration || isFinishing() || isDestroyed()) return;
                        // A failed request that is still current hides the panel.
                        binding.recommendations.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Invalidates and cancels any pending recommendation request before the screen is
        // destroyed.
        recommendationGeneration++;
        OkGo.getInstance().cancelTag(recommendationTag);
        super.onDestroy();
    }

    /**
     * Reads the keywords stored as a JSON array string and skips blank entries; stored text that
     * cannot be parsed gives an empty list.
     */
    private List<String> readHistory() {
        List<String> history = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(getSharedPreferences("search_history", MODE_PRIVATE)
                    .getString("keywords", "[]"));
            for (int i = 0; i < array.length(); i++)
                if (!array.optString(i).trim().isEmpty()) history.add(array.getString(i));
        } catch (JSONException ignored) { }
        return history;
    }
    /**
     * Writes the whole list back as a JSON array string; apply makes the write finish in the
     * background.
     */
    private void saveHistory(List<String> history) {
        getSharedPreferences("search_history", MODE_PRIVATE).edit()
                .putString("keywords", new JSONArray(history).toString()).apply();
    }
    /**
     * Blank input shows only the history panel; other input shows the result list, the tab row and
     * the status. The contact button appears only when there is input and the status starts with
     * 没找到相关游戏. The history panel is rebuilt from storage each time the input is blank, so clearing
     * or deleting refreshes it by calling this method again.
     */
    private void updateSearchPanels() {
        boolean empty = binding.mEtSearchview.getText().toString().trim().isEmpty();
        binding.resultsScroll.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.historyScroll.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        ((View) binding.searchTabs.getParent()).setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.searchStatus.setVisibility(empty ? View.GONE : View.VISIBLE);
        String status = model.status.getValue();
        binding.contactSearch.setVisibility(!empty && status != null && status.startsWith("没找到相关游戏") ? View.VISIBLE : View.GONE);
        if (!empty) return;
        binding.historyContainer.removeAllViews();
        LinearLayout header = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText("最近搜索");
        title.setTextSize(17);
        title.setTypeface(null, Typeface.BOLD);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView clear = new TextView(this);
        clear.setText("清空记录");
        clear.setPadding(16, 12, 16, 12);
        header.addView(clear);
        clear.setOnClickListener(v -> {
            saveHistory(new ArrayList<>());
            updateSearchPanels();
        });
        binding.historyContainer.addView(header);
        List<String> history = readHistory();
        if (history.isEmpty()) {
            TextView empty_text = new TextView(this);
            empty_text.setText("暂无搜索记录，搜搜你想玩的游戏吧");
            empty_text.setPadding(0, 24, 0, 0);
            binding.historyContainer.addView(empty_text);
        }
        for (String keyword : history) {
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView item = new TextView(this);
            item.setText(keyword);
            item.setTextSize(15);
            item.setPadding(0, 24, 0, 24);
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // Tapping a keyword fills the box, moves the cursor to the end and searches, which
            // also moves that keyword to the top of the history.
            item.setOnClickListener(v -> {
                binding.mEtSearchview.setText(keyword);
                binding.mEtSearchview.setSelection(keyword.length());
                search();
            });
            Button remove = new Button(this);
            remove.setText("删除");
            remove.setContentDescription("删除搜索记录：" + keyword);
            row.addView(remove);
            remove.setOnClickListener(v -> {
                // Re-reads storage so the removal is applied to the latest saved list.
                List<String> values = readHistory();
                values.remove(keyword);
                saveHistory(values);
                updateSearchPanels();
            });
            binding.historyContainer.addView(row);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the chosen tab so onCreate can put it back into the intent.
        outState.putString("searchCategory", selected);
        super.onSaveInstanceState(outState);
    }
}
