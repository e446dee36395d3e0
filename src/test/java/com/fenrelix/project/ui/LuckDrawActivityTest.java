/*
 * Tests the lucky draw screen against the stub server, both with the screen open and after it is
 * gone. A test credits 0 coins, opens the screen and waits until the draw button is enabled and
 * the info text shows "0/5", then taps draw. The first test finds the server record for the draw
 * in the coin, coupon or phone fragment ledger and checks that the dialog's amount and balance
 * match it. The second destroys the screen right after the tap and checks that no dialog appears.
 * Both wait until the server's task list counts one free draw.
 */
package com.fenrelix.project.ui;

import android.app.Dialog;
import android.widget.TextView;

import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskBean;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.CashCouponRecordBean;
import com.fenrelix.project.risk.util.RiskDeviceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import base.http.HttpManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LuckDrawActivityTest extends ServerTestBase {

    @Test
    public void aDrawShowsTheRewardTheServerGave() {
        // A credit of 0 keeps the coin balance at 0 before the draw.
        server.credit(RiskDeviceUtil.getDeviceID(), 0);
        LuckDrawActivity activity = Robolectric.buildActivity(LuckDrawActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.luck_info_tv);
        idleUntil(() -> activity.findViewById(R.id.luck_draw_tv).isEnabled() && info.getText().toString().contains("0/5"));

        activity.findViewById(R.id.luck_draw_tv).performClick();

        // The dialog appears only once the draw reply arrives, so the test waits for it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server's ledgers by reward type: 1 coins, 2 coupons, 3 phone fragments.
        List<List<CashCouponRecordBean>> ledgers = Arrays.asList(HttpManager.getMineServiceApi().getCoinLog().blockingFirst().data,
                HttpManager.getMineServiceApi().getWithdrawalLog().blockingFirst().data,
                HttpManager.getMineServiceApi().getPhoneLog().blockingFirst().data);
        CashCouponRecordBean draw = null;
        int type = 0;
        // Each ledger is scanned for records with sourceType 9; type is the ledger index plus one,
        // and the last match wins. If nothing matches, draw stays null and the next assertion
        // fails on it.
        for (int i = 0; i < ledgers.size(); i++) {
            for (CashCouponRecordBean bean : ledgers.get(i)) {
                if (bean.sourceType == 9) {
                    draw = bean;
                    type = i + 1;
                }
            }
        }
        // The dialog's number is the record's amount string as it is.
        assertEquals(draw.amount, ((TextView) dialog.findViewById(com.wlj.jbb.R.id.dlg_num)).getText().toString());
        // and the balance from the account the dialog fetched
        AccountInfoBean account = HttpManager.getServiceApi().getAccountInfo().blockingFirst().data;
        String balance = ((TextView) dialog.findViewById(com.wlj.jbb.R.id.dlg_tv_2)).getText().toString();
        // Only coins and coupons have a balance check; phone fragments (type 3) have none.
        if (type == 1) {
            // The coin balance is followed by "金币≈" and a cash estimate, so only the prefix is
            // compared.
            assertTrue(balance.startsWith(account.coinAmount + "金币≈"));
        } else if (type == 2) {
            assertEquals(account.withdrawalAmount + "提现券", balance);
        }
        // The free draw was reported as task 11 (免费抽奖).
        idleUntil(() -> freeDrawsReported() == 1);
    }

    @Test
    public void aDrawAnsweredAfterTheScreenIsLeftShowsNoDialog() {
        server.credit(RiskDeviceUtil.getDeviceID(), 0);
        ActivityController<LuckDrawActivity> controller = Robolectric.buildActivity(LuckDrawActivity.class).setup();
        LuckDrawActivity activity = controller.get();
        TextView info = activity.findViewById(R.id.luck_info_tv);
        idleUntil(() -> activity.findViewById(R.id.luck_draw_tv).isEnabled() && info.getText().toString().contains("0/5"));

        activity.findViewById(R.id.luck_draw_tv).performClick();
        // The screen is finished and destroyed right after the tap, so the draw reply can only
        // arrive after it is gone.
        activity.finish();
        controller.pause().stop().destroy();

        // the draw and then the account request answer after the screen is gone
        idleUntil(() -> freeDrawsReported() == 1);
        // After the draw is recorded, the looper keeps running for 2 more seconds of wall time so
        // that a late account reply has a chance to run.
        long until = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > until);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static int freeDrawsReported() {
        // Returns the completed count of the first task of type 11, or -1 when the list has none,
        // so idleUntil keeps waiting.
        for (EarnTaskBean task : HttpManager.getMineServiceApi().getTaskList("", "03230").blockingFirst().data) {
            if (task.getTaskType() == 11) {
                return task.getCompleteTaskNum();
            }
        }
        return -1;
    }
}
