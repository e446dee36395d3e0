/*
 * Tests the withdrawal screen against the stub server. openWithCoins credits the device, opens the
 * screen and waits until both the tier config (3000 coins for tier 1) and the balance are shown.
 * Tests then tap the cash button and check the server balance, the result dialog, the server's
 * refusal toast, the jump to the earn tab that is posted on EventBus, the history screen and the
 * network failure toast. The last test keeps the server down and hands the config beans over by
 * hand, to check the tiles before the account arrives.
 */
package com.fenrelix.project.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrelix.project.R;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.MainEventBean;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.model.WithdrawalConfigBean;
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

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<RefreshUIEvent> jumps = new ArrayList<>();

    /**
     * Default thread mode delivers on the posting thread, so a jump posted during a click is
     * recorded before performClick returns.
     */
    @Subscribe
    public void onJump(RefreshUIEvent event) {
        jumps.add(event);
    }

    private static int serverCoins() {
        return HttpManager.getServiceApi().getAccountInfo().blockingFirst().data.coinAmount;
    }

    /** Opens the screen for a user holding the given coins, once tier 1 (0.3元 = 3000 coins) is selected. */
    private static CashActivity openWithCoins(int coins) {
        // The balance is keyed by the same device id that the app sends.
        server.credit(RiskDeviceUtil.getDeviceID(), coins);
        CashActivity activity = Robolectric.buildActivity(CashActivity.class).setup().get();
        // contentEquals compares against the CharSequence directly; both texts are required
        // because config and account load separately.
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
        // 5000 minus the 3000 coins of tier 1 leaves 2000.
        assertEquals(2000, serverCoins());
    }

    @Test
    public void withdrawalWithoutEnoughCoinsJumpsToEarnTabInstead() {
        CashActivity activity = openWithCoins(1000);
        // Registered only around the click, and unregistered in finally, because the default bus
        // is shared across tests.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.cash_tv).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, jumps.size());
        assertEquals(RefreshUIEvent.JUMP_HOME_PAGE, jumps.get(0).getCode());
        assertEquals(2, ((MainEventBean) jumps.get(0).getObject()).mainTabIndex);
        // Lets any request queued by the click run before checking that the server recorded no
        // withdrawal.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(HttpManager.getServiceApi().queryWithdrawalLog().blockingFirst().data.isEmpty());
        // 1000 is below the 3000 needed, so the balance stays unchanged.
        assertEquals(1000, serverCoins());
    }

    @Test
    public void serverRefusalShowsItsMessage() {
        CashActivity activity = openWithCoins(9000);
        // Tier 1 is used up elsewhere after the screen loaded its config.
        withdrawOnServer("0.3");

        activity.findViewById(R.id.cash_tv).performClick();

        // The toast carries the refusal message from the server.
        idleUntil(() -> "今日该档位提现次数已用完".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyShowsTheWithdrawalJustMade() {
        CashActivity activity = openWithCoins(5000);
        // This records a 3000-coin withdrawal on the server for the history screen to list.
        withdrawOnServer("0.3");

        activity.findViewById(R.id.cash_his_tv).performClick();
        // Robolectric records the started intent without launching anything, so the history screen
        // is built from that intent by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        CashHisListActivity his = Robolectric.buildActivity(CashHisListActivity.class, next).setup().get();

        ListView list = his.findViewById(R.id.his_list);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        // The list item's toString() starts with the record type, spaces and the signed coin
        // amount.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("提现    -3000"));
    }

    @Test
    public void withdrawalWithTheServerUnreachableShowsTheNetworkMessage() {
        CashActivity activity = openWithCoins(5000);
        withServerDown(() -> {
            // The tap's request fails inside withServerDown, which gives the network toast.
            tap(activity, R.id.cash_tv);
            idleUntil(() -> "网络信号差，请刷新重试".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void tilesAndCashButtonWorkBeforeTheAccountArrives() {
        server.credit(RiskDeviceUtil.getDeviceID(), 5000);
        // Both beans are fetched while the server is still up, so they are real server data.
        GetGlobalOSBean global = HttpManager.getServiceApi().getGlobalOS().blockingFirst().data;
        WithdrawalConfigBean config = HttpManager.getServiceApi().withdrawalConfig("03230").blockingFirst().data;
        // The screen's own requests get no answer, so each bean arrives only when the test hands it over.
        withServerDown(() -> {
            CashActivity activity = Robolectric.buildActivity(CashActivity.class).setup().get();
            TextView cash = activity.findViewById(R.id.cash_tv);
            // Routine tile 1 is tapped before and after the withdrawal config is handed over, to
            // check it under both states; the account never arrives.
            activity.getGlobalOSSuccess(global);
            tap(activity, R.id.routine_cash_rl_1);
            activity.withdrawalConfigSuccess(config);
            tap(activity, R.id.routine_cash_rl_1);
            assertEquals("赚金币", cash.getText().toString());

            tap(activity, R.id.welfare_cash_rl_2);
            // Welfare tile 2 shows "0" in the start hint and switches the button to the coupon
            // label.
            assertEquals("0", ((TextView) activity.findViewById(R.id.top_hint_time_start)).getText().toString());
            assertEquals("赚提现券", cash.getText().toString());

            tap(activity, R.id.welfare_cash_rl_1);
            assertEquals("去赚金币", cash.getText().toString());
            // This is registered only around the tap, so only that tap's jump is counted; jumps is
            // still empty from the earlier taps.
            EventBus.getDefault().register(this);
            tap(activity, R.id.cash_tv);
            EventBus.getDefault().unregister(this);
            assertEquals(1, jumps.size());
            assertEquals(2, ((MainEventBean) jumps.get(0).getObject()).mainTabIndex);
        });
    }

    /** A tap, then the main looper runs, as between two taps of a user (ButterKnife drops a tap in the same frame). */
    private static void tap(CashActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the looper after each tap spaces the taps out, so the next tap is not dropped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void withdrawOnServer(String amount) {
        Map<String, String> body = new HashMap<>();
        body.put("withdrawalType", "0");
        body.put("amount", amount);
        // The map is copied into a new HashMap before it is encoded; 200 is the success code the
        // helper requires.
        assertEquals(200, HttpManager.getServiceApi().withdrawalAmount(HttpManager.getRequestBody(new HashMap<>(body))).blockingFirst().code);
    }
}
