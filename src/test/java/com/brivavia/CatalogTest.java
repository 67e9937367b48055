/*
 * Drives the catalog tab of the main screen and the game detail screen under Robolectric, checking
 * both against the records that the inherited backend serves. catalog() builds one MainActivity
 * per test and opens its second tab. It returns the view of the fragment tagged "f1", and the
 * small helpers read the list, the status text and the category rows from that view. Tests treat
 * the status text "已加载 N款游戏" as the sign that a page has been applied, and several edit
 * backend.data between steps to force a failure or add a record. Detail tests build
 * GameCatalogDetailActivity with a "game_id" extra and search its decor view for texts, the
 * screenshot strip, the video and the download button.
 */
package com.brivavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavia.activity.GameCatalogDetailActivity;
import com.brivavia.activity.MainActivity;
import com.brivavia.activity.WebActivity;
import com.brivavia.bean.WebBean;
import com.brivavia.constant.Constant;
import com.brivavia.fragment.youxi.YouXiChildAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class CatalogTest extends AppTest {
    /**
     * Cached for the whole test so repeated catalog() calls reuse one screen; a test that assigns
     * it first makes catalog() skip both the build and the tab click.
     */
    private MainActivity main;

    /**
     * The tab click runs only when this method builds the activity, so a test that set main itself
     * relies on the catalog fragment existing without it.
     */
    private View catalog() {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewGroup) main.findViewById(R.id.barview)).getChildAt(1).performClick();
        }
        // With FragmentStateAdapter's default item ids the tag is "f" plus the page position, so
        // "f1" is page 1; getView() returns null if that fragment has not been created yet.
        return main.getSupportFragmentManager().findFragmentByTag("f1").getView();
    }

    private static RecyclerView list(View catalog) {
        return catalog.findViewById(R.id.catalogList);
    }

    private static String status(View catalog) {
        return ((TextView) catalog.findViewById(R.id.catalogStatus)).getText().toString();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolls to the last adapter position and settles so the list's load-more reaction can
        // run; an empty adapter would give position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    @Test
    public void catalogShowsCategoriesAndGames() {
        View catalog = catalog();
        // The first page reports 5 games; later assertions read counts only after this status
        // appears.
        waitFor(() -> status(catalog).equals("已加载 5款游戏"));
        assertEquals(3, ((LinearLayout) catalog.findViewById(R.id.parentCategory)).getChildCount());
        // Fails unless one of the three parent rows shows this category name.
        text(catalog.findViewById(R.id.parentCategory), "角色扮演");
        assertEquals(3, ((RecyclerView) catalog.findViewById(R.id.childCategory)).getAdapter().getItemCount());
        assertEquals(5, list(catalog).getAdapter().getItemCount());
    }

    private View legendGames() {
        View catalog = catalog();
        waitFor(() -> status(catalog).equals("已加载 5款游戏"));
        ((RecyclerView) catalog.findViewById(R.id.childCategory)).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> status(catalog).equals("已加载 3款游戏"));
        // Settling after the reload lets the list bind the new holders that callers look up by
        // position.
        settle();
        return catalog;
    }

    @Test
    public void childTabReloadsWithThatCategory() {
        View catalog = legendGames();
        YouXiChildAdapter games = (YouXiChildAdapter) list(catalog).getAdapter();
        for (int i = 0; i < 3; i++) assertTrue(games.getItemData(i).getTitle().contains("传奇"));
        // The chosen child tab is drawn in opaque 0xFF27A7FA, which is how the test tells it is
        // selected.
        assertEquals(0xFF27A7FA, ((TextView) ((RecyclerView) catalog.findViewById(R.id.childCategory))
                .findViewHolderForAdapterPosition(1).itemView).getCurrentTextColor());
    }

    @Test
    public void itemOpensDetailOrWebByOpenMode() {
        View catalog = legendGames();
        YouXiChildAdapter games = (YouXiChildAdapter) list(catalog).getAdapter();
        for (int i = 0; i < 3; i++) {
            String title = games.getItemData(i).getTitle();
            // The game titled 传奇霸业 is not clicked, so two clicks and two started intents are
            // checked in this loop, one per remaining title.
            if (title.equals("传奇霸业")) continue;
            list(catalog).findViewHolderForAdapterPosition(i).itemView.performClick();
            // Each click must start exactly one activity, since getNextStartedActivity takes the
            // next one off Robolectric's queue.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (title.equals("复古传奇")) {
                assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(backend.url() + "page/game/103.html", ((WebBean) opened.getSerializableExtra(Constant.ACTION_WEB_KEY)).getHttp());
            } else {
                assertEquals(GameCatalogDetailActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(101, opened.getIntExtra("game_id", 0));
            }
        }
    }

    @Test
    public void loadMoreAppendsPagesUntilTheLast() {
        View catalog = catalog();
        waitFor(() -> status(catalog).equals("已加载 5款游戏"));
        // The first scroll to the end loads one more page: 5 games become 6.
        scrollToEnd(list(catalog));
        waitFor(() -> status(catalog).equals("已加载 6款游戏"));
        scrollToEnd(list(catalog));
        // Two more scroll attempts past the end must not add anything, so the count and the status
        // stay at 6, meaning the last page was reached.
        list(catalog).scrollBy(0, 10000);
        settle();
        assertEquals(6, list(catalog).getAdapter().getItemCount());
        assertEquals("已加载 6款游戏", status(catalog));
    }

    @Test
    public void failedPageIsRequestedAgainByLoadMore() {
        View catalog = catalog();
        waitFor(() -> status(catalog).equals("已加载 5款游戏"));
        // A non-numeric pageSize makes the next page request fail, and the catalog then shows
        // "网络错误，请重试".
        backend.data.addProperty("pageSize", "broken");
        scrollToEnd(list(catalog));
        waitFor(() -> status(catalog).equals("网络错误，请重试"));
        backend.data.addProperty("pageSize", 5);
        // After pageSize is back to 5, the list moves 50 px away from the end before scrolling
        // back, giving a second scroll to the end; that must request the failed page again and
        // reach 6 games.
        list(catalog).scrollBy(0, -50);
        scrollToEnd(list(catalog));
        waitFor(() -> status(catalog).equals("已加载 6款游戏"));
    }

    @Test
    public void categoryAskedForBeforeTheTreeIsAppliedWhenItArrives() {
        // Assigning main here makes catalog() skip its own build and tab click, and
        // openCatalogCategory(2, 21) is called before the category tree has loaded.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openCatalogCategory(2, 21);
        View catalog = catalog();
        // When the tree arrives the request is applied: 4 games load and parent row 1 turns white
        // (0xFFFFFFFF).
        waitFor(() -> status(catalog).equals("已加载 4款游戏"));
        assertEquals(0xFFFFFFFF, ((TextView) ((LinearLayout) catalog.findViewById(R.id.parentCategory)).getChildAt(1)).getCurrentTextColor());
    }

    private GameCatalogDetailActivity detail(int id) {
        return detailScreen(id).get();
    }

    /**
     * Returns the controller rather than the activity so a test can drive the lifecycle (pause,
     * stop, restart); detail() is for tests that need only the activity.
     */
    private ActivityController<GameCatalogDetailActivity> detailScreen(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameCatalogDetailActivity.class).putExtra("game_id", id);
        return Robolectric.buildActivity(GameCatalogDetailActivity.class, intent).setup();
    }

    /**
     * Depth-first search for the first VideoView; null until the screen has added one, which the
     * waitFor calls poll on.
     */
    private static VideoView video(View view) {
        if (view instanceof VideoView) return (VideoView) view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            VideoView found = video(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A media player that throws where a device's would, as VideoView hands it to the screen. */
    private static MediaPlayer prepare(VideoView video) {
        MediaPlayer player = new MediaPlayer();
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Whatever volume the screen sets when it is handed this player becomes readable through
        // shadowOf(player).
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        return player;
    }

    @Test
    public void soundButtonAfterReturningWaitsForTheNextPlayer() {
        ActivityController<GameCatalogDetailActivity> screen = detailScreen(101);
        waitFor(() -> video(root(screen.get())) != null);
        VideoView video = video(root(screen.get()));
        MediaPlayer first = prepare(video);
        // Turning sound on sets the first player's left volume to exactly 1.
        text(root(screen.get()), "♪ 开启声音").performClick();
        assertEquals(1f, shadowOf(first).getLeftVolume(), 0f);
        screen.pause().stop();
        // VideoView releases its player when its surface goes with the screen.
        first.release();
        screen.restart().start().resume();
        // Tapping while only the released player exists must leave sound on: the label still reads
        // 关闭声音 afterwards and the next player starts at volume 1.
        text(root(screen.get()), "♪ 关闭声音").performClick();
        MediaPlayer next = prepare(video);
        assertEquals(1f, shadowOf(next).getLeftVolume(), 0f);
        // With a live player the same button now mutes it, giving volume 0.
        text(root(screen.get()), "♪ 关闭声音").performClick();
        assertEquals(0f, shadowOf(next).getLeftVolume(), 0f);
    }

    private static View root(GameCatalogDetailActivity activity) {
        return activity.getWindow().getDecorView();
    }

    private static int screenshots(View view) {
        // Counts the children of the first child of each HorizontalScrollView and does not search
        // inside it, so the total is the number of screenshot views across all strips.
        if (view instanceof HorizontalScrollView) return ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildCount();
        int count = 0;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += screenshots(((ViewGroup) view).getChildAt(i));
        return count;
    }

    private static Button download(View view) {
        // Picks the Button labelled 下载游戏 from texts(view); the AssertionError makes a missing
        // button fail the test directly.
        for (TextView text : texts(view)) if (text instanceof Button && text.getText().toString().equals("下载游戏")) return (Button) text;
        throw new AssertionError("no download button");
    }

    @Test
    public void detailShowsTheGameAndItsSections() {
        GameCatalogDetailActivity activity = detail(101);
        // The 版本福利 section is the sign the detail record has been applied before the other texts
        // are checked.
        waitFor(() -> shows(root(activity), "版本福利"));
        assertTrue(shows(root(activity), "烈焰传奇"));
        assertTrue(shows(root(activity), "安装说明"));
        // The subtitle joins the category and the platform name with " · ".
        assertTrue(shows(root(activity), "角色扮演 · 传奇站"));
        assertEquals(2, screenshots(root(activity)));
        // Expanding swaps the label to "收起  -"; both labels are matched exactly, including the two
        // spaces.
        text(root(activity), "展开全部  +").performClick();
        text(root(activity), "收起  -");
        Button download = download(root(activity));
        assertTrue(download.isEnabled());
        download.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The download button opens a WebActivity on the page/download/<id>.html page of the
        // backend.
        assertEquals(backend.url() + "page/download/101.html", ((WebBean) page.getSerializableExtra(Constant.ACTION_WEB_KEY)).getHttp());
    }

    @Test
    public void screenshotsGivenAsLinesKeepOnlyHttpLines() {
        GameCatalogDetailActivity activity = detail(102);
        waitFor(() -> shows(root(activity), "版本福利"));
        // Game 102 holds its screenshots as lines of text, and only two images must come out of
        // them.
        assertEquals(2, screenshots(root(activity)));
    }

    @Test
    public void downloadStaysDisabledWithoutAnHttpUrl() {
        GameCatalogDetailActivity activity = detail(104);
        waitFor(() -> shows(root(activity), "详细介绍"));
        // Game 104 has no http download URL, so the button is shown but disabled.
        assertFalse(download(root(activity)).isEnabled());
    }

    @Test
    public void failedDetailShowsRetryAndATapFetchesAgain() {
        GameCatalogDetailActivity activity = detail(999);
        // No game has id 999, so loading fails and the retry text appears.
        waitFor(() -> shows(root(activity), "加载失败，点击重试"));
        // A deep copy of the first game record, given id 999 and added to the list, leaves the
        // original record unchanged; the tap on the retry text must then fetch again and show the
        // sections.
        JsonObject game = backend.data.getAsJsonArray("games").get(0).getAsJsonObject().deepCopy();
        game.addProperty("id", 999);
        backend.data.getAsJsonArray("games").add(game);
        text(root(activity), "加载失败，点击重试").performClick();
        waitFor(() -> shows(root(activity), "版本福利"));
    }
}
