/*
 * Shows a game catalog. It fetches a two-level category tree, draws the parent categories as pill
 * tabs in one row, and shows the children of the selected parent as tabs headed by "全部". Games for
 * the selected pair are fetched from the server page by page. Every fresh load picks a new random
 * seed and bumps a generation counter, so callbacks of superseded requests are dropped. Each item
 * is kept both as raw JSON, which the click handler reads, and as a bean for the adapter. A
 * category chosen before the tree arrives is stored as pending and applied once the tree loads.
 */
package com.brivavia.fragment.youxi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.czj.base.base.BaseFragment;
import com.brivavia.activity.AggregateSearchActivity;
import com.brivavia.activity.GameCatalogDetailActivity;
import com.brivavia.activity.WebActivity;
import com.brivavia.adapter.TabsAdapter;
import com.brivavia.bean.WebBean;
import com.brivavia.bean.YouXiChildBean;
import com.brivavia.bean.YxTabBean;
import com.brivavia.constant.Constant;
import com.brivavia.databinding.FragmentYouxi1Binding;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class YouXiFragment1 extends BaseFragment<FragmentYouxi1Binding> {

    /**
     * Top-level categories in server order; an index here is the same as a parent tab index.
     */
    private final List<JSONObject> roots = new ArrayList<>();
    /**
     * Children of the selected parent; child tab p (p ≥ 1) maps to index p - 1 here.
     */
    private final List<JSONObject> children = new ArrayList<>();
    /**
     * Kept parallel to games, so a clicked list position indexes both.
     */
    private final List<JSONObject> rawGames = new ArrayList<>();
    private final List<YouXiChildBean.DataBean> games = new ArrayList<>();
    private YouXiChildAdapter adapter;
    /**
     * Shared OkGo tag so that onDestroyView can cancel every request this fragment started.
     */
    private final Object tag = new Object();
    private int parentId;
    private int childId;
    /**
     * Last page that loaded successfully; 0 right after a refresh.
     */
    private int page;
    private boolean loading;
    private boolean more;
    // Bumped on every refresh so responses of outdated requests are ignored
    private int generation;
    /**
     * Redrawn on each refresh and sent unchanged with every page of that refresh.
     */
    private int randomSeed = 1;
    private int selectedParent;
    private int selectedChild;
    /**
     * Last category asked for through selectCategory; -1 means none.
     */
    private int pendingParent = -1;
    private int pendingChild = -1;

    @Override
    protected void lazyLoad() {
        adapter = new YouXiChildAdapter(new ArrayList<>());
        binding.catalogList.setAdapter(adapter);
        binding.catalogStatus.setText("正在加载分类");
        OkGo.<String>get(Constant.HTTP + "api/gamecatalog/tree").tag(tag).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // binding is null once the view is gone, so late responses touch nothing.
                if (binding == null) return;
                try {
                    JSONObject root = new JSONObject(response.body());
                    // Any code other than 1 falls into the catch and shows the failure text.
                    if (root.optInt("code") != 1) throw new Exception();
                    JSONArray data = root.getJSONArray("data");
                    roots.clear();
                    List<String> titles = new ArrayList<>();
                    titles.add("全部");
                    for (int i = 0; i < data.length(); i++) {
                        roots.add(data.getJSONObject(i));
                        titles.add(data.getJSONObject(i).getString("title"));
                    }
                    renderParents();
                    if (!roots.isEmpty()) {
                        // Selecting parent 0 already starts a load. A pending selection then
                        // starts another one, and the generation bump drops the first response.
                        selectParent(0);
                        if (pendingParent >= 0) selectCategory(pendingParent, pendingChild);
                    } else binding.catalogStatus.setText("暂无分类");
                } catch (Exception e) {
                    binding.catalogStatus.setText("分类加载失败，请确认后端已部署");
                }
            }
            @Override
            public void onError(Response<String> response) { if (binding != null) binding.catalogStatus.setText("分类网络请求失败"); }
        });
    }

    /**
     * The request is always recorded first, so a call made before the tree loads is replayed by
     * lazyLoad. An id that matches no parent changes nothing.
     */
    public void selectCategory(int parentId, int childId) {
        pendingParent = parentId;
        pendingChild = childId;
        if (roots.isEmpty()) return;
        for (int i = 0; i < roots.size(); i++) {
            if (roots.get(i).optInt("id") == parentId) {
                selectParent(i);
                // tab 0 is "all", so child tabs are shifted by one
                for (int j = 0; j < children.size(); j++) if (children.get(j).optInt("id") == childId) { selectChild(j + 1); break; }
                break;
            }
        }
    }

    @Override
    protected void setEvents() {
        binding.tvsearch.setOnClickListener(v -> AggregateSearchActivity.start(context, ""));
        binding.catalogList.setOnLoadMoreListener(() -> load(false));
        binding.catalogList.setOnRefreshListener(() -> load(true));
        binding.catalogList.setOnItemClickListener((v, position) -> {
            // Guards against positions that rawGames does not hold, for example just after a
            // refresh cleared it.
            if (position < 0 || position >= rawGames.size()) return;
            JSONObject game = rawGames.get(position);
            // Items whose open_mode is "detail" open the detail screen by id. All others open
            // game_data_url in the web screen, with Isshow set when IsGame equals 1.
            if ("detail".equals(game.optString("open_mode"))) {
                Intent i = new Intent(context, GameCatalogDetailActivity.class);
                i.putExtra("game_id", game.optInt("id"));
                startActivity(i);
                return;
            }
            WebBean b = new WebBean();
            b.setTitle(game.optString("title"));
            b.setHttp(game.optString("game_data_url"));
            b.setIsshow(game.optInt("IsGame") == 1);
            Intent i = new Intent(context, WebActivity.class);
            i.putExtra(Constant.ACTION_WEB_KEY, b);
            startActivity(i);
        });
    }

    private GradientDrawable pill(boolean active) {
        GradientDrawable d = new GradientDrawable();
        // Active tabs get a blue fill, others white; the corner radius is in pixels.
        d.setColor(active ? 0xff40b5ff : 0xffffffff);
        d.setCornerRadius(24);
        return d;
    }
    private TextView tab(String title, boolean active) {
        TextView tv = new TextView(context);
        tv.setText(title); tv.setTextSize(13); tv.setGravity(Gravity.CENTER); tv.setPadding(10, 12, 10, 12);
        tv.setTextColor(active ? Color.WHITE : 0xff657086); tv.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
        tv.setBackground(pill(active)); return tv;
    }

    private void renderParents() {
        binding.parentCategory.removeAllViews();
        binding.parentCategory.setGravity(Gravity.CENTER);
        // The root width is 0 before layout, so the screen width is used instead.
        int naturalWidth = binding.getRoot().getWidth();
        if (naturalWidth == 0) naturalWidth = getResources().getDisplayMetrics().widthPixels;
        final float density = getResources().getDisplayMetrics().density;
        final float scaled = getResources().getDisplayMetrics().scaledDensity;
        float selectedText = 15f;
        Paint measure = new Paint();
        // Shrink the text size until all parent tabs fit into one row
        for (; selectedText > 11f; selectedText -= 0.5f) {
            measure.setTextSize(selectedText * scaled);
            float total = 0;
            for (int i = 0; i < roots.size(); i++) total += measure.measureText(roots.get(i).optString("title")) + 40 * density;
            if (total <= naturalWidth - 60 * density) break;
        }
        for (int i = 0; i < roots.size(); i++) {
            TextView tv = tab(roots.get(i).optString("title"), i == selectedParent);
            tv.setSingleLine(true);
            tv.setTextSize(selectedText);
            // 16dp of padding on each side plus the 4dp margins make the 40dp per tab allowed for
            // in the measurement above.
            int horizontalPadding = (int) (16 * density);
            tv.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            binding.parentCategory.addView(tv, lp);
            final int idx = i; tv.setOnClickListener(v -> selectParent(idx));
        }
    }
    private void selectParent(int pos) {
        // A new parent always resets to the "all" child and rebuilds the child list from its
        // "children" array.
        selectedParent = pos; selectedChild = 0; parentId = roots.get(pos).optInt("id"); children.clear();
        JSONArray arr = roots.get(pos).optJSONArray("children"); if (arr != null) for (int i = 0; i < arr.length(); i++) children.add(arr.optJSONObject(i));
        // Redraws the parent row to move the highlight, then selectChild(0) starts a fresh load.
        renderParents(); selectChild(0);
    }
    private void selectChild(int pos) {
        // Child id 0 asks for the whole parent.
        selectedChild = pos; childId = pos == 0 ? 0 : children.get(pos - 1).optInt("id");
        List<YxTabBean.DataBean> data = new ArrayList<>(); YxTabBean.DataBean all = new YxTabBean.DataBean(); all.setTitle("全部"); data.add(all);
        for (JSONObject c : children) { YxTabBean.DataBean b = new YxTabBean.DataBean(); b.setTitle(c.optString("title")); data.add(b); }
        // The tab adapter is rebuilt on each selection with the highlight at pos.
        TabsAdapter a = new TabsAdapter(data); binding.childCategory.setAdapter(a); a.setSelect(pos);
        binding.childCategory.setOnItemClickListener((v, p) -> selectChild(p)); load(true);
    }

    private void load(boolean fresh) {
        // A load-more call is ignored while a request is in flight or after the server said there
        // are no more pages.
        if (!fresh && (loading || !more)) return;
        if (fresh) {
            // nextInt(Integer.MAX_VALUE - 1) gives 0 to MAX-2, so the seed lies in 1 to MAX-1.
            randomSeed = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
            generation++;
            loading = false;
            page = 0;
            more = true;
            binding.catalogList.setLoadMoreEnabled(true);
            binding.catalogList.loadMoreComplete();
            games.clear();
            rawGames.clear();
            // Clears the list at once, before the new page arrives.
            adapter.setNewData(new ArrayList<>());
        }
        int requestGeneration = generation;
        // page only advances on success, so a failed page is asked for again with the same number.
        int next = page + 1;
        loading = true;
        binding.catalogStatus.setText("加载中...");
        OkGo.<String>get(Constant.HTTP + "api/gamecatalog/games").tag(tag)
                .params("parent_id", parentId)
                .params("category_id", childId)
                .params("page", next)
                .params("seed", randomSeed)
                .execute(new StringCallback() {
                    @Override public void onSuccess(Response<String> response) {
                        // Responses from an older generation, started before a refresh or a
                        // category change, are dropped.
                        if (binding == null || requestGeneration != generation) return;
                        try {
                            JSONObject root = new JSONObject(response.body());
                            if (root.optInt("code") != 1) throw new Exception();
                            JSONObject d = root.getJSONObject("data");
                            JSONArray items = d.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                rawGames.add(item);
                                // A copy made through toString has "related" removed before Gson
                                // parses it, while rawGames keeps the full item.
                                JSONObject child = new JSONObject(item.toString());
                                child.remove("related");
                                games.add(new Gson().fromJson(child.toString(), YouXiChildBean.DataBean.class));
                            }
                            page = next;
                            more = d.optBoolean("has_more");
                            // Hands the adapter a copy, so it never holds the games list itself.
                            adapter.setNewData(new ArrayList<>(games));
                            binding.catalogStatus.setText(games.isEmpty() ? "暂无游戏" : "已加载 " + games.size() + "款游戏");
                            // When there are no more pages, done() marks the end instead.
                            if (more) binding.catalogList.loadMoreComplete();
                        } catch (Exception e) {
                            // Setting more back to true lets a load-more call retry the same page.
                            more = true;
                            binding.catalogList.loadMoreFail();
                            binding.catalogStatus.setText("加载失败，点击加载更多重试");
                        }
                        done();
                    }
                    @Override public void onError(Response<String> response) {
                        if (binding == null || requestGeneration != generation) return;
                        more = true;
                        binding.catalogList.loadMoreFail();
                        binding.catalogStatus.setText("网络错误，请重试");
                        done();
                    }
                    // Clears the in-flight flag, stops the refresh spinner and shows the end state
                    // once the last page has arrived.
                    private void done() { loading = false; binding.catalogList.setRefreshing(false); if (!more) binding.catalogList.loadMoreEnd(); }
                });
    }

    @Override protected void initViewModel(){}
    /**
     * Bumping the generation makes any callback that still arrives return early; the requests are
     * then cancelled by tag.
     */
    @Override public void onDestroyView(){ generation++; OkGo.getInstance().cancelTag(tag); super.onDestroyView(); }
}
