/*
 * Drives a withdrawal screen: it shows the user's coin and coupon balances, lists three welfare
 * and three routine amounts from the withdrawal config, and decides what the main button does for
 * the chosen amount. loadData fires five presenter requests, and each of the five data callbacks
 * stores its bean in a field, updates its part of the screen, and calls setFirst. setFirst selects
 * welfare option 1 once the account, global and config beans are all present. A tap on an amount
 * row records from_type and item_type and redraws through setSelectBg. A tap on cash_tv runs
 * cash(), which re-checks coins, coupons, reading time and remaining count before asking the
 * presenter for a withdrawal or posting a jump event on EventBus.
 */
package com.fenrelix.project.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.extra.Toaster;
import base.ui.BaseActivity;
import base.util.DialogUtil;
import base.widget.titlebar.TitleBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrelix.project.R;
import com.fenrelix.project.contract.CashContract;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.MainEventBean;
import com.fenrelix.project.model.QueryWithdrawalLogBean;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.model.UserBean;
import com.fenrelix.project.model.WithdrawalConfigBean;
import com.fenrelix.project.presenter.CashPresenter;
import com.fenrelix.project.step.util.TimeUtil;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.example.zhuanzhuan.EarnManager;
import com.example.zhuanzhuan.util.CommonUtis;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bound to CashPresenter through CashContract.View. Network results come back only through the
 * Success and Failed callbacks below, and the rules for the main button are split between
 * setSelectBg, which picks its label, and cash(), which decides what a tap does.
 */
public class CashActivity extends BaseActivity<CashPresenter> implements CashContract.View {

    @Override
    public void initPresenter() {
        // Hands this view to the presenter so that request results are delivered to the callbacks
        // below.
        mPresenter.init(this);
    }

    @Override
    public int getStateBarBackgroundColor() {
        // Same color that loadData gives the title bar, so the status bar and title bar match.
        return getResources().getColor(R.color.color_F6F6F6);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash;
    }

    @BindView(com.wlj.jbb.R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.cash_wx_name)
    TextView cash_wx_name;

    /**
     * Balance row: the coin and coupon counts come from getAccountInfoSuccess, and the money
     * estimate needs both the account and the global rate.
     */
    @BindView(R.id.mine_gold_tv)
    TextView mine_gold_tv;
    @BindView(R.id.mine_cash_coupon_tv)
    TextView mine_cash_coupon_tv;
    @BindView(R.id.mine_cash_tv)
    TextView mine_cash_tv;
    @BindView(R.id.cash_quan_layout)
    ConstraintLayout cash_quan_layout;
    @BindView(R.id.cash_tv)
    TextView cash_tv;
    @BindView(R.id.cash_his_tv)
    TextView cash_his_tv;
    /**
     * Shows how many coins the selected amount needs, amount × goldCoinRate truncated to int. It
     * is written by onClick and setFirst.
     */
    @BindView(R.id.need_hint_num_tv)
    TextView need_hint_num_tv;
    /**
     * Each routine row and its text view pair with the config routines entry of the same orderNum,
     * 1 to 3. The sanjiao arrows declared among them are shown only in the welfare branch of
     * setSelectBg.
     */
    @BindView(R.id.routine_cash_rl_1)
    RelativeLayout routine_cash_rl_1;
    @BindView(R.id.routine_cash_tv_1)
    TextView routine_cash_tv_1;
    @BindView(R.id.sanjiao_iv_1)
    ImageView sanjiao_iv_1;
    @BindView(R.id.routine_cash_rl_2)
    RelativeLayout routine_cash_rl_2;
    @BindView(R.id.routine_cash_tv_2)
    TextView routine_cash_tv_2;
    @BindView(R.id.sanjiao_iv_2)
    ImageView sanjiao_iv_2;
    @BindView(R.id.routine_cash_rl_3)
    RelativeLayout routine_cash_rl_3;
    @BindView(R.id.routine_cash_tv_3)
    TextView routine_cash_tv_3;
    @BindView(R.id.sanjiao_iv_3)
    ImageView sanjiao_iv_3;

    /**
     * Welfare rows pair with the config activities entry of the same orderNum, 1 to 3, and get
     * their amount text in withdrawalConfigSuccess.
     */
    @BindView(R.id.welfare_cash_rl_1)
    RelativeLayout welfare_cash_rl_1;
    @BindView(R.id.welfare_cash_tv_1)
    TextView welfare_cash_tv_1;
    @BindView(R.id.welfare_cash_rl_2)
    RelativeLayout welfare_cash_rl_2;
    @BindView(R.id.welfare_cash_tv_2)
    TextView welfare_cash_tv_2;
    @BindView(R.id.welfare_cash_rl_3)
    RelativeLayout welfare_cash_rl_3;
    @BindView(R.id.welfare_cash_tv_3)
    TextView welfare_cash_tv_3;
    /**
     * Hint panel under the welfare options: a title, a start/end pair around the progress bar, a
     * content line, and top_hint_bt, whose tap action follows top_hint_bt_type.
     */
    @BindView(R.id.welfare_hint_ll)
    LinearLayout welfare_hint_ll;
    @BindView(R.id.welfare_hint_title)
    TextView welfare_hint_title;
    @BindView(R.id.top_hint_bt)
    TextView top_hint_bt;
    @BindView(R.id.top_hint_time_start)
    TextView top_hint_time_start;
    @BindView(R.id.top_hint_time_end)
    TextView top_hint_time_end;
    @BindView(R.id.welfare_hint_content)
    TextView welfare_hint_content;
    @BindView(R.id.welfare_hint_progress)
    ProgressBar welfare_hint_progress;

    /**
     * Used only for the nickname line; no other method reads it.
     */
    private UserBean mUserBean;
    /**
     * These three start as null and are set only by their success callbacks. Each check in cash,
     * onClick and setSelectBg treats null as not yet arrived.
     */
    private AccountInfoBean mAccountInfoBean;
    private GetGlobalOSBean mGetGlobalOSBean;
    private WithdrawalConfigBean mWithdrawalConfigBean;
    /**
     * Entries are added by queryWithdrawalLogSuccess and the list is never cleared. Only whether
     * it is empty is read: a non-empty list turns on the two-minute reading requirement for
     * welfare option 1.
     */
    private List<QueryWithdrawalLogBean> queryWithdrawalLogBeans = new ArrayList<>();
    //0关闭   1看资讯    2赚提现券
    private int top_hint_bt_type = 0;
    //0 未选择，1 福利提现，2，常规提现
    private int from_type = 0;
    /**
     * Position 1 to 3 of the chosen amount, matched against orderNum in the config lists. It is 0
     * until a row is tapped or setFirst runs, and it always changes together with from_type.
     */
    private int item_type = 0;

    @Override
    public void loadData() {
        // Views must be bound before any of the calls below touch them.
        ButterKnife.bind(this);
        title_bar.setTitleBarBackGroundColor(R.color.color_F6F6F6);
        title_bar.setTitle("提现");
        title_bar.setRightActionText("提现规则");
        // Shows the nickname cached in the data source at once; getUserInfoSuccess overwrites it
        // when fresh user data arrives.
        if (ProjectDataSourceUtil.INSTANCE.getUserModel() != null)
            cash_wx_name.setText("提现到微信号：" + ProjectDataSourceUtil.INSTANCE.getUserModel().wxNickname);
        title_bar.setRightActionTextColor(getResources().getColor(R.color.color_3D3D3D));
        // Five separate requests. The code does not depend on the order in which their callbacks
        // come back, because each callback calls setFirst, and setFirst waits until account,
        // global and config are all present.
        mPresenter.getAccountInfo();
        mPresenter.withdrawalConfig("03230");
        mPresenter.getGlobalOS();
        mPresenter.getUserInfo();
        mPresenter.queryWithdrawalLog();
    }

    /**
     * One handler for every bound tappable view. Row taps only change the selection and labels;
     * only cash_tv can lead to a withdrawal request, through cash().
     */
    @Override
    @OnClick(
            {R.id.cash_his_tv,
                    R.id.cash_tv,
                    R.id.routine_cash_rl_1,
                    R.id.routine_cash_rl_2,
                    R.id.routine_cash_rl_3,
                    R.id.welfare_cash_rl_1,
                    R.id.welfare_cash_rl_2,
                    R.id.welfare_cash_rl_3,
                    R.id.top_hint_bt,
                    R.id.tv_right_action_text,
                    R.id.cash_quan_layout
            })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_his_tv:
                startActivity(new Intent(CashActivity.this, CashHisListActivity.class));
                break;
            case R.id.cash_quan_layout:
                // The dialog's OK posts the same MainEventBean(2) jump that cash() posts when
                // coins or coupons fall short.
                DialogUtil.showRotaryRuleDialogCanClose(this,
                        "什么是提现券？",
                        "提现券用于“福利提现”，可通过签到和做任务领取。",
                        "领提现券",
                        new DialogUtil.OnButtonChooseListner() {
                            @Override
                            public void onOk() {
                                EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(2)));
                            }
                        }
                );
                break;
            case R.id.cash_tv:
                cash();
                break;
            case R.id.routine_cash_rl_1:
                // setSelectBg reads its choice from its arguments, not from the fields, so calling
                // it before from_type and item_type change gives the same result.
                setSelectBg(2, 1);
                from_type = 2;
                item_type = 1;
                // Nothing is shown until the global and config beans are in; an account that has
                // not arrived counts as too few coins. The required coin count is amount ×
                // goldCoinRate, truncated to int: amount 0.3 with rate 10000 shows 3000.
                if (mGetGlobalOSBean != null && mWithdrawalConfigBean != null && mWithdrawalConfigBean.routines != null) {
                    for (WithdrawalConfigBean.RoutinesBean bean : mWithdrawalConfigBean.routines) {
                        if (bean.orderNum == 1) {
                            need_hint_num_tv.setText("" + (int) (bean.amount * mGetGlobalOSBean.goldCoinRate));
                            // Strict comparison. Example: with amount 0.3 and rate 10000, exactly
                            // 3000 coins keeps the 赚金币 label, and 3001 shows 立即提现.
                            if (mAccountInfoBean != null && mAccountInfoBean.coinAmount > bean.amount * mGetGlobalOSBean.goldCoinRate) {
                                cash_tv.setText("立即提现");
                                cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                            } else {
                                cash_tv.setText("赚金币");
                                cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                            }
                            break;
                        }
                    }
                }
                break;
            // Same steps as routine row 1 for orderNum 2. The required coins are recomputed from
            // the current beans on each tap, so a later rate or config update shows up on the next
            // tap.
            case R.id.routine_cash_rl_2:
                setSelectBg(2, 2);
                from_type = 2;
                item_type = 2;
                if (mGetGlobalOSBean != null && mWithdrawalConfigBean != null && mWithdrawalConfigBean.routines != null) {
                    for (WithdrawalConfigBean.RoutinesBean bean : mWithdrawalConfigBean.routines) {
                        if (bean.orderNum == 2) {
                            need_hint_num_tv.setText("" + (int) (bean.amount * mGetGlobalOSBean.goldCoinRate));
                            if (mAccountInfoBean != null && mAccountInfoBean.coinAmount > bean.amount * mGetGlobalOSBean.goldCoinRate) {
                                cash_tv.setText("立即提现");
                                cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                            } else {
                                cash_tv.setText("赚金币");
                                cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                            }
                            break;
                        }
                    }

                }
                break;
            // Same steps for orderNum 3.
            case R.id.routine_cash_rl_3:
                setSelectBg(2, 3);
                from_type = 2;
                item_type = 3;
                if (mGetGlobalOSBean != null && mWithdrawalConfigBean != null && mWithdrawalConfigBean.routines != null) {
                    for (WithdrawalConfigBean.RoutinesBean bean : mWithdrawalConfigBean.routines) {
                        if (bean.orderNum == 3) {
                            need_hint_num_tv.setText("" + (int) (bean.amount * mGetGlobalOSBean.goldCoinRate));
                            if (mAccountInfoBean != null && mAccountInfoBean.coinAmount > bean.amount * mGetGlobalOSBean.goldCoinRate) {
                                cash_tv.setText("立即提现");
                                cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                            } else {
                                cash_tv.setText("赚金币");
                                cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                            }
                            break;
                        }
                    }

                }
                break;
            // Welfare rows only set the required coin count here. setSelectBg has already chosen
            // the button label and filled the hint panel from the beans.
            case R.id.welfare_cash_rl_1:
                from_type = 1;
                item_type = 1;
                setSelectBg(1, 1);
                if (mGetGlobalOSBean != null && mWithdrawalConfigBean != null && mWithdrawalConfigBean.activities != null) {
                    for (WithdrawalConfigBean.ActivitiesBean bean : mWithdrawalConfigBean.activities) {
                        if (bean.orderNum == 1) {
                            need_hint_num_tv.setText("" + (int) (bean.amount * mGetGlobalOSBean.goldCoinRate));
                            break;
                        }
                    }

                }
                break;
            // Same as welfare row 1 for orderNum 2; from_type and item_type are set after the
            // redraw, which does not read them.
            case R.id.welfare_cash_rl_2:
                setSelectBg(1, 2);
                from_type = 1;
                item_type = 2;
                if (mGetGlobalOSBean != null && mWithdrawalConfigBean != null && mWithdrawalConfigBean.activities != null) {
                    for (WithdrawalConfigBean.ActivitiesBean bean : mWithdrawalConfigBean.activities) {
                        if (bean.orderNum == 2) {
                            need_hint_num_tv.setText("" + (int) (bean.amount * mGetGlobalOSBean.goldCoinRate));
                            break;
                        }
                    }

                }
                break;
            // Same steps for orderNum 3.
            case R.id.welfare_cash_rl_3:
                setSelectBg(1, 3);
                from_type = 1;
                item_type = 3;
                if (mGetGlobalOSBean != null && mWithdrawalConfigBean != null && mWithdrawalConfigBean.activities != null) {
                    for (WithdrawalConfigBean.ActivitiesBean bean : mWithdrawalConfigBean.activities) {
                        if (bean.orderNum == 3) {
                            need_hint_num_tv.setText("" + (int) (bean.amount * mGetGlobalOSBean.goldCoinRate));
                            break;
                        }
                    }

                }
                break;
            // top_hint_bt_type is set by setSelectBg. Type 1 posts a jump with MainEventBean(0),
            // type 2 posts one with MainEventBean(2), and type 0, the completed state, does
            // nothing.
            case R.id.top_hint_bt:
                //0关闭   1看资讯    2赚提现券
                if (top_hint_bt_type == 1) {
                    //看资讯
                    EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(0)));
                } else if (top_hint_bt_type == 2) {
                    //赚提现券
                    EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(2)));
                }
                break;
            case R.id.tv_right_action_text:
                //提现规则
                DialogUtil.showRotaryRuleDialog(this,
                        "提现说明",
                        "1.直接提现到您的微信钱包，请确保您的微信号已经完成实名认证；\n\n2.“常规提现”金额无门槛，每天不限制提现次数；\n\n3.申请提现后，我们将在1-3个工作日内处理，请耐心等待。\n",
                        "我知道了"
                );
                break;
        }

    }

    /**
     * Re-checks the selected option against the latest beans, then either calls withdrawalAmount
     * or explains why not. Welfare options need coins strictly above amount × goldCoinRate. Option
     * 1 also needs two minutes of reading when the log is non-empty, and options 2 and 3 need
     * coupons strictly above needWithdrawRollNum. Each welfare withdrawal request also needs
     * sumWithdrawNum > lateWithdrawalNum. A shortfall in coins or coupons posts the
     * MainEventBean(2) jump.
     */
    private void cash() {
        if (from_type == 1) {
            if (item_type == 1) {
                // The loop has no break, so each config entry whose orderNum matches is handled in
                // turn. With a null or empty activities list, the tap does nothing.
                if (mWithdrawalConfigBean != null && mWithdrawalConfigBean.activities != null && mWithdrawalConfigBean.activities.size() > 0) {
                    for (WithdrawalConfigBean.ActivitiesBean bean : mWithdrawalConfigBean.activities) {
                        if (bean.orderNum == 1) {
                            // Example: amount 0.3 and rate 10000 need more than 3000 coins. 3000
                            // posts the jump event; 3001 goes on to the checks below.
                            if (mAccountInfoBean != null && mGetGlobalOSBean != null && mAccountInfoBean.coinAmount > bean.amount * mGetGlobalOSBean.goldCoinRate) {
                                // A non-empty log adds the reading requirement. With an empty log,
                                // only the count check in the else branch applies.
                                if (queryWithdrawalLogBeans.size() > 0) {
                                    // Today's reading seconds from EarnManager.
                                    // withdrawalAmountSuccess resets this counter after a
                                    // successful withdrawal.
                                    long todayTime = EarnManager.getNewsReadSeconds();
                                    if (todayTime >= 120) {
                                        // A request goes out while sumWithdrawNum exceeds
                                        // lateWithdrawalNum. For example, 3 against 3 shows the
                                        // 今日提现次数已用完 toast instead.
                                        if (bean.sumWithdrawNum > bean.lateWithdrawalNum) {
                                            // The amount is sent as the double's string form, so
                                            // 0.3 becomes "0.3". Each welfare request passes "0"
                                            // as the first argument.
                                            withdrawalAmount("0", bean.amount + "");
                                        } else {
                                            Toaster.toast("今日提现次数已用完");
                                        }
                                    } else {
                                        // The remaining time is 120 minus the seconds read. For
                                        // example, 90 seconds read leaves 30 seconds, formatted by
                                        // TimeUtil.
                                        DialogUtil.showRotaryRuleDialog(this,
                                                "提现0.3元说明",
                                                "当天看资讯2分钟可获得一次提现机会，还差" + TimeUtil.changeTimeFormatT(120 - todayTime) + "，提现后可重新获得提现机会。",
                                                "我知道了"
                                        );

                                    }

                                } else {
                                    if (bean.sumWithdrawNum > bean.lateWithdrawalNum) {
                                        withdrawalAmount("0", bean.amount + "");

                                    } else {
                                        Toaster.toast("今日提现次数已用完");

                                    }
                                }

                            } else {
                                EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(2)));
                            }
                        }
                    }
                }
            } else if (item_type == 2) {
                if (mWithdrawalConfigBean != null && mWithdrawalConfigBean.activities != null && mWithdrawalConfigBean.activities.size() > 0) {
                    for (WithdrawalConfigBean.ActivitiesBean bean : mWithdrawalConfigBean.activities) {
                        if (bean.orderNum == 2) {
                            if (mAccountInfoBean != null && mGetGlobalOSBean != null && mAccountInfoBean.coinAmount > bean.amount * mGetGlobalOSBean.goldCoinRate) {
                                // Coupon check is strict: 10 coupons against a needWithdrawRollNum
                                // of 10 fails and posts the jump event.
                                if (mAccountInfoBean.withdrawalAmount > bean.needWithdrawRollNum) {
                                    if (bean.sumWithdrawNum > bean.lateWithdrawalNum) {
                                        withdrawalAmount("0", bean.amount + "");
                                    } else {
                                        Toaster.toast("今日提现次数已用完");
                                    }
                                } else {
                                    EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(2)));

                                }
                            } else {
                                EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(2)));
                            }
                        }
                    }
                }
            } else if (item_type == 3) {
                // Same checks as option 2 for orderNum 3.
                if (mWithdrawalConfigBean != null && mWithdrawalConfigBean.activities != null && mWithdrawalConfigBean.activities.size() > 0) {
                    for (WithdrawalConfigBean.ActivitiesBean bean : mWithdrawalConfigBean.activities) {
                        if (bean.orderNum == 3) {
                            if (mAccountInfoBean != null && mGetGlobalOSBean != null && mAccountInfoBean.coinAmount > bean.amount * mGetGlobalOSBean.goldCoinRate) {
                                if (mAccountInfoBean.withdrawalAmount > bean.needWithdrawRollNum) {
                                    if (bean.sumWithdrawNum > bean.lateWithdrawalNum) {
                                        withdrawalAmount("0", bean.amount + "");
                                    } else {
                                        Toaster.toast("今日提现次数已用完");
                                    }
                                } else {
                                    EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(2)));
                                }
                            } else {
                                EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(2)));
                            }
                        }
                    }
                }
            }
        } else if (from_type == 2) {
            // Routine branch: coins still decide between the fixed notice dialog and the jump
            // event, but no path here calls withdrawalAmount.
            if (item_type == 1) {
                if (mWithdrawalConfigBean != null && mWithdrawalConfigBean.routines != null && mWithdrawalConfigBean.routines.size() > 0) {
                    for (WithdrawalConfigBean.RoutinesBean bean : mWithdrawalConfigBean.routines) {
                        if (bean.orderNum == 1) {
                            if (mAccountInfoBean != null && mGetGlobalOSBean != null && mAccountInfoBean.coinAmount > bean.amount * mGetGlobalOSBean.goldCoinRate) {
                                DialogUtil.showRotaryRuleDialog(this,
                                        "提示",
                                        "今日剩余0份，每日0点发放30份",
                                        "我知道了"
                                );
                            } else {
                                EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(2)));
                            }
                        }
                    }
                }
            } else if (item_type == 2) {
                if (mWithdrawalConfigBean != null && mWithdrawalConfigBean.routines != null && mWithdrawalConfigBean.routines.size() > 0) {
                    for (WithdrawalConfigBean.RoutinesBean bean : mWithdrawalConfigBean.routines) {
                        if (bean.orderNum == 2) {
                            if (mAccountInfoBean != null && mGetGlobalOSBean != null && mAccountInfoBean.coinAmount > bean.amount * mGetGlobalOSBean.goldCoinRate) {
                                DialogUtil.showRotaryRuleDialog(this,
                                        "提示",
                                        "今日剩余0份，每日0点发放30份",
                                        "我知道了"
                                );
                            } else {
                                EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(2)));
                            }
                        }
                    }
                }
            } else if (item_type == 3) {
                if (mWithdrawalConfigBean != null && mWithdrawalConfigBean.routines != null && mWithdrawalConfigBean.routines.size() > 0) {
                    for (WithdrawalConfigBean.RoutinesBean bean : mWithdrawalConfigBean.routines) {
                        if (bean.orderNum == 3) {
                            if (mAccountInfoBean != null && mGetGlobalOSBean != null && mAccountInfoBean.coinAmount > bean.amount * mGetGlobalOSBean.goldCoinRate) {
                                DialogUtil.showRotaryRuleDialog(this,
                                        "提示",
                                        "今日剩余0份，每日0点发放30份",
                                        "我知道了"
                                );
                            } else {
                                EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(2)));
                            }
                        }
                    }
                }
            }
        } else {
            // from_type 0 means no row has been chosen and setFirst has not yet run with all three
            // beans present.
            Toaster.toast("请选择提现金额");
        }
    }

    /**
     * Passes straight to the presenter; the result comes back through withdrawalAmountSuccess.
     */
    private void withdrawalAmount(String type, String amount) {
        mPresenter.withdrawalAmount(type, amount);
    }

    /**
     * Redraws the selection for one option. It highlights the chosen row and shows or hides the
     * arrows and welfare hint panel. For welfare options it also fills the hint text, progress
     * bar, top_hint_bt and cash_tv label from the config and account beans, and sets
     * top_hint_bt_type for the top_hint_bt tap. Any from_type_select other than 1 is drawn as
     * routine.
     */
    private void setSelectBg(int from_type_select, int item_type_select) {
        //福利提现  1
        //常规提现  2
        if (from_type_select == 1) {
            // Hidden first, so an item_type_select outside 1 to 3 leaves the panel hidden.
            welfare_hint_ll.setVisibility(View.GONE);
            if (item_type_select == 1) {
                // Option 1's hint is shown only when the log is non-empty, the same condition
                // under which cash() checks reading time.
                welfare_hint_ll.setVisibility(queryWithdrawalLogBeans.size()>0?View.VISIBLE:View.GONE);

            } else if (item_type_select == 2 || item_type_select == 3) {
                welfare_hint_ll.setVisibility(View.VISIBLE);
            }
            welfare_cash_rl_1.setBackgroundResource(item_type_select == 1 ? R.drawable.shape_cash_select_bg : R.drawable.shape_cash_un_select_bg);
            welfare_cash_rl_2.setBackgroundResource(item_type_select == 2 ? R.drawable.shape_cash_select_bg : R.drawable.shape_cash_un_select_bg);
            welfare_cash_rl_3.setBackgroundResource(item_type_select == 3 ? R.drawable.shape_cash_select_bg : R.drawable.shape_cash_un_select_bg);

            // Option 1's arrow follows the same log condition as its hint panel.
            sanjiao_iv_1.setVisibility(item_type_select == 1&&queryWithdrawalLogBeans.size()>0 ? View.VISIBLE : View.GONE);
            sanjiao_iv_2.setVisibility(item_type_select == 2 ? View.VISIBLE : View.GONE);
            sanjiao_iv_3.setVisibility(item_type_select == 3 ? View.VISIBLE : View.GONE);

            if (mWithdrawalConfigBean != null && mWithdrawalConfigBean.activities != null && mWithdrawalConfigBean.activities.size() > 0) {
                for (WithdrawalConfigBean.ActivitiesBean bean : mWithdrawalConfigBean.activities) {
                    if (bean.orderNum == 1 && item_type_select == 1) {
                        welfare_hint_title.setText("提现" + bean.amount + "元说明:");
                        top_hint_time_end.setText("/2分钟");
                        long todayTime = EarnManager.getNewsReadSeconds();
                        // 120 seconds is the two-minute goal. At or above it, the hint shows as
                        // completed and top_hint_bt does nothing on tap (type 0).
                        if (todayTime >= 120) {
                            top_hint_bt.setText("已完成");
                            top_hint_bt.setBackground(getResources().getDrawable(R.drawable.shape_bg_bdbdbd_14dp));
                            top_hint_bt_type = 0;
                            top_hint_time_start.setText("2分钟");
                            welfare_hint_progress.setProgress(100);
                            welfare_hint_content.setText("恭喜完成看资讯要求，获得提现机会。");
                        } else {
                            top_hint_bt.setText("看资讯");
                            top_hint_bt.setBackground(getResources().getDrawable(R.drawable.shape_bg_fb2828_14dp));
                            top_hint_bt_type = 1;
                            top_hint_time_start.setText(TimeUtil.changeTimeFormatT(todayTime));
                            // Example: 45 seconds gives 100 × 45/120 = 37.5, truncated to 37.
                            // Dividing by a Double keeps the fraction; an int division would give
                            // 0 for anything below 120.
                            welfare_hint_progress.setProgress((int) (100 * (todayTime / Double.valueOf(120))));
                            welfare_hint_content.setText("当天看资讯2分钟即可获得一次提现机会，还差" + TimeUtil.changeTimeFormatT(120 - todayTime) + "，提现后可重新获得提现机会。");
                        }
                        // Here the button says "去赚金币" when the required coins exceed the balance,
                        // or while the global or account bean has not arrived. This matches the
                        // strict comparison in cash(): an equal balance shows "立即提现".
                        if (mGetGlobalOSBean == null || mAccountInfoBean == null || bean.amount * mGetGlobalOSBean.goldCoinRate > mAccountInfoBean.coinAmount) {
                            cash_tv.setText("去赚金币");
                            cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_bg_fb2828_14dp));
                        } else {
                            cash_tv.setText("立即提现");
                            cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                        }
                    } else if (bean.orderNum == 2 && item_type_select == 2) {
                        // For options 2 and 3, coupons take the place of reading time. Here
                        // cash_tv reflects coupons only, while cash() checks coins as well.
                        welfare_hint_title.setText("提现" + bean.amount + "元说明:");
                        if (mAccountInfoBean != null) {
                            // The shortfall is clamped at 0. For example, need 10 and have 4 gives
                            // 6; have 12 gives 0.
                            welfare_hint_content.setText("每消耗" + bean.needWithdrawRollNum + "张提现券即可获得一次提现机会，还差" + (((bean.needWithdrawRollNum - mAccountInfoBean.withdrawalAmount) < 0) ? 0 : (bean.needWithdrawRollNum - mAccountInfoBean.withdrawalAmount)) + "张提现券，提现后可重新获得提现机会。");
                        } else {
                            welfare_hint_content.setText("每消耗" + bean.needWithdrawRollNum + "张提现券即可获得一次提现机会，还差" + (bean.needWithdrawRollNum) + "张提现券，提现后可重新获得提现机会。");
                        }
                        top_hint_time_start.setText("" + (mAccountInfoBean != null ? mAccountInfoBean.withdrawalAmount : 0));
                        top_hint_time_end.setText("/" + bean.needWithdrawRollNum);
                        // Coupon progress as a percent: 4 of 10 gives 40. A zero or negative
                        // balance, or an account not yet arrived, shows 0.
                        welfare_hint_progress.setProgress(mAccountInfoBean != null && mAccountInfoBean.withdrawalAmount > 0 ? (int) (100 * (mAccountInfoBean.withdrawalAmount / Double.valueOf(bean.needWithdrawRollNum))) : 0);
                        // Strict again: 10 of 10 fills the bar to 100 but still shows 去赚券 with
                        // type 2. This matches cash(), which also needs more than
                        // needWithdrawRollNum.
                        if (mAccountInfoBean != null && mAccountInfoBean.withdrawalAmount > bean.needWithdrawRollNum) {
                            top_hint_bt.setText("已完成");
                            top_hint_bt.setBackground(getResources().getDrawable(R.drawable.shape_bg_bdbdbd_14dp));
                            cash_tv.setText("立即提现");
                            cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                            top_hint_bt_type = 0;
                        } else {
                            top_hint_bt.setText("去赚券");
                            top_hint_bt.setBackground(getResources().getDrawable(R.drawable.shape_bg_fb2828_14dp));
                            cash_tv.setText("赚提现券");
                            cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                            top_hint_bt_type = 2;
                        }
                    } else if (bean.orderNum == 3 && item_type_select == 3) {
                        // Same steps as option 2 for orderNum 3.
                        welfare_hint_title.setText("提现" + bean.amount + "元说明:");
                        if (mAccountInfoBean != null) {
                            welfare_hint_content.setText("每消耗" + bean.needWithdrawRollNum + "张提现券即可获得一次提现机会，还差" + (((bean.needWithdrawRollNum - mAccountInfoBean.withdrawalAmount) < 0) ? 0 : (bean.needWithdrawRollNum - mAccountInfoBean.withdrawalAmount)) + "张提现券，提现后可重新获得提现机会。");
                        } else {
                            welfare_hint_content.setText("每消耗" + bean.needWithdrawRollNum + "张提现券即可获得一次提现机会，还差" + (bean.needWithdrawRollNum) + "张提现券，提现后可重新获得提现机会。");
                        }
                        top_hint_time_start.setText("" + (mAccountInfoBean != null ? mAccountInfoBean.withdrawalAmount : 0));
                        top_hint_time_end.setText("/" + bean.needWithdrawRollNum);
                        // Same percent rule as option 2. For example, 3 of 12 gives 25.
                        welfare_hint_progress.setProgress(mAccountInfoBean != null && mAccountInfoBean.withdrawalAmount > 0 ? (int) (100 * (mAccountInfoBean.withdrawalAmount / Double.valueOf(bean.needWithdrawRollNum))) : 0);
                        if (mAccountInfoBean != null && mAccountInfoBean.withdrawalAmount > bean.needWithdrawRollNum) {
                            top_hint_bt.setText("已完成");
                            top_hint_bt.setBackground(getResources().getDrawable(R.drawable.shape_bg_bdbdbd_14dp));
                            cash_tv.setText("立即提现");
                            cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                            top_hint_bt_type = 0;
                        } else {
                            top_hint_bt.setText("去赚券");
                            top_hint_bt.setBackground(getResources().getDrawable(R.drawable.shape_bg_fb2828_14dp));
                            cash_tv.setText("赚提现券");
                            cash_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                            top_hint_bt_type = 2;
                        }

                    }
                }
            }
            // Choosing a welfare option clears every routine highlight, so only one row across
            // both groups looks selected.
            routine_cash_rl_1.setBackgroundResource(R.drawable.shape_cash_un_select_bg);
            routine_cash_rl_2.setBackgroundResource(R.drawable.shape_cash_un_select_bg);
            routine_cash_rl_3.setBackgroundResource(R.drawable.shape_cash_un_select_bg);
        } else {
            // Routine selection highlights one routine row and clears the welfare highlights,
            // arrows and hint panel. cash_tv and need_hint_num_tv for routine rows are set in
            // onClick, not here.
            routine_cash_rl_1.setBackgroundResource(item_type_select == 1 ? R.drawable.shape_cash_select_bg : R.drawable.shape_cash_un_select_bg);
            routine_cash_rl_2.setBackgroundResource(item_type_select == 2 ? R.drawable.shape_cash_select_bg : R.drawable.shape_cash_un_select_bg);
            routine_cash_rl_3.setBackgroundResource(item_type_select == 3 ? R.drawable.shape_cash_select_bg : R.drawable.shape_cash_un_select_bg);
            welfare_cash_rl_1.setBackgroundResource(R.drawable.shape_cash_un_select_bg);
            welfare_cash_rl_2.setBackgroundResource(R.drawable.shape_cash_un_select_bg);
            welfare_cash_rl_3.setBackgroundResource(R.drawable.shape_cash_un_select_bg);
            sanjiao_iv_1.setVisibility(View.GONE);
            sanjiao_iv_2.setVisibility(View.GONE);
            sanjiao_iv_3.setVisibility(View.GONE);
            welfare_hint_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the account and shows coins and coupons, or 0 and 0 when the bean is null. If the
     * rate has already arrived, it also shows the money estimate.
     */
    @Override
    public void getAccountInfoSuccess(AccountInfoBean accountInfoBean) {
        mAccountInfoBean = accountInfoBean;
        if (mAccountInfoBean != null) {
            mine_gold_tv.setText("" + mAccountInfoBean.coinAmount);
            mine_cash_coupon_tv.setText("" + mAccountInfoBean.withdrawalAmount);
        } else {
            mine_gold_tv.setText("0");
            mine_cash_coupon_tv.setText("0");
        }
        if (mGetGlobalOSBean != null && mAccountInfoBean != null)
            mine_cash_tv.setText("≈" + CommonUtis.round(((double) mAccountInfoBean.coinAmount / mGetGlobalOSBean.goldCoinRate)) + "元");
        // Once all three beans are present, setFirst puts the selection back on welfare option 1
        // each time it runs. A callback that arrives after the user taps a row replaces that
        // choice.
        setFirst();
    }

    /**
     * On failure the field keeps its previous value, which is null before any success, and the
     * not-arrived handling in each check applies.
     */
    @Override
    public void getAccountInfoFailed(String errorMsg) {
    }

    @Override
    public void withdrawalConfigSuccess(WithdrawalConfigBean withdrawalConfigBean) {
        // Row labels come from the amounts; for example, 0.3 shows 0.3元. An entry with an orderNum
        // outside 1 to 3 gets no row here and is never matched by a tap elsewhere.
        mWithdrawalConfigBean = withdrawalConfigBean;
        if (mWithdrawalConfigBean != null) {
            if (mWithdrawalConfigBean.activities != null && mWithdrawalConfigBean.activities.size() > 0) {
                for (WithdrawalConfigBean.ActivitiesBean bean : mWithdrawalConfigBean.activities) {
                    if (bean.orderNum == 1) {
                        welfare_cash_tv_1.setText(bean.amount + "元");
                    } else if (bean.orderNum == 2) {
                        welfare_cash_tv_2.setText(bean.amount + "元");
                    } else if (bean.orderNum == 3) {
                        welfare_cash_tv_3.setText(bean.amount + "元");
                    }
                }
            }
            if (mWithdrawalConfigBean.routines != null && mWithdrawalConfigBean.routines.size() > 0) {
                for (WithdrawalConfigBean.RoutinesBean bean : mWithdrawalConfigBean.routines) {
                    if (bean.orderNum == 1) {
                        routine_cash_tv_1.setText(bean.amount + "元");
                    } else if (bean.orderNum == 2) {
                        routine_cash_tv_2.setText(bean.amount + "元");
                    } else if (bean.orderNum == 3) {
                        routine_cash_tv_3.setText(bean.amount + "元");
                    }
                }
            }
        }
        // Called even when the bean is null; setFirst then does nothing until a later config
        // callback brings a non-null bean.
        setFirst();
    }

    @Override
    public void withdrawalConfigFailed(String errorMsg) {
    }

    @Override
    public void getGlobalOSSuccess(GetGlobalOSBean getGlobalOSBean) {
        // Once the rate is here, the money estimate can be shown if the account arrived first.
        // Required coin counts use this rate on the next tap or setFirst.
        mGetGlobalOSBean = getGlobalOSBean;
        if (mGetGlobalOSBean != null && mAccountInfoBean != null)
            mine_cash_tv.setText("≈" + CommonUtis.round(((double) mAccountInfoBean.coinAmount / mGetGlobalOSBean.goldCoinRate)) + "元");
        setFirst();
    }

    @Override
    public void getGlobalOSFailed(String errorMsg) {
    }

    @Override
    public void getUserInfoSuccess(UserBean userBeans) {
        // Only the nickname line changes. The bean plays no part in the selection, but setFirst is
        // still called.
        mUserBean = userBeans;
        if (mUserBean != null)
            cash_wx_name.setText("提现到微信号：" + mUserBean.wxNickname);
        setFirst();

    }

    @Override
    public void queryWithdrawalLogSuccess(List<QueryWithdrawalLogBean> queryWithdrawalLogBeans) {
        // The parameter shadows the field, so this. is needed to reach the field. A null or empty
        // result leaves the list as it was.
        if (queryWithdrawalLogBeans != null && queryWithdrawalLogBeans.size() > 0)
            this.queryWithdrawalLogBeans.addAll(queryWithdrawalLogBeans);
        setFirst();
    }

    @Override
    public void withdrawalAmountSuccess(int code, String message) {
        // Only code 200 counts as success. It shows the dialog and resets the reading timer, so
        // welfare option 1 needs another two minutes of reading the next time the log is
        // non-empty. Any other code shows the server message as a toast.
        if (code == 200) {
            DialogUtil.showRotaryRuleDialogCanClose(this,
                    "提现成功",
                    "已转到您的微信钱包，请查看微信明细。",
                    "领提现券",
                    new DialogUtil.OnButtonChooseListner() {
                        @Override
                        public void onOk() {
                            EventBus.getDefault().post(new RefreshUIEvent(RefreshUIEvent.JUMP_HOME_PAGE, new MainEventBean(2)));
                        }
                    }
            );
            EarnManager.resetReadNewsTime();
        } else {
            Toaster.toast(message);
        }
    }

    /**
     * Acts only when account, global and config are all present. It then selects welfare option 1
     * and shows its required coin count, the same as a tap on welfare row 1. With a null
     * activities list, the selection is made but need_hint_num_tv keeps its old text.
     */
    private void setFirst() {
        if (mAccountInfoBean != null && mGetGlobalOSBean != null && mWithdrawalConfigBean != null) {
            from_type = 1;
            item_type = 1;
            setSelectBg(1, 1);
            if (mGetGlobalOSBean != null && mWithdrawalConfigBean.activities != null) {
                for (WithdrawalConfigBean.ActivitiesBean bean : mWithdrawalConfigBean.activities) {
                    if (bean.orderNum == 1) {
                        // Example: amount 0.3 at rate 10000 shows 3000, truncated toward zero like
                        // the row taps in onClick.
                        need_hint_num_tv.setText("" + (int) (bean.amount * mGetGlobalOSBean.goldCoinRate));
                        break;
                    }
                }

            }
        }
    }
}
