/*
 * Lets the user paste redemption codes, confirm them and redeem each on the saved sites that have
 * a redeem endpoint, while showing each site's membership status. parse turns the pasted text into
 * deduplicated cards, each with an optional site. The activity confirms them in a dialog and hands
 * them to ActivationModel.start. The model then walks the cards one request at a time: next picks
 * the site, checks that the saved account is logged in, and redeem posts the code. The reply
 * decides whether the card is finished or the next site is tried through skipSite. The cursor, log
 * and per-site states live in the ViewModel and reach the views through LiveData.
 */
package com.brivavia.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivavia.constant.Constant;
import com.kongzue.dbv3.DB;
import com.kongzue.dbv3.data.DBData;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class MemberActivationActivity extends AppCompatActivity {
    private ActivationModel model;
    private EditText input;
    private Button activate;
    private TextView results;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The ViewModel survives configuration changes, so a running batch and its log keep going
        // when the activity is recreated.
        model = new ViewModelProvider(this).get(ActivationModel.class);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 32, 24, 20);
        root.setBackgroundColor(0xFFF5F6FA);

        Button back = new Button(this);
        back.setText("‹ 会员激活");
        back.setOnClickListener(v -> finish());
        root.addView(back);

        TextView intro = new TextView(this);
        intro.setText("粘贴卡密（每行一张，可带站名）。仅支持传奇、极致、稀有三站。\n有站名时仅提交对应站；无站名时逐站尝试。成功即停，超时或结果待确认时继续后续尝试，本批不重复提交同一卡密到同一站。");
        root.addView(intro);

        input = new EditText(this);
        input.setMinLines(4);
        input.setGravity(Gravity.TOP);
        input.setHint("传奇站激活码：...\n...");
        root.addView(input);

        activate = new Button(this);
        activate.setText("识别并激活");
        root.addView(activate);

        Button refresh = new Button(this);
        refresh.setText("刷新各站状态");
        root.addView(refresh);

        ScrollView scroll = new ScrollView(this);
        results = new TextView(this);
        results.setTextIsSelectable(true);
        results.setTextSize(15);
        scroll.addView(results);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The results text and the enabled state of the buttons are driven only by the model's
        // LiveData, so they are restored after recreation without extra code.
        model.text.observe(this, results::setText);
        model.busy.observe(this, busy -> {
            activate.setEnabled(!busy);
            input.setEnabled(!busy);
            refresh.setEnabled(!busy);
        });

        activate.setOnClickListener(v -> {
            try {
                List<Card> cards = parse(input.getText().toString());
                if (cards.isEmpty()) throw new IllegalArgumentException("未识别到卡密");
                StringBuilder message = new StringBuilder();
                for (Card card : cards) message.append(card.site == null ? "逐站尝试" : card.site).append("  ").append(mask(card.value)).append('\n');
                message.append('\n').append(model.accounts());
                // The dialog lists each masked code with its target and the account saved for
                // every site, and the batch starts only when the user confirms.
                new AlertDialog.Builder(this).setTitle("确认卡密与绑定账号").setMessage(message).setNegativeButton("取消", null).setPositiveButton("确认激活", (dialog, which) -> model.start(cards)).show();
            } catch (Exception error) {
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        refresh.setOnClickListener(v -> model.refresh());
        // The statuses are fetched only on first creation; after recreation the retained model
        // already holds them.
        if (state == null) model.refresh();
    }

    /**
     * Keeps the first and last three characters, so "ABCDEFGH" becomes "ABC***FGH"; a code of six
     * characters or fewer shows only "***".
     */
    static String mask(String value) {
        return value.length() > 6 ? value.substring(0, 3) + "***" + value.substring(value.length() - 3) : "***";
    }

    static class Card {
        String site, value;
        Card(String site, String value) { this.site = site; this.value = value; }
    }

    /**
     * Throws on the first line that names an unsupported site or has text but no usable code, so
     * the whole paste is rejected rather than partly run.
     */
    static List<Card> parse(String raw) {
        List<Card> cards = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String line : raw.split("\\r?\\n")) {
            String site = null;
            // If a line names several sites, the last one in this array wins; a line naming none
            // gives a card tried on every site.
            for (String name : new String[]{"传奇站", "极致站", "稀有站"}) if (line.contains(name)) site = name;
            // 至尊、精品暂未接入，含这些字样的行直接拒绝。
            if (line.contains("至尊") || line.contains("精品")) {
                throw new IllegalArgumentException("至尊、精品暂未接入，请移除对应行");
            }
            // Chinese labels and punctuation fall outside the class, so "传奇站激活码：ABC123XYZ" yields
            // just "ABC123XYZ"; runs shorter than six characters are ignored.
            Matcher matcher = Pattern.compile("[A-Za-z0-9]{6,64}").matcher(line);
            int count = 0;
            while (matcher.find()) {
                String value = matcher.group();
                if (value.equalsIgnoreCase("username") || value.equalsIgnoreCase("password")) continue;
                count++;
                // A repeated code is dropped across the whole paste and keeps the site of its
                // first line, but it still counts toward the line being recognised.
                if (seen.add(value)) cards.add(new Card(site, value));
            }
            if (!line.trim().isEmpty() && count == 0) {
                throw new IllegalArgumentException("存在无法识别的行，请检查卡密");
            }
        }
        return cards;
    }

    /**
     * Holds the batch cursor (cardIndex into cards, siteIndex into sites) and advances it only
     * from request callbacks, so at most one redeem request is in flight.
     */
    public static class ActivationModel extends ViewModel {
        /**
         * Filled by readSites with only the sites that path() maps to an endpoint, in table order;
         * siteIndex indexes this list.
         */
        private final List<DBData> sites = new ArrayList<>();
        /**
         * Maps a site name to its status text, in insertion order, and show renders these entries
         * above the log.
         */
        private final Map<String, String> states = new LinkedHashMap<>();
        private final StringBuilder log = new StringBuilder();
        private List<Card> cards;
        /**
         * Each refresh bumps statusGeneration, and a status callback carrying an older number is
         * discarded.
         */
        private int cardIndex, siteIndex, statusGeneration;
        public final MutableLiveData<Map<String, String>> membership = new MutableLiveData<>();
        public final MutableLiveData<String> text = new MutableLiveData<>("");
        public final MutableLiveData<Boolean> busy = new MutableLiveData<>(false);
        /**
         * Set in onCleared so that callbacks arriving after the screen is gone change nothing.
         */
        private boolean cleared;
        private final Object tag = new Object();

        /**
         * Called before each batch and each refresh, so edits to the site table apply from the
         * next run.
         */
        private void readSites() {
            sites.clear();
            for (DBData site : DB.getTable(Constant.DBNAME).find()) {
                // 只保留有兑换接口的站点。
                if (path(site.getString("name")) != null) sites.add(site);
            }
        }

        static String path(String site) {
            // 各站的卡密兑换接口；不支持的站点返回 null。
            if ("极致站".equals(site)) return "/pay/cdks";
            if ("传奇站".equals(site) || "稀有站".equals(site)) return "/pay/cdk";
            return null;
        }

        /**
         * Strips every trailing slash so appending paths never gives a double slash: a URL ending
         * in "//" loses both.
         */
        private String base(DBData site) {
            return site.getString("url").replaceAll("/+$", "");
        }

        /**
         * Rereads the table so the confirmation lists exactly the sites the batch will use.
         */
        public String accounts() {
            readSites();
            StringBuilder result = new StringBuilder();
            for (DBData site : sites) result.append(site.getString("name")).append("：").append(site.getString("username")).append('\n');
            return result.toString();
        }

        /**
         * Rebuilds the whole output each time, statuses first and then the batch log, and also
         * posts a copy of the states.
         */
        private void show() {
            StringBuilder output = new StringBuilder();
            for (Map.Entry<String, String> entry : states.entrySet()) output.append(entry.getKey()).append("    ").append(entry.getValue()).append("\n\n");
            output.append(log);
            text.setValue(output.toString());
            membership.setValue(new LinkedHashMap<>(states));
        }

        public void refresh() {
            // Ignored while a batch runs; next clears busy before calling this at the end of a
            // batch.
            if (Boolean.TRUE.equals(busy.getValue())) return;
            statusGeneration++;
            states.clear();
            readSites();
            // Walks the raw table rather than sites, so sites without an endpoint still get a
            // line; the one name without an endpoint that is still queried is handled here.
            for (DBData site : DB.getTable(Constant.DBNAME).find()) {
                // 精品站没有兑换接口，但仍查询会员状态。
                if (path(site.getString("name")) != null || "精品站".equals(site.getString("name"))) status(site);
                else states.put(site.getString("name"), "会员查询接口未接入");
            }
            show();
        }

        private void status(DBData site) {
            // Captured per request, because a later refresh may start before this response
            // arrives.
            int requestGeneration = statusGeneration;
            String username = site.getString("username");
            String siteName = site.getString("name");
            states.put(siteName, "查询中...");
            // The no-cache header and the timestamp parameter make each query fetch a fresh page.
            OkGo.<String>get(base(site) + ("精品站".equals(siteName) ? "/user/" : "/user/user.html")).tag(tag)
                    .headers("Cache-Control", "no-cache")
                    .params("_status_time", String.valueOf(System.currentTimeMillis()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            // 忽略页面关闭后或已被新一轮刷新取代的结果。
                            if (cleared || requestGeneration != statusGeneration) return;
                            Document page = Jsoup.parse(response.body());
                            Element level = page.selectFirst(".member-btn");
                            // 登录状态依据“当前配置账号”和“页面已无登录表单”共同确认。
                            String pageText = page.text();
                            // String.contains throws on null, so a missing username is swapped for
                            // a placeholder token before the login test.
                            String currentAccount = username == null ? "__no_user__" : username;
                            // Matches text such as "单款卡剩余：3张", which is the last fallback when no
                            // membership element is found.
                            Matcher remaining = Pattern.compile("单款卡剩余[：:]?\\s*\\d+\\s*张").matcher(pageText);
                            // 依次尝试各站的会员信息元素，最后退回到单款卡剩余数量。
                            String value = pageText.contains(currentAccount)
                                    && page.selectFirst("input[type=password]") == null
                                    ? (level != null) ? level.text()
                                    : page.selectFirst(".van-cell:contains(会员等级) .van-cell__value") != null ? page.selectFirst(".van-cell:contains(会员等级) .van-cell__value").text()
                                    : page.selectFirst("a[href=/pay/deposit.html]") != null ? page.selectFirst("a[href=/pay/deposit.html]").text()
                                    : remaining.find() ? remaining.group()
                                    : "站点未提供可识别会员信息"
                                    : "请先登录";
                            // 极致站额外显示稀有币余额。
                            if ("极致站".equals(siteName) && !"请先登录".equals(value)) {
                                // Looks for the asset block whose name is exactly that label and
                                // appends its number.
                                Element points = page.selectFirst(".asset-item:has(.asset-name:matchesOwn(^稀有币$)) .asset-num");
                                if (points != null) value += " / 稀有币：" + points.text();
                            }
                            states.put(siteName, value);
                            show();
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            if (cleared || requestGeneration != statusGeneration) return;
                            states.put(siteName, "状态查询失败");
                            show();
                        }
                    });
        }

        /**
         * Ignored while busy, so a second confirmation cannot start an overlapping batch.
         */
        public void start(List<Card> values) {
            if (Boolean.TRUE.equals(busy.getValue())) return;
            readSites();
            cards = values;
            cardIndex = 0;
            siteIndex = 0;
            log.setLength(0);
            busy.setValue(true);
            // Clears the log and resets both indexes before starting, so each batch's output
            // stands alone.
            next();
        }

        private void next() {
            if (cleared) return;
            // busy is cleared before refresh is called, because refresh returns early while busy
            // is true.
            if (cardIndex >= cards.size()) { busy.setValue(false); show(); refresh(); return; }
            Card card = cards.get(cardIndex);
            while (siteIndex < sites.size() && card.site != null && !card.site.equals(sites.get(siteIndex).getString("name"))) siteIndex++;
            // Example: a card for the third of three sites reaches index 2, fails, and skipSite
            // raises the index to 3, so the card ends here and the next card starts at site 0.
            if (siteIndex >= sites.size()) { log.append(mask(card.value)).append("：本卡尝试完成，未收到成功确认\n"); cardIndex++; siteIndex = 0; next(); return; }
            DBData site = sites.get(siteIndex);
            String siteName = site.getString("name");
            String expectedUser = site.getString("username");
            // A site with no saved account is skipped through skipSite(), not submitted.
            if (expectedUser == null || expectedUser.trim().isEmpty()) { skipSite("站点未保存账号：" + siteName); return; }
            log.append(siteName).append(" / ").append(mask(card.value)).append("：提交中\n");
            show();
            // 提交前先确认已登录到配置的账号。
            OkGo.<String>get(base(site) + "/user/user.html").tag(tag).execute(new StringCallback() {
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) { skipSite(siteName + "：登录状态无法确认"); }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    if (cleared) return;
                    Document document = Jsoup.parse(response.body());
                    // A password field on the page, or page text that does not contain the saved
                    // username, means the wrong account or none, so nothing is posted.
                    if (document.selectFirst("input[type=password]") != null || !document.text().contains(expectedUser)) {
                        skipSite(siteName + "：请先登录对应账号");
                        return;
                    }
                    redeem(site, card);
                }
            });
        }

        private void redeem(DBData site, Card card) {
            String siteName = site.getString("name");
            // retryCount(0) stops the client from resending the code, so a timed-out post is
            // logged as unconfirmed instead of being submitted twice.
            OkGo.<String>post(base(site) + path(siteName)).tag(tag).retryCount(0)
                    .params("type", "cdk")
                    .params("ka", card.value)
                    .execute(new StringCallback() {
                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    // A transport error leaves the outcome unknown, so the code is not resent to
                    // this site and the batch moves on.
                    skipSite(siteName + "：请求结果待确认，已跳过本次尝试");
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    if (cleared) return;
                    try {
                        // A missing "info" becomes an empty string, which falls through to the
                        // unknown-result branch.
                        String info = new JSONObject(response.body()).optString("info", "");
                        log.append(siteName).append("：").append(info).append('\n');
                        // "success" and "already activated/used" both finish the card and reset
                        // siteIndex, so no further site is tried; "card not found" tries the next
                        // site; anything else advances through skipSite().
                        if ("success".equals(info)) { states.put(siteName, "兑换成功，权益待刷新"); cardIndex++; siteIndex = 0; show(); }
                        else if (info.contains("已激活") || info.contains("已使用")) { cardIndex++; siteIndex = 0; show(); }
                        else if (info.contains("卡密不存在")) { siteIndex++; show(); }
                        else { skipSite(siteName + "：返回未知结果，继续后续任务"); return; }
                        // Reached only after the three recognised outcomes; skipSite calls next
                        // itself, which is why the unknown branch returns first.
                        next();
                    } catch (Exception error) {
                        skipSite(siteName + "：结果待确认，已跳过本次尝试");
                    }
                }
            });
        }

        /**
         * Logs the message, moves to the next site for the same card and continues, so one failing
         * site never blocks the rest.
         */
        private void skipSite(String message) {
            // Each step records one log line, advances siteIndex and re-enters next, so a card
            // with no site that fails everywhere is closed by next once the index passes the last
            // site.
            if (cleared) return;
            log.append(message).append('\n');
            siteIndex++;
            show();
            next();
        }

        /**
         * Cancelling every request tagged with this model's tag, together with the flag, keeps
         * late responses from touching a cleared model.
         */
        @Override protected void onCleared() { cleared = true; OkGo.getInstance().cancelTag(tag); super.onCleared(); }
    }
}
