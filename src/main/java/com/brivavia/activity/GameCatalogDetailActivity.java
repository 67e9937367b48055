/*
 * Builds a game detail screen entirely in code, fetches the game named by the "game_id" intent
 * extra through OkGo, and rebuilds the scrolling content from the JSON reply. The reply can yield
 * a looping video or a banner, a header with icon, title and type, a row of screenshots that open
 * full screen, text cards that can expand, and a download button that opens WebActivity. The
 * fields content, status and download are created in onCreate before fetch runs, and the response
 * callbacks fill them. The video fields are shared by videoCover and the lifecycle methods:
 * onPause saves the position, onStop drops the prepared player, onResume restarts playback, and
 * onDestroy stops playback and cancels requests by tag.
 */
package com.brivavia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.brivavia.R;
import com.brivavia.bean.WebBean;
import com.brivavia.constant.Constant;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameCatalogDetailActivity extends AppCompatActivity {

    /**
     * A private identity object used as the OkGo request tag, so onDestroy cancels only the
     * requests this activity started.
     */
    private final Object tag = new Object();
    private TitleBar titlebar;
    private LinearLayout content;
    private TextView status;
    private Button download;
    /**
     * Set by videoCover only when a valid video URL arrives; it stays null for banner-only games,
     * and then the lifecycle methods skip it.
     */
    private VideoView activePlayer;
    /**
     * The MediaPlayer handed over in onPrepared. It is null before preparation and again after
     * onStop, which makes the sound toggle do nothing until a player is ready.
     */
    private MediaPlayer preparedPlayer;
    /**
     * Milliseconds saved in onPause and used to seek when the player prepares again; 0 means play
     * from the start.
     */
    private int playbackPosition;
    /**
     * Starts true so the video autoplays silently, and it is reapplied on every prepare so a
     * recreated player keeps the user's last choice.
     */
    private boolean videoMuted = true;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        // Holds the title bar, the scroll area and the download button. The scroll area gets
        // height 0 and weight 1, so it fills the space between and the button stays pinned at the
        // bottom.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(12));
        root.setBackgroundColor(0xFFF5F7FB);

        titlebar = new TitleBar(this);
        titlebar.setTitle("游戏详情");
        titlebar.setRightTitle("客服");
        titlebar.setRightTitleColor(getResources().getColor(R.color.black));
        titlebar.setRightTitleSize(16);
        root.addView(titlebar,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dp(30)
                ));

        titlebar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar t) {
                finish();
            }
            @Override
            public void onRightClick(TitleBar t) {
                // The support dialog only inflates its layout; nothing is bound to it in code.
                MessageDialog.build(new OnBindView<MessageDialog>(R.layout.dialog_kefu) {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                    }
                }).show();
            }
        });

        ScrollView scroll = new ScrollView(this);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        scroll.addView(content);

        root.addView(scroll,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        1));

        // Until the response arrives this is the only child of content; fail() later reuses this
        // same view as a retry prompt.
        status = new TextView(this);
        status.setText("加载中...");
        content.addView(status);

        download = new Button(this);
        download.setText("下载游戏");
        download.setTextColor(Color.WHITE);
        download.setBackground(round(0xFF27A7FA));
        // Stays disabled until a response supplies a download URL that passes valid().
        download.setEnabled(false);

        root.addView(download);

        setContentView(root);

        // titleBar(titlebar) makes ImmersionBar offset the title bar below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(titlebar)
                .init();

        // Runs last because its callbacks write to content, status, download and titlebar, all of
        // which are created above.
        fetch();
    }

    private void fetch(){

        // A missing extra gives 0, which is still sent as the id; what that returns is left to the
        // server.
        int id = getIntent().getIntExtra("game_id",0);

        OkGo.<String>get(Constant.HTTP +"api/gamecatalog/detail")
                .params("id", id)
                .tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply can arrive after the user has left the screen; building views
                        // then would be wasted, so it is dropped.
                        if (isFinishing() || isDestroyed()){
                            return;
                        }

                        try{
                            JSONObject root=new JSONObject(response.body());

                            // Any code other than 1 goes to the catch and shows the retry prompt.
                            // A missing "code" counts as 0, so it fails too.
                            if(root.optInt("code")!=1){
                                throw new Exception();
                            }

                            // getJSONObject throws when "data", "game" or "details" is missing,
                            // which also ends in fail().
                            JSONObject data=root.getJSONObject("data");

                            JSONObject game=data.getJSONObject("game");
                            JSONObject detail=data.getJSONObject("details");

                            titlebar.setTitle(game.optString("title","游戏详情"));

                            // Removes the loading text. On a retry it also removes the prompt that
                            // fail() left behind.
                            content.removeAllViews();

                            // Added first so the video or banner sits at the top of the content.
                            videoCover(
                                    detail.optString("video_url"),
                                    detail.optString("banner_url")
                            );

                            LinearLayout header=new LinearLayout(GameCatalogDetailActivity.this);
                            header.setPadding(dp(14),dp(18),dp(14),dp(18));
                            header.setGravity(Gravity.CENTER_VERTICAL);
                            header.setBackground(round(0xFFFFFFFF));

                            content.addView(header);

                            ImageView icon=new ImageView(GameCatalogDetailActivity.this);

                            header.addView(icon,
                                    new LinearLayout.LayoutParams(dp(66),dp(66)));

                            Glide.with(GameCatalogDetailActivity.this)
                                    .load(game.optString("img_url"))
                                    .transform(new CenterCrop(),new RoundedCorners(dp(14)))
                                    .into(icon);

                            LinearLayout text=new LinearLayout(GameCatalogDetailActivity.this);
                            text.setOrientation(LinearLayout.VERTICAL);
                            text.setPadding(dp(14),0,0,0);

                            header.addView(text,
                                    new LinearLayout.LayoutParams(
                                            0,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            1));

                            TextView title=new TextView(GameCatalogDetailActivity.this);
                            title.setText(game.optString("title"));
                            title.setTextSize(22);
                            title.setTextColor(0xFF182438);
                            title.setTypeface(null, Typeface.BOLD);

                            text.addView(title);

                            TextView type=new TextView(GameCatalogDetailActivity.this);
                            type.setText(detail.optString("game_type"));
                            type.setTextColor(0xFF7390A6);
                            type.setPadding(0,dp(8),0,0);

                            text.addView(type);

                            // optJSONArray returns null when the field is not a real array, for
                            // example when it is a string, so the fallback below handles that
                            // case.
                            JSONArray shots=detail.optJSONArray("screenshots");

                            // screenshots may come as a JSON string or as newline-separated URLs
                            if(shots == null){
                                shots = new JSONArray();
                                String raw = detail.optString("screenshots", "").trim();

                                try{
                                    shots = new JSONArray(raw);
                                }
                                catch(Exception e){
                                    for(String value : raw.split("[\\r\\n]+")){
                                        value = value.trim();
                                        if(valid(value)){
                                            shots.put(value);
                                        }
                                    }
                                }
                            }

                            // shots cannot be null at this point; an empty array skips both the
                            // heading and the row.
                            if(shots!=null && shots.length()>0){
                                text("游戏截图",18);

                                HorizontalScrollView scrollView =
                                        new HorizontalScrollView(GameCatalogDetailActivity.this);
                                scrollView.setHorizontalScrollBarEnabled(false);

                                LinearLayout shotLayout=new LinearLayout(GameCatalogDetailActivity.this);
                                scrollView.addView(shotLayout);
                                content.addView(scrollView);

                                for(int i=0;i<shots.length();i++){

                                    // Each entry is checked again here, because arrays that parsed
                                    // as JSON skip the line filter above.
                                    String u=shots.optString(i);

                                    if(valid(u)){

                                        ImageView img=new ImageView(GameCatalogDetailActivity.this);

                                        // adjustViewBounds lets each screenshot's height follow
                                        // its own aspect ratio.
                                        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(dp(170),LinearLayout.LayoutParams.WRAP_CONTENT);

                                        lp.setMargins(0,0,dp(10),0);

                                        img.setAdjustViewBounds(true);
                                        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        shotLayout.setGravity(Gravity.TOP);

                                        shotLayout.addView(img,lp);

                                        Glide.with(GameCatalogDetailActivity.this)
                                                .load(u)
                                                .fitCenter()
                                                .into(img);

                                        // Each click listener captures its own URL u, so a tap
                                        // opens that screenshot and not the last one in the loop.
                                        img.setOnClickListener(v -> showScreenshot(u));
                                    }
                                }
                            }

                            // section() skips empty or blank bodies, so a missing field adds no
                            // card.
                            section("版本福利",detail.optString("version_benefits"));
                            section("详细介绍",detail.optString("description"));
                            section("安装说明",detail.optString("install_guide"));

                            String url=detail.optString("download_url");

                            // Only an http(s) URL enables the button. The listener below is
                            // attached either way, but a disabled button delivers no clicks.
                            download.setEnabled(valid(url));

                            // The URL opens inside WebActivity through a WebBean extra. Any
                            // exception while building or starting the intent shows a toast
                            // instead.
                            download.setOnClickListener(v -> {
                                try{
                                    WebBean webBean=new WebBean();
                                    webBean.setHttp(url);
                                    webBean.setTitle("下载游戏");
                                    Intent downloadIntent = new Intent(GameCatalogDetailActivity.this, WebActivity.class);
                                    downloadIntent.putExtra(Constant.ACTION_WEB_KEY,webBean);
                                    startActivity(downloadIntent);
                                }
                                catch(Exception e){
                                    Toast.makeText(GameCatalogDetailActivity.this,"无法打开下载地址",Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                        catch(Exception e){
                            // Any parse error or missing required field lands here, replacing the
                            // partly built content with the retry prompt.
                            fail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (isFinishing() || isDestroyed()){
                            return;
                        }
                        // Network and HTTP errors take the same retry path, unless the activity is
                        // already closing.
                        fail();
                    }
                });
    }

    /**
     * Shows one screenshot in a full-screen black dialog, scaled to fit, with a close label in the
     * top-end corner.
     */
    private void showScreenshot(String url) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);

        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(image, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(this);
        close.setText("×  关闭");
        close.setTextColor(Color.WHITE);
        close.setTextSize(18);
        close.setPadding(dp(20), dp(20), dp(20), dp(20));
        layout.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        close.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(layout);
        dialog.show();
        // Set after show() so the window really takes the full screen.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        Glide.with(this)
                .load(url)
                .fitCenter()
                .into(image);
        // Clearing the Glide request on dismiss stops a load that is still running from landing in
        // the discarded view.
        dialog.setOnDismissListener(d -> Glide.with(this).clear(image));
    }

    /**
     * When videoUrl is not http(s), the method falls back to the banner at 200dp; image() adds
     * nothing if the banner URL is invalid too. Otherwise it stacks a VideoView, a cover image and
     * a sound toggle in one 220dp frame.
     */
    private void videoCover(String videoUrl,String cover){

        if(!valid(videoUrl)){
            image(cover,200);
            return;
        }

        FrameLayout frame=new FrameLayout(this);

        content.addView(frame,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dp(220)));

        VideoView video=new VideoView(this);
        activePlayer=video;

        frame.addView(video,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

        ImageView coverView=new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Added after the video so the cover draws on top of it until onPrepared hides it.
        frame.addView(coverView,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

        if(valid(cover)){
            Glide.with(this)
                    .load(cover)
                    .into(coverView);
        }

        MediaController controller=new MediaController(this);
        controller.setAnchorView(video);
        video.setMediaController(controller);

        TextView sound=new TextView(this);
        sound.setText("♪ 开启声音");
        sound.setTextColor(Color.WHITE);
        sound.setTextSize(14);
        sound.setPadding(dp(12), dp(8), dp(12), dp(8));
        sound.setBackground(round(0xAA182438));

        FrameLayout.LayoutParams soundLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        soundLp.setMargins(dp(8), dp(8), dp(8), 0);
        frame.addView(sound, soundLp);
        // Disabled until onPrepared provides a MediaPlayer whose volume can be changed.
        sound.setEnabled(false);
        sound.setOnClickListener(v -> {
            if (preparedPlayer == null) {
                return;
            }
            // Example: on the first tap videoMuted goes from true to false, both channels are set
            // to 1f, and the label switches to the mute text.
            videoMuted = !videoMuted;
            preparedPlayer.setVolume(videoMuted ? 0f : 1f, videoMuted ? 0f : 1f);
            sound.setText(videoMuted ? "♪ 开启声音" : "♪ 关闭声音");
        });

        // Runs on every preparation, including when the surface comes back after onStop. It stores
        // the new player, reapplies the mute state, turns on looping, seeks to the saved position
        // when that is above 0, then hides the cover and starts playback.
        video.setOnPreparedListener(mediaPlayer -> {
            preparedPlayer = mediaPlayer;
            sound.setEnabled(true);
            mediaPlayer.setVolume(videoMuted ? 0f : 1f, videoMuted ? 0f : 1f);
            mediaPlayer.setLooping(true);
            if (playbackPosition > 0) {
                video.seekTo(playbackPosition);
            }
            coverView.setVisibility(View.GONE);
            video.start();
        });

        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own. The cover is brought back over the failed video.
        video.setOnErrorListener((mediaPlayer,what,extra)->{
            coverView.setVisibility(View.VISIBLE);
            Toast.makeText(
                    GameCatalogDetailActivity.this,
                    "视频加载失败",
                    Toast.LENGTH_SHORT).show();
            return true;
        });

        // The listeners are registered first because setting the URI begins preparing the video,
        // which ends in the onPrepared or onError callbacks above.
        video.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    protected void onPause() {
        if (activePlayer != null) {
            // The position is read before pausing, so a later onPrepared can seek back to it if
            // the player has to be recreated.
            playbackPosition = activePlayer.getCurrentPosition();
            activePlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // VideoView releases its media player when its surface goes; onPrepared supplies the next
        // one.
        preparedPlayer = null;
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activePlayer != null) {
            // Starts the VideoView again on return; if it has to re-prepare, onPrepared also calls
            // start after seeking.
            activePlayer.start();
        }
    }

    /**
     * Replaces all content with the status view and sets up a retry that fires once. The listener
     * is cleared before fetch, so repeated taps do not start parallel requests.
     */
    private void fail(){

        content.removeAllViews();

        status.setText("加载失败，点击重试");

        content.addView(status);

        status.setOnClickListener(v->{
            status.setOnClickListener(null);
            fetch();
        });
    }

    private boolean valid(String u){
        return u!=null
                &&(u.startsWith("http://")
                ||u.startsWith("https://"));
    }

    /**
     * Converts dp to pixels and truncates toward zero; for example, 16 at density 2.75 gives 44.
     */
    private int dp(int v){
        return (int)(v*getResources().getDisplayMetrics().density);
    }

    /**
     * Adds a full-width image of fixed height dp(h), scaled to fit inside that height. URLs that
     * are not http(s) add nothing.
     */
    private void image(String url,int h){

        if(!valid(url)){
            return;
        }

        ImageView img=new ImageView(this);
        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);

        content.addView(img,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dp(h)));

        Glide.with(this).load(url).into(img);
    }

    /**
     * The top and bottom padding of 12 is in raw pixels, not passed through dp().
     */
    private void text(String s,int size){

        TextView t=new TextView(this);

        t.setText(s);
        t.setTextSize(size);
        t.setPadding(0,12,0,12);

        content.addView(t);
    }

    /**
     * Returns a new drawable on each call, with the given fill and a 16dp corner radius, so each
     * view gets its own background object.
     */
    private GradientDrawable round(int c){

        GradientDrawable d=new GradientDrawable();

        d.setColor(c);
        d.setCornerRadius(dp(16));

        return d;
    }

    /**
     * Adds a white card with a bold title and the body text, with a margin above it. Bodies longer
     * than 120 characters start capped at 6 lines and get a toggle; shorter bodies show in full.
     */
    private void section(String title, String body) {

        if (body == null || body.trim().isEmpty()) {
            return;
        }

        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(16), dp(14), dp(16), dp(14));
        box.setBackground(round(0xFFFFFFFF));

        LinearLayout.LayoutParams p =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        p.setMargins(0, dp(12), 0, 0);

        content.addView(box, p);

        TextView t = new TextView(this);
        t.setText(title);
        t.setTextSize(18);
        t.setTextColor(0xFF182438);
        t.setTypeface(null, Typeface.BOLD);

        box.addView(t);

        TextView b = new TextView(this);
        b.setText(body);
        b.setTextColor(0xFF637086);
        b.setTextSize(14);
        b.setLineSpacing(dp(5),1);
        b.setPadding(0, dp(12), 0, 0);
        b.setMaxLines(6);

        box.addView(b);

        if (body.length() > 120) {

            TextView expand = new TextView(this);
            expand.setText("展开全部  +");
            expand.setTextColor(0xFF27A7FA);
            expand.setPadding(0, dp(12), 0, 0);

            box.addView(expand);

            expand.setOnClickListener(v -> {

                // The current state is read back from the view itself. Above 6 lines means
                // expanded, so a tap restores 6, and otherwise it lifts the cap to
                // Integer.MAX_VALUE.
                boolean expanded = b.getMaxLines() > 6;

                b.setMaxLines(expanded ? 6 : Integer.MAX_VALUE);

                expand.setText(
                        expanded ? "展开全部  +" : "收起  -");
            });

        } else {
            b.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    protected void onDestroy() {
        if (activePlayer != null) {
            // Stops and releases the video; cancelTag then drops any pending detail request, so
            // its callbacks do not run against this destroyed screen.
            activePlayer.stopPlayback();
        }
        OkGo.getInstance().cancelTag(tag);
        super.onDestroy();
    }
}
