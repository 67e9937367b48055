/*
 * Tests MemberActivationActivity in two ways. The parse tests call its static parse directly and
 * check which cards come out of pasted text, and which inputs are refused with
 * IllegalArgumentException. The activation tests save accounts for three sites into the app
 * database and start the screen with Robolectric. They log in through UserViewModel, start the
 * ActivationModel on parsed cards, and then read the log text and the per-site membership map that
 * the run leaves.
 */
package com.brivavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.lifecycle.ViewModelProvider;

import com.brivavia.AppTest;
import com.brivavia.constant.Constant;
import com.brivavia.viewmodel.UserViewModel;
import com.kongzue.dbv3.DB;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ActivationTest extends AppTest {

    @Test
    public void parseReadsSitesAndCardsAndDropsDuplicates() {
        List<MemberActivationActivity.Card> cards = MemberActivationActivity.parse(
                "传奇站激活码：ABC123\n\nXYZ7890 极致站\nabc123def ABC123\nusername ZZZ999");
        // The text holds ABC123 twice plus the word "username", but only four cards come out, in
        // input order: the second ABC123 and "username" yield none.
        assertEquals(4, cards.size());
        assertEquals("传奇站", cards.get(0).site);
        assertEquals("ABC123", cards.get(0).value);
        assertEquals("极致站", cards.get(1).site);
        assertNull(cards.get(2).site);
        assertEquals("abc123def", cards.get(2).value);
        assertEquals("ZZZ999", cards.get(3).value);
        // A 64-character code comes back whole, so length alone does not cut or refuse it.
        assertEquals(64, MemberActivationActivity.parse("A".repeat(64)).get(0).value.length());
    }

    @Test
    public void parseRefusesUnsupportedAndUnrecognisedLines() {
        // Each input must throw. It has an unknown site name, a bare "精品", a five-character code
        // (six are accepted above), or a line of prose after a valid code.
        for (String input : new String[]{"至尊站 ABC1234", "精品 ABC1234", "ABC12", "ABC123\n卡密在这里"}) {
            try {
                MemberActivationActivity.parse(input);
                fail(input);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /** The activation model of a started activation screen, with the sites of the backend stand-in. */
    private MemberActivationActivity.ActivationModel model(String cq, String jz, String xy) {
        // An empty username also gets an empty password, which is how a site is left without a
        // saved account.
        DB.getTable(Constant.DBNAME).add(row("传奇站", "cq", cq, cq.isEmpty() ? "" : "cqpass01"));
        DB.getTable(Constant.DBNAME).add(row("极致站", "jz", jz, jz.isEmpty() ? "" : "jzpass01"));
        DB.getTable(Constant.DBNAME).add(row("稀有站", "xy", xy, xy.isEmpty() ? "" : "xypass01"));
        MemberActivationActivity activity = Robolectric.buildActivity(MemberActivationActivity.class).setup().get();
        // Logging in to every platform first gives the sites sessions before any card is tried.
        new ViewModelProvider(activity).get(UserViewModel.class).autoLoginPlatforms();
        settle();
        return new ViewModelProvider(activity).get(MemberActivationActivity.ActivationModel.class);
    }

    private static String run(MemberActivationActivity.ActivationModel model, String input) {
        model.start(MemberActivationActivity.parse(input));
        // Waits until the model is idle and no site still shows the pending "查询中..." state, so the
        // returned log is final.
        waitFor(() -> !model.busy.getValue() && !model.membership.getValue().containsValue("查询中..."));
        return model.text.getValue();
    }

    @Test
    public void cardWithoutSiteMovesOnUntilASiteHasIt() {
        // A card with no site is tried on each site in turn. The first two answer 卡密不存在 and the
        // third redeems it, raising only that site's level.
        MemberActivationActivity.ActivationModel model = model("cquser01", "jzuser01", "xyuser01");
        String log = run(model, "XYVIP2026C1");
        assertTrue(log.contains("传奇站：卡密不存在"));
        assertTrue(log.contains("极致站：卡密不存在"));
        assertTrue(log.contains("稀有站：success"));
        assertEquals("黄金会员", model.membership.getValue().get("稀有站"));
        assertEquals("普通会员", model.membership.getValue().get("传奇站"));
    }

    @Test
    public void usedCardStopsAtItsSite() {
        MemberActivationActivity.ActivationModel model = model("cquser01", "jzuser01", "xyuser01");
        String log = run(model, "CQUSED00001");
        assertTrue(log.contains("传奇站：该卡密已使用"));
        // A used-card answer ends the run at that site, so 极致站 never gets a log entry.
        assertFalse(log.contains("极致站 /"));
    }

    @Test
    public void siteWithoutAccountIsSkippedAndSiteWithoutLoginIsReported() {
        // cqnobody fails to log in, so 传奇站 answers 请先登录. 极致站 has no saved account and is reported
        // and skipped.
        MemberActivationActivity.ActivationModel model = model("cqnobody", "", "xyuser01");
        String log = run(model, "XYVIP2026C1");
        assertTrue(log.contains("传奇站：请先登录对应账号"));
        assertTrue(log.contains("站点未保存账号：极致站"));
        assertTrue(log.contains("稀有站：success"));
        assertEquals("请先登录", model.membership.getValue().get("传奇站"));
    }
}
