/*
 * Exercises SearchActivity and AggregateSearchActivity: keyword search with its status text,
 * result tabs with counts, search history, recommendations and the contact button. type() fills
 * the keyword field and taps search; search() also waits until the status shows a finished search
 * and then settles. History is read straight from the "search_history" shared preferences, where
 * "keywords" holds a JSON array. Most tests open SearchActivity with an empty category; one starts
 * it with a category preset.
 */
package com.brivavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavia.activity.AggregateSearchActivity;
import com.brivavia.activity.SearchActivity;
import com.brivavia.activity.WebActivity;
import com.brivavia.bean.WebBean;
import com.brivavia.constant.Constant;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {

    private SearchActivity open() {
        // An empty searchCategory means no category tab is preselected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchCategory", "");
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.search_status)).getText().toString();
    }

    private static void type(Activity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.mEt_Searchview)).setText(keyword);
        activity.findViewById(R.id.tvsearch).performClick();
    }

    private static void search(Activity activity, String keyword) {
        type(activity, keyword);
        // The status is empty before the search starts and begins with 正在搜索 while it runs, so both
        // must be ruled out.
        waitFor(() -> !status(activity).isEmpty() && !status(activity).startsWith("正在搜索"));
        settle();
    }

    private static int results(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    private static View tabs(Activity activity) {
        return activity.findViewById(R.id.search_tabs);
    }

    private static JSONArray history() throws Exception {
        // Defaults to "[]" when nothing has been stored yet.
        return new JSONArray(RuntimeEnvironment.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE)
                .getString("keywords", "[]"));
    }

    @Test
    public void searchListsMatchesAndOpensOne() {
        SearchActivity activity = open();
        search(activity, "三国");
        // 三国 matches 4 games, and the first result opens as a web page for game 201.
        assertEquals("找到 4 款相关游戏", status(activity));
        assertEquals(4, results(activity));
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.url() + "page/game/201.html", ((WebBean) page.getSerializableExtra(Constant.ACTION_WEB_KEY)).getHttp());
    }

    @Test
    public void aggregateSearchCountsEachTab() {
        // Built without extras; its tabs are labelled with the category name and match count, such
        // as 全部 4.
        AggregateSearchActivity activity = Robolectric.buildActivity(AggregateSearchActivity.class).setup().get();
        search(activity, "三国");
        text(tabs(activity), "全部 4");
        text(tabs(activity), "策略 1");
        text(tabs(activity), "GM游戏 1").performClick();
        assertEquals(1, results(activity));
        assertTrue(shows(activity.findViewById(R.id.mRecyclerView), "三国群英"));
    }

    @Test
    public void categoryAndGmTabsListWhatTheyCount() {
        // start() is called from a plain Activity, and next() picks up the SearchActivity it
        // launched with 角色扮演 preset.
        SearchActivity.start(Robolectric.setupActivity(Activity.class), "角色扮演");
        SearchActivity activity = next(SearchActivity.class);
        search(activity, "传奇");
        // With the preset category 传奇 lists 2 games; 全部 shows all 3 and GM游戏 only 传奇霸业.
        assertEquals(2, results(activity));
        text(tabs(activity), "全部 3").performClick();
        assertEquals(3, results(activity));
        text(tabs(activity), "角色扮演 2").performClick();
        assertEquals(2, results(activity));
        text(tabs(activity), "GM游戏 1").performClick();
        assertEquals(1, results(activity));
        settle();
        assertTrue(shows(activity.findViewById(R.id.mRecyclerView), "传奇霸业"));
    }

    @Test
    public void historyIsNewestFirstWithoutDuplicatesCappedAndEditable() throws Exception {
        SearchActivity activity = open();
        // 22 distinct keywords and then 游戏5 again; with a 20-entry cap and newest first the list
        // becomes 游戏5, 游戏21, 游戏20 … 游戏6, 游戏4, 游戏3, 游戏2, since 游戏1 and 游戏0 drop off and 游戏5 moves
        // up instead of being doubled.
        for (int i = 0; i < 22; i++) type(activity, "游戏" + i);
        type(activity, "游戏5");
        settle();
        JSONArray history = history();
        assertEquals(20, history.length());
        assertEquals("游戏5", history.getString(0));
        assertEquals("游戏21", history.getString(1));
        assertEquals("游戏2", history.getString(19));
        ((EditText) activity.findViewById(R.id.mEt_Searchview)).setText("");
        LinearLayout panel = activity.findViewById(R.id.history_container);
        // Each history row is a LinearLayout whose child 1 deletes its entry; removing 游戏21 leaves
        // 19 stored and takes it off the panel.
        LinearLayout row = (LinearLayout) text(panel, "游戏21").getParent();
        row.getChildAt(1).performClick();
        assertEquals(19, history().length());
        assertFalse(shows(panel, "游戏21"));
        // Clearing empties the stored array and shows the empty-history text.
        text(panel, "清空记录").performClick();
        assertEquals(0, history().length());
        assertTrue(shows(panel, "暂无搜索记录"));
    }

    @Test
    public void emptyKeywordSearchesNothing() throws Exception {
        SearchActivity activity = open();
        // A keyword of spaces counts as empty: a toast asks for input, the status stays "" and
        // nothing is added to history.
        type(activity, "   ");
        settle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals("", status(activity));
        assertEquals(0, history().length());
    }

    @Test
    public void recommendationsLoadOnlyForFewResults() {
        SearchActivity activity = open();
        View recommendations = activity.findViewById(R.id.recommendations);
        search(activity, "传奇");
        // 传奇 returns few results, so the recommendations panel appears under 你可能还喜欢 without
        // listing 烈焰传奇.
        waitFor(() -> recommendations.getVisibility() == View.VISIBLE);
        assertTrue(shows(recommendations, "你可能还喜欢"));
        assertFalse(shows(recommendations, "烈焰传奇"));
        search(activity, "三国");
        // 三国 returns enough results that the panel is hidden again.
        assertEquals(View.GONE, recommendations.getVisibility());
    }

    @Test
    public void staleRecommendationsAfterANewSearchAreDropped() {
        SearchActivity activity = open();
        // The 传奇 search is left without waiting for its recommendations; their late reply must not
        // show once 三国 has been searched.
        type(activity, "传奇");
        waitFor(() -> status(activity).startsWith("找到"));
        search(activity, "三国");
        View recommendations = activity.findViewById(R.id.recommendations);
        assertEquals(View.GONE, recommendations.getVisibility());
        assertFalse(shows(recommendations, "你可能还喜欢"));
    }

    @Test
    public void contactButtonShowsOnlyWhenNothingIsFound() {
        SearchActivity activity = open();
        View contact = activity.findViewById(R.id.contact_search);
        search(activity, "不存在的游戏");
        // A search with no match shows the contact button and fills recommendations under 试试这些游戏.
        assertTrue(status(activity).startsWith("没找到相关游戏"));
        assertEquals(View.VISIBLE, contact.getVisibility());
        waitFor(() -> shows(activity.findViewById(R.id.recommendations), "试试这些游戏"));
        contact.performClick();
        // Tapping the contact button shows the customer-service contact text.
        settle();
        assertTrue(shows(activity.getWindow().getDecorView(), "QQ/微信客服：123456789"));
        search(activity, "传奇");
        // A search that finds games hides the contact button again.
        assertEquals(View.GONE, contact.getVisibility());
    }
}
