/*
 * Covers WelcomeActivity from launch to the main screen: fetching the welcome data, the countdown
 * and its restart, backing out early, the ad tap, switching to a second host and malformed data.
 * It also checks that WebActivity loads the URL of its WebBean and shows its title. launch()
 * starts the welcome screen with the package's launcher intent, and a click listener on the image
 * is the sign the welcome data has been applied. Time is advanced with the main looper's idleFor,
 * and started activities are taken off Robolectric's queue with next().
 */
package com.brivavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brivavia.activity.MainActivity;
import com.brivavia.activity.WebActivity;
import com.brivavia.activity.WelcomeActivity;
import com.brivavia.bean.WebBean;
import com.brivavia.constant.Constant;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;

public class WelcomeTest extends AppTest {

    private WelcomeActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    @Test
    public void countdownOpensMainScreen() {
        WelcomeActivity welcome = launch();
        waitFor(() -> welcome.findViewById(R.id.imageView).hasOnClickListeners());
        // After 2 seconds the counter reads 3; 4 more seconds finish the screen and start
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3", ((android.widget.TextView) welcome.findViewById(R.id.countdownText)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(welcome.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void countdownStartsAgainWhenTheScreenReturns() {
        ActivityController<WelcomeActivity> screen = Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> screen.get().findViewById(R.id.imageView).hasOnClickListeners());
        screen.pause();
        // While paused the countdown does not run, so 6 seconds pass without finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(screen.get().isFinishing());
        // After resume a full countdown runs again, and 6 more seconds are enough to finish.
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(screen.get().isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void backOutBeforeTheWelcomeArrivesLoadsNothing() {
        // Only create() runs, and the screen is backed out of and destroyed before the welcome
        // reply can arrive.
        ActivityController<WelcomeActivity> screen = Robolectric.buildActivity(WelcomeActivity.class).create();
        screen.get().onBackPressed();
        screen.destroy();
        // Waits until OkGo has no running call and the main looper is idle, so any late reply has
        // been handled; the listener must still be missing.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        assertFalse(screen.get().findViewById(R.id.imageView).hasOnClickListeners());
    }

    @Test
    public void tapOnImageOpensMainScreenAndAdPage() {
        WelcomeActivity welcome = launch();
        waitFor(() -> welcome.findViewById(R.id.imageView).hasOnClickListeners());
        welcome.findViewById(R.id.imageView).performClick();
        // Robolectric hands back the newest start first: the ad page over the main screen.
        WebActivity web = next(WebActivity.class);
        next(MainActivity.class);
        // The ad page loads backend.url() plus page/ad.html.
        assertEquals(backend.url() + "page/ad.html", shadowOf(findWebView(web)).getLastLoadedUrl());
    }

    private static WebView findWebView(android.app.Activity activity) {
        // Looks only at the direct children of the content view's first child, and the
        // AssertionError fails the test if no WebView is there.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof WebView) return (WebView) root.getChildAt(i);
        throw new AssertionError("no WebView");
    }

    @Test
    public void webPageShowsItsUrlUnderItsTitle() {
        WebBean page = new WebBean();
        page.setTitle("下载游戏");
        page.setHttp(backend.url() + "page/game/101.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(Constant.ACTION_WEB_KEY, page)).setup().get();
        // WebActivity loads the http value of its WebBean and shows the title text.
        assertEquals(page.getHttp(), shadowOf(findWebView(web)).getLastLoadedUrl());
        text(web.getWindow().getDecorView(), "下载游戏");
    }

    @Test
    public void failedProbeSwitchesToSecondHost() throws Exception {
        int closed;
        // Port 0 binds a free port; closing the socket leaves a port nothing listens on, so the
        // probe to that host fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Constant.HTTP = "http://127.0.0.1:" + closed + "/";
        WelcomeActivity welcome = launch();
        waitFor(() -> welcome.findViewById(R.id.imageView).hasOnClickListeners());
        // After the failed probe the welcome screen switches Constant.HTTP to the second host,
        // which is backend.url().
        assertEquals(backend.url(), Constant.HTTP);
    }

    @Test
    public void malformedWelcomeShowsDialogAndNoMainScreen() {
        // Removing "img" from the welcome record is what makes the reply malformed.
        backend.data.getAsJsonObject("welcome").remove("img");
        WelcomeActivity welcome = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Even after 6 seconds nothing is started, so the countdown never ran.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs the work posted by the button click, after which the welcome screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
    }
}
