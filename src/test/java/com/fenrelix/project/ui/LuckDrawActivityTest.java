package com.fenrelix.project.ui;

import android.app.Dialog;
import android.widget.TextView;

import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskBean;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.model.CashCouponRecordBean;
import com.fenrelix.project.risk.util.RiskDeviceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import base.http.HttpManager;

import static org.junit.Assert.assertEquals;

public class LuckDrawActivityTest extends ServerTestBase {

    @Test
    public void aDrawShowsTheRewardTheServerGave() {
        server.credit(RiskDeviceUtil.getDeviceID(), 0);
        LuckDrawActivity activity = Robolectric.buildActivity(LuckDrawActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.luck_info_tv);
        idleUntil(() -> activity.findViewById(R.id.luck_draw_tv).isEnabled() && info.getText().toString().contains("0/5"));

        activity.findViewById(R.id.luck_draw_tv).performClick();

        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<CashCouponRecordBean> ledger = new ArrayList<>(HttpManager.getMineServiceApi().getCoinLog().blockingFirst().data);
        ledger.addAll(HttpManager.getMineServiceApi().getWithdrawalLog().blockingFirst().data);
        ledger.addAll(HttpManager.getMineServiceApi().getPhoneLog().blockingFirst().data);
        CashCouponRecordBean draw = null;
        for (CashCouponRecordBean bean : ledger) {
            if (bean.sourceType == 9) {
                draw = bean;
            }
        }
        assertEquals(draw.amount, ((TextView) dialog.findViewById(com.wlj.jbb.R.id.dlg_num)).getText().toString());
        // The free draw was reported as task 11 (免费抽奖).
        idleUntil(() -> freeDrawsReported() == 1);
    }

    private static int freeDrawsReported() {
        for (EarnTaskBean task : HttpManager.getMineServiceApi().getTaskList("", "03230").blockingFirst().data) {
            if (task.getTaskType() == 11) {
                return task.getCompleteTaskNum();
            }
        }
        return -1;
    }
}
