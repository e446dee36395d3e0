/*
 * Acts as the view side of MySignContract. loadData fires four presenter requests, and each
 * success callback redraws only its own part of the screen. Sign-in and red-packet successes call
 * refresh, which asks again for the three answers that can change. The balance line needs two
 * answers that may come in either order, so each callback stores its bean and calls showBalance.
 */
package com.fenrelix.project.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.extra.Toaster;
import base.ui.BaseActivity;
import base.util.DialogUtil;
import base.widget.titlebar.TitleBar;

import com.example.zhuanzhuan.util.CommonUtis;
import com.fenrelix.project.R;
import com.fenrelix.project.contract.MySignContract;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.ContinuityRedBean;
import com.fenrelix.project.model.ContinuitySignTaskListBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.SignBean;
import com.fenrelix.project.model.SignInfoListBean;
import com.fenrelix.project.presenter.MySignPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in screen: the days of the sign-in cycle, the sign button, the continuity red packets
 * and the balances. MySignPresenter reports only successes, so a refused sign-in (already signed
 * today) changes nothing here; the headline from signInfoList already says so.
 */
public class SignActivity extends BaseActivity<MySignPresenter> implements MySignContract.View {

    private TextView sign_master_tv;
    private TextView sign_img_tv;
    private TextView sign_tv;
    private TextView sign_gold_tv;
    private TextView sign_coupon_tv;
    private LinearLayout sign_days_ll;
    private LinearLayout sign_task_ll;

    /**
     * These hold the latest answers. showBalance needs the account and uses the config only when
     * it is present.
     */
    private AccountInfoBean mAccountInfoBean;
    private GetGlobalOSBean mGetGlobalOSBean;
    /**
     * Starts empty so signSuccess can test it before the task list arrives. It is replaced by each
     * task-list answer.
     */
    private List<ContinuitySignTaskListBean> mTasks = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initPresenter() {
        mPresenter.init(this);
    }

    @Override
    public int getStateBarBackgroundColor() {
        return getResources().getColor(R.color.color_F6F6F6);
    }

    @Override
    public void loadData() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleBarBackGroundColor(R.color.color_F6F6F6);
        titleBar.setTitle("签到");
        sign_master_tv = findViewById(R.id.sign_master_tv);
        sign_img_tv = findViewById(R.id.sign_img_tv);
        sign_tv = findViewById(R.id.sign_tv);
        sign_gold_tv = findViewById(R.id.sign_gold_tv);
        sign_coupon_tv = findViewById(R.id.sign_coupon_tv);
        sign_days_ll = findViewById(R.id.sign_days_ll);
        sign_task_ll = findViewById(R.id.sign_task_ll);
        sign_tv.setOnClickListener(this);
        // No order among these requests is relied on, because each callback draws only its own
        // part.
        mPresenter.signInfoList();
        mPresenter.continuitySignTaskList();
        mPresenter.getAccountInfo();
        mPresenter.getGlobalOS();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_tv) {
            // No rewarded ad plays before signing here, so no ecpm goes with it.
            mPresenter.sign("");
        }
    }

    /**
     * The global config is not reloaded, so the coin rate from the first load keeps serving
     * showBalance.
     */
    private void refresh() {
        mPresenter.signInfoList();
        mPresenter.continuitySignTaskList();
        mPresenter.getAccountInfo();
    }

    @Override
    public void signInfoListSuccess(SignInfoListBean result) {
        // Without state, the headline and the button keep their previous text.
        if (result.state != null) {
            sign_master_tv.setText(result.state.masterText);
            sign_img_tv.setText(result.state.imgText);
            sign_tv.setText(result.state.isSign == 1 ? "今日已签到" : "立即签到");
        }
        // The row is cleared first so that a refresh replaces the day cells instead of adding to
        // them.
        sign_days_ll.removeAllViews();
        if (result.everyDayList != null) {
            for (SignInfoListBean.EveryDayListBean day : result.everyDayList) {
                TextView tv = new TextView(this);
                tv.setGravity(android.view.Gravity.CENTER);
                // Each cell has three lines, and isSign wins over isToday. For example, an
                // unsigned day 3 with rewardType 2 that is today reads 第3天 / 提现券 / 今天.
                tv.setText("第" + day.signDay + "天\n" + (day.rewardType == 1 ? "金币" : "提现券") + "\n"
                        + (day.isSign == 1 ? "已签" : day.isToday == 1 ? "今天" : "未签"));
                tv.setTextColor(getResources().getColor(day.isToday == 1 ? R.color.color_FB2828 : R.color.color_212121));
                // Zero width with weight 1 splits the row equally, so with seven days each cell
                // gets a seventh.
                sign_days_ll.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    @Override
    public void signSuccess(SignBean result) {
        if (result != null) {
            // rewardType 1 means coins; any other type shows as 提现券.
            Toaster.toast("签到成功，获得" + result.amount + (result.rewardType == 1 ? "金币" : "提现券"));
            // The very first sign-in also points at the first continuity red packet.
            if (result.isInitSign == 1 && !mTasks.isEmpty()) {
                ContinuitySignTaskListBean first = mTasks.get(0);
                // 元 is stripped from the reward text, so "5元" is passed as "5". The OK listener
                // does nothing.
                DialogUtil.showInitSignHintDialog(this, first.continuityDay, first.rewardText.replace("元", ""),
                        new DialogUtil.OnButtonChooseListner() {
                            @Override
                            public void onOk() {
                            }
                        });
            }
        }
        // This runs even when the result is null, so every reported success reloads the lists.
        refresh();
    }

    @Override
    public void continuitySignTaskListSuccess(List<ContinuitySignTaskListBean> result) {
        mTasks = result;
        sign_task_ll.removeAllViews();
        for (ContinuitySignTaskListBean bean : result) {
            TextView tv = new TextView(this);
            tv.setPadding(0, 16, 0, 16);
            tv.setText("连续签到" + bean.continuityDay + "天  " + bean.rewardText + "  " + bean.signDesc
                    + (bean.canReceive == 1 ? "  【开启】" : ""));
            // Only a packet with canReceive 1 is highlighted and clickable. It is opened by its
            // config id, sent as a string.
            if (bean.canReceive == 1) {
                tv.setTextColor(getResources().getColor(R.color.color_FB2828));
                tv.setOnClickListener(v -> mPresenter.openContinuityRed(String.valueOf(bean.continuitySignConfigId)));
            }
            sign_task_ll.addView(tv);
        }
    }

    @Override
    public void openContinuityRedSuccess(ContinuityRedBean result) {
        if (result != null) {
            Toaster.toast("开启成功，获得" + result.amount + "元");
        }
        refresh();
    }

    @Override
    public void getAccountInfoSuccess(AccountInfoBean result) {
        mAccountInfoBean = result;
        showBalance();
    }

    @Override
    public void getGlobalOSSuccess(GetGlobalOSBean result) {
        mGetGlobalOSBean = result;
        showBalance();
    }

    private void showBalance() {
        // Nothing shows until the account arrives; a config that comes first just waits.
        if (mAccountInfoBean == null) {
            return;
        }
        // The cast makes the division fractional, so 5000 coins at goldCoinRate 10000 give 0.5
        // before CommonUtis.round. Without a config, only the coin count shows.
        sign_gold_tv.setText("金币：" + mAccountInfoBean.coinAmount
                + (mGetGlobalOSBean != null ? "≈" + CommonUtis.round((double) mAccountInfoBean.coinAmount / mGetGlobalOSBean.goldCoinRate) + "元" : ""));
        sign_coupon_tv.setText("提现券：" + mAccountInfoBean.withdrawalAmount);
    }

    @Override
    public void isCompleteAllTaskSuccess(String msg) {
    }

    @Override
    public void isCompleteAllTaskFailed() {
    }
}
