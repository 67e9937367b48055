/*
 * Checks the main screen's start-up work and its pages: the sync of the platform table
 * Constant.DBNAME with the backend's site list, the automatic login of stored accounts, and the
 * entries on the home, catalog and discover pages. rows() reads that table in stored order, which
 * the tests index by position. page(url) fetches a URL through OkGo and waits for its body, so a
 * test sees a site page through the HTTP client the app also uses. Seeded rows come from the
 * inherited row(name, ..., username, password) helper.
 */
package com.brivavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brivavia.activity.GameCatalogDetailActivity;
import com.brivavia.activity.MainActivity;
import com.brivavia.activity.SearchActivity;
import com.brivavia.activity.WebActivity;
import com.brivavia.bean.WebBean;
import com.brivavia.constant.Constant;
import com.kongzue.dbv3.DB;
import com.kongzue.dbv3.data.DBData;
import com.kongzue.tabbar.TabBarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jzvd.JzvdStd;

public class MainScreenTest extends AppTest {

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<DBData> rows() {
        return DB.getTable(Constant.DBNAME).find();
    }

    private String page(String url) {
        // A one-element array lets the anonymous callback hand the body back to this method.
        String[] body = new String[1];
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                body[0] = response.body();
            }
        });
        // Ends only after onSuccess has stored a body; a failing request never sets it.
        waitFor(() -> body[0] != null);
        return body[0];
    }

    @Test
    public void mainScreenSyncsPlatformsAndSwitchesPagesByTab() {
        MainActivity main = launch();
        // With an empty table the first launch writes three rows, one per site, with empty
        // usernames and an api built on backend.url().
        waitFor(() -> rows().size() == 3);
        assertEquals("传奇站", rows().get(0).getString("name"));
        assertEquals(backend.url() + "site/cq/api/login.php", rows().get(0).getString("api"));
        assertEquals("", rows().get(0).getString("username"));
        TabBarView bar = main.findViewById(R.id.barview);
        // Four tabs; clicking the third moves the pager to page 2 and leaves only that tab
        // selected.
        assertEquals(4, bar.getChildCount());
        bar.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
    }

    @Test
    public void rowsArePairedByNameAndKeepTheirAccounts() {
        // Three rows with old url values and accounts are seeded in the order 稀有站, 传奇站, 极致站.
        DB.getTable(Constant.DBNAME).add(row("稀有站", "old1", "u3", "p3"));
        DB.getTable(Constant.DBNAME).add(row("传奇站", "old2", "u1", "p1"));
        DB.getTable(Constant.DBNAME).add(row("极致站", "old3", "", ""));
        launch();
        // 稀有站 receiving its site/xy/ url shows the sync has run; rows keep their order and
        // accounts, and url, api and login fields are taken from the site with the same name.
        waitFor(() -> rows().get(0).getString("url").endsWith("site/xy/"));
        assertEquals(3, rows().size());
        assertEquals("稀有站", rows().get(0).getString("name"));
        assertEquals("u3", rows().get(0).getString("username"));
        assertEquals(backend.url() + "site/cq/api/login.php", rows().get(1).getString("api"));
        assertEquals("p1", rows().get(1).getString("password"));
        // The login field names of 极致站 (user, act, login) come from the backend's site record.
        assertEquals("user", rows().get(2).getString("uservalue"));
        assertEquals("act", rows().get(2).getString("postkey"));
        assertEquals("login", rows().get(2).getString("postvalue"));
    }

    @Test
    public void onlyNewPlatformsAreAddedWithoutAccounts() {
        // One existing row keeps its account, and the two missing sites are appended with empty
        // usernames.
        DB.getTable(Constant.DBNAME).add(row("传奇站", "cq", "cquser01", "cqpass01"));
        launch();
        waitFor(() -> rows().size() == 3);
        assertEquals("cquser01", rows().get(0).getString("username"));
        for (DBData added : rows().subList(1, 3)) assertEquals("", added.getString("username"));
        // A second launch must match all three by name and add no duplicates.
        launch();
        settle();
        assertEquals(3, rows().size());
    }

    @Test
    public void autoLoginPostsOnlyRowsWithAccounts() {
        DB.getTable(Constant.DBNAME).add(row("传奇站", "cq", "cquser01", "cqpass01"));
        DB.getTable(Constant.DBNAME).add(row("极致站", "jz", "", ""));
        // 稀有站 is stored with a wrong password, so only 传奇站 should end up logged in.
        DB.getTable(Constant.DBNAME).add(row("稀有站", "xy", "xyuser01", "wrong"));
        launch();
        settle();
        String cq = page(backend.url() + "site/cq/user/user.html");
        // A logged-in site page shows the username and a member-btn element; the other two still
        // show a password field, meaning no login (no account) or a failed one.
        assertTrue(cq.contains("cquser01") && cq.contains("member-btn"));
        assertTrue(page(backend.url() + "site/jz/user/user.html").contains("type=\"password\""));
        assertTrue(page(backend.url() + "site/xy/user/user.html").contains("type=\"password\""));
    }

    @Test
    public void homeSearchAndCategoryEntriesOpenTheirScreens() {
        MainActivity main = launch();
        // "f0" is the home page under FragmentStateAdapter's default tags, and its eight category
        // entries arrive from the backend.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("f0");
        LinearLayout categories = home.getView().findViewById(R.id.categoryContainer);
        waitFor(() -> categories.getChildCount() == 8);
        home.getView().findViewById(R.id.tvsearch).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The home search box opens SearchActivity with no category preset.
        assertEquals("", search.getStringExtra("searchCategory"));
        // The entry label has four leading spaces and is matched exactly; tapping it moves to page
        // 1 with 三国 among the child tabs and 4 games loaded.
        text(categories, "    三国").performClick();
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.viewpager)).getCurrentItem());
        View catalog = main.getSupportFragmentManager().findFragmentByTag("f1").getView();
        waitFor(() -> shows(catalog, "已加载 4款游戏"));
        assertTrue(shows(catalog.findViewById(R.id.childCategory), "三国"));
    }

    @Test
    public void discoverListsTopGamesWithPlayersAndOpensThem() {
        MainActivity main = launch();
        ((TabBarView) main.findViewById(R.id.barview)).getChildAt(2).performClick();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("f2").getView().findViewById(R.id.mRecyclerView);
        // Both conditions are needed: the adapter must hold all 3 games and at least one row must
        // be laid out before holders are looked up.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Each item carries a JzvdStd player whose URL is the game's media/<id>.mp4 file.
        assertEquals(backend.url() + "media/101.mp4", ((JzvdStd) first.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl().toString());
        text(first, "烈焰传奇");
        first.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameCatalogDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("game_id", 0));
        // Position 2 may be off screen, so the list scrolls there and waits until its holder is
        // bound before clicking it.
        list.scrollToPosition(2);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Game 201 opens as a web page rather than a detail screen.
        assertEquals(backend.url() + "page/game/201.html", ((WebBean) web.getSerializableExtra(Constant.ACTION_WEB_KEY)).getHttp());
    }
}
