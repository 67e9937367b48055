package com.brivavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brivavia.activity.MainActivity;
import com.brivavia.activity.MemberActivationActivity;
import com.brivavia.activity.PlatformActivity;
import com.brivavia.constant.Constant;
import com.kongzue.dbv3.DB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Walks from the main screen's fourth tab to the platform list and on to member activation.
 * openPlatforms() waits until the sync has written all three sites before opening the list.
 * saveAccount() enters a username and password through the row's dialog. Tests follow each row's
 * member status text from 请先登录 to 普通会员, and the activation test redeems a card code until the
 * level reads 黄金会员.
 */
public class PlatformTest extends AppTest {

    /** The platform list, opened from the recommend tab once the main screen has synced the sites. */
    private PlatformActivity openPlatforms() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is opened only after three rows exist, so it shows every site.
        waitFor(() -> DB.getTable(Constant.DBNAME).find().size() == 3);
        ((ViewGroup) main.findViewById(R.id.barview)).getChildAt(3).performClick();
        View recommend = main.getSupportFragmentManager().findFragmentByTag("f3").getView();
        text(recommend, "平台账号与会员").performClick();
        return next(PlatformActivity.class);
    }

    private static String status(PlatformActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // The holder at that row must be bound; otherwise findViewHolderForAdapterPosition returns
        // null and this throws.
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.memberStatus)).getText().toString();
    }

    private static void saveAccount(PlatformActivity activity, int row, String username, String password) {
        ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(row).itemView.performClick();
        // The newest dialog is the account dialog the row click just showed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etusername)).setText(username);
        ((EditText) dialog.findViewById(R.id.etpassword)).setText(password);
        // The positive button saves the account; settling lets the save and the login that follows
        // it start.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void platformsShowStatusAndSavingAnAccountLogsIn() {
        PlatformActivity activity = openPlatforms();
        waitFor(() -> status(activity, 0).equals("请先登录"));
        assertTrue(shows(activity.findViewById(R.id.mRecyclerView), "极致站"));
        saveAccount(activity, 0, "cquser01", "cqpass01");
        // Row 0 is 传奇站 in the synced order, and the username is written to the table right after
        // saving.
        assertEquals("cquser01", DB.getTable(Constant.DBNAME).find().get(0).getString("username"));
        waitFor(() -> status(activity, 0).equals("普通会员"));
        assertTrue(shows(activity.findViewById(R.id.mRecyclerView), "账号：cquser01"));
        // The activation entry is reachable once a platform is logged in, and opening it must
        // start MemberActivationActivity.
        activity.findViewById(R.id.memberActivation).performClick();
        next(MemberActivationActivity.class);
    }

    @Test
    public void activationRedeemsAFreshCardAndShowsTheNewLevel() {
        PlatformActivity platforms = openPlatforms();
        saveAccount(platforms, 0, "cquser01", "cqpass01");
        waitFor(() -> status(platforms, 0).equals("普通会员"));
        platforms.findViewById(R.id.memberActivation).performClick();
        MemberActivationActivity activation = next(MemberActivationActivity.class);
        View root = activation.getWindow().getDecorView();
        // The same text is put into each EditText on the screen: a site name, a colon and a card
        // code.
        for (android.widget.TextView view : texts(root))
            if (view instanceof EditText) view.setText("传奇站激活码：CQVIP2026A1");
        // 识别并激活 reads the site and code from that text and asks for confirmation in a dialog
        // before redeeming.
        text(root, "识别并激活").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Button ok = confirm.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.performClick();
        // After confirming, the screen reports the site's result and the new member level.
        waitFor(() -> shows(root, "传奇站：success") && shows(root, "黄金会员"));
    }
}
