/*
 * Shows a reward dialog only after fetching account totals from the server, fills it from the
 * reward list it is given, and embeds a feed ad at its bottom. For task types 4 and 7, a doubling
 * button plays a reward video. When that video completes, zzReceiveTwo claims the second reward
 * and calls zzRewardDialog again with the single returned reward. The static isSecondReward flag
 * carries state between those calls so the reopened dialog hides the doubling button. The close
 * button appears only after a three-second countdown, and closing requests an interstitial ad.
 */
package base.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.extra.Toaster;
import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;

import com.fenrelix.project.GroMoreAdManager;
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskFinishBean;
import com.fenrelix.project.listener.OnAccountlListener;
import com.fenrelix.project.model.AccountInfoBean;
import com.bytedance.msdk.api.AdError;
import com.example.gromore.AdPosition;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.zhuanzhuan.util.CommonUtis;
import com.wlj.jbb.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EarnDialogUtil {

    /**
     * Set just before zzReceiveTwo reopens the dialog, and cleared once that dialog reads it or
     * when the account request fails. As a result, only the dialog shown right after a doubling
     * claim hides the doubling button.
     */
    private static boolean isSecondReward;

    /**
     * Nothing appears until the account request returns code 200 with data; any other outcome
     * shows no dialog. If beanList is null or empty, none of the reward branches below fills the
     * texts.
     */
    public static void zzRewardDialog(final Activity activity, final int taskType, List<EarnTaskFinishBean> beanList) {
        getAccountInfo(new OnAccountlListener() {
            @Override
            public void onLoad(AccountInfoBean bean) {
                // The account response arrives asynchronously, so by then the activity may be
                // closing; in that case no dialog is built.
                if (activity.isFinishing()) {
                    return;
                }
                Dialog dialog = new Dialog(activity, R.style.DialogStyleCenter);
                // With both cancel paths off, the dialog can leave only through the close button
                // or the doubling button, and each of them dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);

                RelativeLayout root = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.earn_rotart_common_dialog, null);
                ImageView close = root.findViewById(R.id.dlg_close_iv);
                close.setVisibility(View.GONE);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Every close of this dialog is followed by an interstitial ad request.
                        loadDialogIntersAd(activity);
                    }
                });
                ImageView dlg_top_id = root.findViewById(R.id.dlg_top_id);
                TextView dlg_title = root.findViewById(R.id.dlg_title);
                TextView dlg_num = root.findViewById(R.id.dlg_num);
                TextView dlg_num_t = root.findViewById(R.id.dlg_num_t);
                TextView dlg_unit = root.findViewById(R.id.dlg_unit);
                TextView dlg_unit_t = root.findViewById(R.id.dlg_unit_t);
                TextView dlg_tv_1 = root.findViewById(R.id.dlg_tv_1);
                ImageView dlg_iv = root.findViewById(R.id.dlg_iv);
                TextView dlg_tv_2 = root.findViewById(R.id.dlg_tv_2);
                TextView tv_djs = root.findViewById(R.id.tv_djs);
                FrameLayout frameLayout = root.findViewById(R.id.ad_container_layout);
                RelativeLayout rel_double = root.findViewById(R.id.rel_double);
                // The feed ad is requested into the layout's container before the dialog is shown.
                loadDialogFeedAd(activity, frameLayout);
                // Only task types 4 and 7 offer doubling; for other types rel_double keeps its
                // layout visibility and gets no listener.
                if (taskType == 4 || taskType == 7) {
                    // Reading and then resetting the flag means a second-claim dialog hides the
                    // button, while the next normally opened dialog shows it again.
                    rel_double.setVisibility(isSecondReward ? View.GONE : View.VISIBLE);
                    isSecondReward = false;
                    rel_double.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            GroMoreAdManager.loadRewardAd(taskType == 4 ? AdPosition.ZZZIXUN : AdPosition.ZZSHIPING, activity, "REWARD_AD_UNIT_ID", new IAdLoadCallBack() {
                                @Override
                                public void adRewardVideoComplete(String amount) {
                                    // The reported amount arrives as a string. If parsing fails,
                                    // the claim still goes out with 0; for example "abc" sends 0
                                    // while "0.5" sends 0.5.
                                    double rewardAmount = 0;
                                    try {
                                        rewardAmount = Double.parseDouble(amount);
                                    } catch (Exception e) {

                                    }
                                    zzReceiveTwo(activity, taskType, rewardAmount);
                                }

                                @Override
                                public void adClick() {

                                }

                                @Override
                                public void adClose() {

                                }

                                @Override
                                public void adError(AdError e) {

                                }

                                @Override
                                public void adShow() {

                                }
                            });
                        }
                    });
                }

                // The first three branches each require exactly one reward and choose the icon,
                // unit and account-total line by reward type 1, 2 or 3. Any other single type
                // leaves the layout's default texts.
                if (beanList != null && beanList.size() == 1 && beanList.get(0).getRewardType() == 1) {
                    dlg_top_id.setImageResource(R.mipmap.dialog_jinbi_iv);
                    dlg_title.setText("恭喜获得");
                    dlg_num.setText(beanList.get(0).getAmount() + "");
                    dlg_unit.setText("金币");
                    dlg_tv_1.setVisibility(View.VISIBLE);
                    dlg_iv.setVisibility(View.VISIBLE);
                    dlg_tv_2.setVisibility(View.VISIBLE);
                    dlg_tv_1.setText("我的金币");
                    // The coin total is divided by the stored "rate" (10000 when unset) before
                    // CommonUtis.round; for example, 25000 coins with no stored rate gives 2.5
                    // before rounding.
                    dlg_tv_2.setText(bean.coinAmount + "金币≈" + CommonUtis.round((double) bean.coinAmount / MMKVUtils.getInt("rate", 10000)) + "元");
                    dlg_iv.setImageResource(R.mipmap.dlg_jinbi_iv);
                } else if (beanList != null && beanList.size() == 1 && beanList.get(0).getRewardType() == 2) {
                    dlg_top_id.setImageResource(R.mipmap.dialog_quan_iv);
                    dlg_title.setText("恭喜获得");
                    dlg_num.setText(beanList.get(0).getAmount() + "");
                    dlg_unit.setText("提现券");
                    dlg_tv_1.setVisibility(View.VISIBLE);
                    dlg_iv.setVisibility(View.VISIBLE);
                    dlg_tv_2.setVisibility(View.VISIBLE);
                    dlg_tv_1.setText("我的提现券");
                    dlg_tv_2.setText(bean.withdrawalAmount + "提现券");
                    dlg_iv.setImageResource(R.mipmap.dlg_quan_iv);
                } else if (beanList != null && beanList.size() == 1 && beanList.get(0).getRewardType() == 3) {
                    dlg_top_id.setImageResource(R.mipmap.dialog_suipian_iv);
                    dlg_title.setText("领取成功");
                    dlg_num.setText(beanList.get(0).getAmount() + "");
                    dlg_unit.setText("碎片");
                    dlg_tv_1.setVisibility(View.VISIBLE);
                    dlg_iv.setVisibility(View.GONE);
                    dlg_tv_2.setVisibility(View.GONE);
                    // Type 3 hides the account-total line and its icon and shows only a phrase
                    // built from bean.phoneAmount.
                    dlg_tv_1.setText("集齐" + bean.phoneAmount + "枚手机碎片可兑换手机");
                } else if (beanList != null && beanList.size() > 1) {
                    dlg_top_id.setImageResource(R.mipmap.home_red_pack_award_top_iv);
                    dlg_title.setText("恭喜获得");
                    dlg_num.setText(getGoldFromList(beanList, 1));
                    dlg_unit.setText("金币");
                    dlg_num_t.setText(getGoldFromList(beanList, 2));
                    dlg_unit_t.setText("提现券");
                    dlg_tv_1.setVisibility(View.VISIBLE);
                    dlg_iv.setVisibility(View.VISIBLE);
                    dlg_tv_2.setVisibility(View.VISIBLE);
                    dlg_num_t.setVisibility(View.VISIBLE);
                    dlg_unit_t.setVisibility(View.VISIBLE);
                    dlg_tv_1.setText("我的金币");
                    dlg_tv_2.setText(bean.coinAmount + "金币≈" + CommonUtis.round((double) bean.coinAmount / MMKVUtils.getInt("rate", 10000)) + "元");
                    dlg_iv.setImageResource(R.mipmap.dlg_jinbi_iv);
                }

                // 3-second countdown, then the close button is shown
                int count[] = {3};
                // The counter is a one-element array because the anonymous Runnables below can
                // capture only effectively final locals, yet they must change it.
                tv_djs.setText(count[0] + "");
                // Three nested one-second posts count 3, 2, 1, 0. Each post is queued only after
                // the previous one runs, so the close button appears about three seconds after
                // this point, on the view's UI thread.
                tv_djs.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        count[0]--;
                        tv_djs.setText(count[0] + "");
                        tv_djs.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                count[0]--;
                                tv_djs.setText(count[0] + "");
                                tv_djs.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        count[0]--;
                                        tv_djs.setText(count[0] + "");
                                        // At zero the countdown text is hidden and the close
                                        // button takes its place.
                                        tv_djs.setVisibility(View.GONE);
                                        close.setVisibility(View.VISIBLE);
                                    }
                                }, 1000);
                            }
                        }, 1000);
                    }
                }, 1000);


                dialog.setContentView(root);
                dialog.show();
            }
        });

    }

    /**
     * Returns the amount of the last reward in the list with the given type, rounded to a whole
     * number, or "0" when none matches. For example, type 1 amounts "12.6" then "30.4" give "30".
     * A non-numeric amount is returned unchanged, because the parse failure is only logged.
     */
    private static String getGoldFromList(List<EarnTaskFinishBean> beanList, int type) {
        String amount = "0";
        for (EarnTaskFinishBean bean : beanList) {
            if (bean.getRewardType() == type) {
                amount = bean.getAmount();
            }
        }
        try {
            amount = Math.round(Double.parseDouble(amount)) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * Runs the request on the IO scheduler and delivers results on the Android main thread, so the
     * listener can touch views. Responses that are not code 200 with data end silently.
     */
    private static void getAccountInfo(OnAccountlListener listener) {
        HttpManager.getServiceApi()
                .getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<AccountInfoBean> response) {
                        if (listener != null && response != null && response.code == 200 && response.data != null) {
                            listener.onLoad(response.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String message) {
                        // Clearing the flag on failure keeps a later dialog from hiding its
                        // doubling button because of a claim whose dialog never opened.
                        isSecondReward = false;
                        Toaster.toast(message);
                    }
                });
    }

    /**
     * Claims the doubled reward for the task and the video's amount. On success it wraps the
     * single returned reward in a list and reopens the dialog, which fetches account info again.
     * Failures are ignored, so no dialog follows them.
     */
    private static void zzReceiveTwo(Activity activity, int taskType, double amount) {
        HttpManager.getServiceApi()
                .zzReceiveTwo(taskType, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<EarnTaskFinishBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<EarnTaskFinishBean> response) {
                        if (response != null && response.code == 200 && response.data != null) {
                            List<EarnTaskFinishBean> beanList = new ArrayList<>();
                            beanList.add(response.data);
                            // Must be set before zzRewardDialog is called, because that method
                            // reads the flag only after its own account request returns.
                            isSecondReward = true;
                            zzRewardDialog(activity, taskType, beanList);
                        }
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * Loads a feed ad into the given container; every callback is empty, so nothing here reacts to
     * errors, clicks or closes.
     */
    private static void loadDialogFeedAd(Activity act, ViewGroup container) {
        GroMoreAdManager.loadFeedAd(AdPosition.DIALOGBOTTOM, act, "FEED_AD_UNIT_ID", container, new IAdLoadCallBack() {
            @Override
            public void adClick() {

            }

            @Override
            public void adClose() {

            }

            @Override
            public void adError(AdError e) {

            }

            @Override
            public void adShow() {

            }
        });
    }

    /**
     * Requests an interstitial ad for the activity after the dialog closes; no callback acts on
     * the outcome.
     */
    private static void loadDialogIntersAd(Activity act) {
        GroMoreAdManager.loadIntersAd(act, "INTERSTITIAL_AD_UNIT_ID", new IAdLoadCallBack() {
            @Override
            public void adClick() {

            }

            @Override
            public void adClose() {

            }

            @Override
            public void adError(AdError e) {

            }

            @Override
            public void adShow() {

            }
        });
    }
}
