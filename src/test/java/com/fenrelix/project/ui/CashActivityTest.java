package com.fenrelix.project.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrelix.project.R;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.model.MainEventBean;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.risk.util.RiskDeviceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.http.HttpManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CashActivityTest extends ServerTestBase {

    private final List<RefreshUIEvent> jumps = new ArrayList<>();

    @Subscribe
    public void onJump(RefreshUIEvent event) {
        jumps.add(event);
    }

    private static int serverCoins() {
        return HttpManager.getServiceApi().getAccountInfo().blockingFirst().data.coinAmount;
    }

    /** Opens the screen for a user holding the given coins, once tier 1 (0.3元 = 3000 coins) is selected. */
    private static CashActivity openWithCoins(int coins) {
        server.credit(RiskDeviceUtil.getDeviceID(), coins);
        CashActivity activity = Robolectric.buildActivity(CashActivity.class).setup().get();
        idleUntil(() -> "3000".contentEquals(((TextView) activity.findViewById(R.id.need_hint_num_tv)).getText())
                && ("" + coins).contentEquals(((TextView) activity.findViewById(R.id.mine_gold_tv)).getText()));
        return activity;
    }

    @Test
    public void withdrawalWithEnoughCoinsLowersServerBalance() {
        CashActivity activity = openWithCoins(5000);
        assertEquals("0.3元", ((TextView) activity.findViewById(R.id.welfare_cash_tv_1)).getText().toString());

        activity.findViewById(R.id.cash_tv).performClick();

        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提现成功", ((TextView) dialog.findViewById(com.wlj.jbb.R.id.title)).getText().toString());
        assertEquals(2000, serverCoins());
    }

    @Test
    public void withdrawalWithoutEnoughCoinsJumpsToEarnTabInstead() {
        CashActivity activity = openWithCoins(1000);
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.cash_tv).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, jumps.size());
        assertEquals(RefreshUIEvent.JUMP_HOME_PAGE, jumps.get(0).getCode());
        assertEquals(2, ((MainEventBean) jumps.get(0).getObject()).mainTabIndex);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(HttpManager.getServiceApi().queryWithdrawalLog().blockingFirst().data.isEmpty());
        assertEquals(1000, serverCoins());
    }

    @Test
    public void serverRefusalShowsItsMessage() {
        CashActivity activity = openWithCoins(9000);
        // Tier 1 is used up elsewhere after the screen loaded its config.
        withdrawOnServer("0.3");

        activity.findViewById(R.id.cash_tv).performClick();

        idleUntil(() -> "今日该档位提现次数已用完".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyShowsTheWithdrawalJustMade() {
        CashActivity activity = openWithCoins(5000);
        withdrawOnServer("0.3");

        activity.findViewById(R.id.cash_his_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        CashHisListActivity his = Robolectric.buildActivity(CashHisListActivity.class, next).setup().get();

        ListView list = his.findViewById(R.id.his_list);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("提现    -3000"));
    }

    private static void withdrawOnServer(String amount) {
        Map<String, String> body = new HashMap<>();
        body.put("withdrawalType", "0");
        body.put("amount", amount);
        assertEquals(200, HttpManager.getServiceApi().withdrawalAmount(HttpManager.getRequestBody(new HashMap<>(body))).blockingFirst().code);
    }
}
