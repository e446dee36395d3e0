/*
 * Builds and shows the app's modal dialogs: prompts, rule notes, permission and consent screens,
 * task steps and a reward popup. Each static method inflates its own layout into a new Dialog on
 * the given Activity, wires button clicks to dismiss it, and calls the caller's listener on the
 * confirming action. Several dialogs are shown 200 ms later through a Handler rather than at once.
 * luckDrawDialog chains the other helpers: it waits for getAccountInfo, embeds a feed ad via
 * loadDialogFeedAd, and loads an interstitial via loadDialogIntersAd when closed.
 * showOpenAppDialog shares static state with PackageInstalledReceiver and clears it on dismissal.
 */
package base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.scheme.SchemeProxy;

import com.blankj.utilcode.util.SpanUtils;
import com.fenrelix.project.GroMoreAdManager;
import com.fenrelix.project.listener.OnAccountlListener;
import com.fenrelix.project.manager.PackageInstalledReceiver;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.util.AndroidUtil;
import com.bytedance.msdk.api.AdError;
import com.example.gromore.AdPosition;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.zhuanzhuan.util.CommonUtis;
import com.wlj.jbb.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DialogUtil {
    /**
     * Single-action callback; only the confirming button calls it, so closing the dialog any other
     * way reports nothing.
     */
    public interface OnButtonChooseListner {
        void onOk();
    }

    /**
     * Two-outcome callback for dialogs with separate confirm and cancel controls; a dismissal that
     * bypasses both buttons calls neither method.
     */
    public interface OnButtonChooseListnerT {
        void onOk();

        void onCancel();
    }

    /**
     * Tapping outside dismisses without calling onOk; only the button reports a choice, and it
     * calls onOk before dismissing.
     */
    public static void showSingleButtonDialog(Activity mActivity, String title, String content, String strBtn, OnButtonChooseListner mOnButtonChooseListner) {
        Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.single_button_dialog, null); //自定义加载布局

        // 设置title
        TextView titleTv = view.findViewById(R.id.title);
        titleTv.setText(title);

        // 设置content
        TextView contentTv = view.findViewById(R.id.content);
        contentTv.setText(content);
        // 提交
        TextView btn1 = view.findViewById(R.id.btn);
        btn1.setText(strBtn);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnButtonChooseListner.onOk();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Both amounts are shown with a leading plus sign, so gold "50" renders as "+50"; the strings
     * are shown as given, not parsed.
     */
    public static void showStartTaskDialog(Activity mActivity, String gold, String withdrawalAmount, OnButtonChooseListner mOnButtonChooseListner) {
        Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.dialog_money_task_start, null); //自定义加载布局

        TextView tv_gold = view.findViewById(R.id.tv_gold);
        tv_gold.setText("+" + gold);

        TextView tv_withdrawnum = view.findViewById(R.id.tv_withdrawnum);
        tv_withdrawnum.setText("+" + withdrawalAmount);

        // 提交
        TextView btnOk = view.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnButtonChooseListner.onOk();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The app name is inserted into the message between quote marks, so "Demo" renders inside the
     * quotes.
     */
    public static void showOpenAppDialog(Activity mActivity, String app, OnButtonChooseListner mOnButtonChooseListner) {
        Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.dialog_money_task_step2, null); //自定义加载布局

        LinearLayout line_top = view.findViewById(R.id.line_top);
        TextView btnOk = view.findViewById(R.id.btnOk);
        TextView tv_fq = view.findViewById(R.id.tv_fq);
        TextView tv_appname = view.findViewById(R.id.tv_appname);
        // The top block's width is set in code from the screen width. For example, if
        // getScreenWidth returns 1080 and dip2px(96) returns 288, the block is 792 px wide.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) line_top.getLayoutParams(); //取控件line_top当前的布局参数
        linearParams.width = DeviceUtils.getScreenWidth(mActivity) - DeviceUtils.dip2px(96);
        line_top.setLayoutParams(linearParams); //使设置好的布局参数应用到控件line_top

        tv_appname.setText("“" + app + "“");
        // 提交
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnButtonChooseListner.onOk();
                dialog.dismiss();
            }
        });
        tv_fq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Runs on every dismissal path: the confirm button, the give-up link, an outside tap or
        // back. The static install fields are therefore emptied whenever this dialog goes away.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PackageInstalledReceiver.adInstallPackageName = "";
                PackageInstalledReceiver.adInstallAppName = "";
                Log.e("PackageInstalled", "弹窗消失，清空安装的包名");
            }
        });

        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a Looper thread such as the main thread; the dialog appears about 200 ms after the call
        // returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 200);
    }

    /**
     * Same layout logic as showOpenAppDialog but with the step-three layout. It sets no dismiss
     * listener, so the PackageInstalledReceiver fields are left as they are.
     */
    public static void showInstallAppDialog(Activity mActivity, String app, OnButtonChooseListner mOnButtonChooseListner) {
        Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.dialog_money_task_step3, null); //自定义加载布局

        LinearLayout line_top = view.findViewById(R.id.line_top);
        TextView btnOk = view.findViewById(R.id.btnOk);
        TextView tv_fq = view.findViewById(R.id.tv_fq);
        TextView tv_appname = view.findViewById(R.id.tv_appname);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) line_top.getLayoutParams(); //取控件line_top当前的布局参数
        linearParams.width = DeviceUtils.getScreenWidth(mActivity) - DeviceUtils.dip2px(96);
        line_top.setLayoutParams(linearParams); //使设置好的布局参数应用到控件line_top

        tv_appname.setText("“" + app + "“");
        // 提交
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnButtonChooseListner.onOk();
                dialog.dismiss();
            }
        });
        tv_fq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();  //显示对话框
            }
        }, 200);
    }

    /**
     * Three ways out: confirm, cancel and the close icon. Only confirm calls the listener, before
     * dismissing; the show is delayed 200 ms like the task-step dialogs.
     */
    public static void showApplyPermissionDialog(Activity mActivity, OnButtonChooseListner onButtonChooseListner) {
        Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.dialog_apply_permission, null); //自定义加载布局

        LinearLayout line_top = view.findViewById(R.id.line_top);
        TextView btnOk = view.findViewById(R.id.btnOk);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView tv_step2 = view.findViewById(R.id.tv_step2);
        ImageView img_close = view.findViewById(R.id.img_close);
        // Html.fromHtml renders the middle phrase bold in the given color inside the step-two
        // line; the rest keeps the layout's styling.
        tv_step2.setText(Html.fromHtml("2、开启<b><font color=#212121 >允许查看使用情况</font></b>访问权限"));

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) line_top.getLayoutParams(); //取控件line_top当前的布局参数
        linearParams.width = DeviceUtils.getScreenWidth(mActivity) - DeviceUtils.dip2px(96);
        line_top.setLayoutParams(linearParams); //使设置好的布局参数应用到控件line_top

        // 提交
        btnOk.setOnClickListener(view1 -> {
            onButtonChooseListner.onOk();
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        img_close.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
        new Handler().postDelayed(() -> {
            dialog.show();  //显示对话框
        }, 200);
    }

    /**
     * Both outside taps and back are disabled, so the dialog ends only through its two buttons.
     * tv_back is the one that calls onOk; tv_cancel only dismisses.
     */
    public static void showKkzDialog(Activity mActivity, OnButtonChooseListner mOnButtonChooseListner) {
        Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.kkz_alite_msg_btn_2_dialog, null); //自定义加载布局

        // 取消
        TextView btn_cancel = view.findViewById(R.id.tv_cancel);
        // 返回
        TextView btn_back = view.findViewById(R.id.tv_back);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnButtonChooseListner.onOk();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Display-only variant with no listener: the button just dismisses, as does an outside tap.
     */
    public static void showRotaryRuleDialog(Activity mActivity, String title, String content, String strBtn) {
        Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.rotary_rule_dialog, null); //自定义加载布局
        TextView btn1 = view.findViewById(R.id.btn);
        TextView tv_title = view.findViewById(R.id.title);
        TextView contentTv = view.findViewById(R.id.content);
        tv_title.setText(title);
        contentTv.setText(content);
        btn1.setText(strBtn);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * The content line is assembled from three styled segments. With signDays 7 and signMoney "5",
     * the text reads "连续签到7天，必得" then "5" then "元现金红包", with the amount in color_FB2828 and the
     * rest in color_212121.
     */
    public static void showInitSignHintDialog(Activity mActivity, int signDays, String signMoney, OnButtonChooseListner mOnButtonChooseListner) {
        Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.init_sign_hint_dialog, null); //自定义加载布局
        TextView btn1 = view.findViewById(R.id.btn);

        // 设置content
        TextView contentTv = view.findViewById(R.id.content);
        ImageView btnClose = view.findViewById(R.id.btn_close);
        // The close icon dismisses without notifying the listener.
        btnClose.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("连续签到" + signDays + "天，必得")
                .setForegroundColor(mActivity.getResources().getColor(R.color.color_212121))
                .append(signMoney)
                .setForegroundColor(mActivity.getResources().getColor(R.color.color_FB2828))
                .append("元现金红包")
                .setForegroundColor(mActivity.getResources().getColor(R.color.color_212121));
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setHighlightColor(Color.TRANSPARENT);
        contentTv.setText(spanUtils.create());
        // 提交
        btn1.setOnClickListener(view1 -> {
            dialog.dismiss();
            mOnButtonChooseListner.onOk();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Like showRotaryRuleDialog but with a close icon and a listener; only the main button calls
     * onOk.
     */
    public static void showRotaryRuleDialogCanClose(Activity mActivity, String title, String content, String strBtn, OnButtonChooseListner mOnButtonChooseListner) {
        Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.rotary_rule_dialog_close, null); //自定义加载布局
        TextView btn1 = view.findViewById(R.id.btn);
        // 设置title
        TextView tv_title = view.findViewById(R.id.title);
        // 设置content
        TextView contentTv = view.findViewById(R.id.content);
        ImageView btnClose = view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        tv_title.setText(title);
        contentTv.setText(content);
        btn1.setText(strBtn);
        btn1.setOnClickListener(view1 -> {
            mOnButtonChooseListner.onOk();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Consent prompt whose body text holds two tappable links. Confirm dismisses first and then
     * forwards the clicked view to the caller's listener; cancel, back and outside taps only
     * dismiss.
     */
    public static void showLoginTipsDialog(Activity mActivity, View.OnClickListener listener) {
        Dialog dialog = new Dialog(mActivity, R.style.DialogStyleCenter);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // getWindow can be null, so the window is styled only when present. A transparent
        // background lets the layout's own shape show; the window spans the full width, wraps its
        // height and is centered.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.login_tips_dialog, null); //自定义加载布局
        view.findViewById(R.id.tv_ok).setOnClickListener(view1 -> {
            dialog.dismiss();
            listener.onClick(view1);
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> dialog.dismiss());
        TextView contentTv = view.findViewById(R.id.tv_content);
        SpanUtils spanUtils = new SpanUtils();
        // Five segments: grey lead-in, a blue clickable agreement link, grey joiner, a blue
        // clickable privacy link, grey closing sentence. Each setForegroundColor and setClickSpan
        // applies to the segment appended just before it.
        spanUtils.append("已阅读并同意《")
                .setForegroundColor(mActivity.getResources().getColor(R.color.color_9E9E9E))
                .append("用户协议")
                .setForegroundColor(mActivity.getResources().getColor(R.color.color_5D88FF))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Rapid repeated taps are dropped so the link target opens once.
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        SchemeProxy.openScheme(mActivity, AndroidUtil.userUrl);
                    }

                    // Overriding without calling super keeps the default link color and underline
                    // off. The span keeps the blue set by setForegroundColor and shows no
                    // underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                })
                .append("》以及《")
                .setForegroundColor(mActivity.getResources().getColor(R.color.color_9E9E9E))
                .append("隐私政策")
                .setForegroundColor(mActivity.getResources().getColor(R.color.color_5D88FF))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        SchemeProxy.openScheme(mActivity, AndroidUtil.privacyUrl);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                })
                .append("》，我们将严格保护你的个人信息安全。")
                .setForegroundColor(mActivity.getResources().getColor(R.color.color_9E9E9E));
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick. The
        // transparent highlight hides the tap highlight behind a pressed link.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setHighlightColor(Color.TRANSPARENT);
        contentTv.setText(spanUtils.create());
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Outside taps are ignored but back still cancels, and that path calls neither onOk nor
     * onCancel; each button calls its callback and then dismisses.
     */
    public static void showTwoButtonDialog(Activity mActivity, OnButtonChooseListnerT mOnButtonChooseListner) {
        Dialog dialog = new Dialog(mActivity, R.style.DialogStyleCenter);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.two_button_dialog, null); //自定义加载布局
        TextView btn1 = view.findViewById(R.id.btn_ok);
        TextView btn2 = view.findViewById(R.id.btn_cancel);
        // Gravity is set on the window's attributes before the content is attached; getWindow is
        // not null-checked here, unlike showLoginTipsDialog.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        btn2.setOnClickListener(view1 -> {
            mOnButtonChooseListner.onCancel();
            dialog.dismiss();
        });
        btn1.setOnClickListener(view1 -> {
            mOnButtonChooseListner.onOk();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Each flag controls a pair of rows: a value of exactly 1 shows both, any other value hides
     * them. For example, a=1, b=0, c=1 shows a_1, a_2, c_1 and c_2 and removes b_1 and b_2 from
     * the layout. The dialog cannot be cancelled, so it ends only through the close icon
     * (onCancel) or the OK button (onOk).
     */
    public static void splashPermissionsDialog(Activity mActivity, int a, int b, int c, OnButtonChooseListnerT mOnButtonChooseListner) {
        Dialog dialog = new Dialog(mActivity, R.style.DialogStyleCenter);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.splash_permissions_dialog, null); //自定义加载布局
        view.findViewById(R.id.a_1).setVisibility(a == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.a_2).setVisibility(a == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.b_1).setVisibility(b == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.b_2).setVisibility(b == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.c_1).setVisibility(c == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.c_2).setVisibility(c == 1 ? View.VISIBLE : View.GONE);
        TextView btn1 = view.findViewById(R.id.btn_ok);
        ImageView close_iv = view.findViewById(R.id.btn_close);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnButtonChooseListner.onCancel();
                dialog.dismiss();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnButtonChooseListner.onOk();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Two controls only dismiss: btn and the close icon. btn_t is the one that calls onOk before
     * dismissing.
     */
    public static void unRegisterDialog(Activity mActivity, OnButtonChooseListner mOnButtonChooseListner) {
        Dialog dialog = new Dialog(mActivity, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.unregister_dialog, null); //自定义加载布局
        TextView btn1 = view.findViewById(R.id.btn);
        TextView btn2 = view.findViewById(R.id.btn_t);
        ImageView close_iv = view.findViewById(R.id.btn_close);

        btn1.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        close_iv.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        btn2.setOnClickListener(view1 -> {
            mOnButtonChooseListner.onOk();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    public static void luckDrawDialog(Activity mActivity, String counts, int type, GetGlobalOSBean getGlobalOSBean) {
        // The dialog is built only after the account request succeeds with code 200 and non-null
        // data, and only while the activity is not finishing; on any other code, a null body or an
        // error nothing is shown at all.
        getAccountInfo(info -> {
            // The account request completes asynchronously, so the activity may be finishing by
            // the time data arrives; building a dialog on it then is skipped.
            if (mActivity.isFinishing()) {
                return;
            }
            // The popup cannot be cancelled by back or outside taps, and its close icon starts
            // hidden. It therefore stays up until the countdown below reveals the close icon.
            Dialog dialog = new Dialog(mActivity, R.style.DialogStyleCenter);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            RelativeLayout view = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.rotart_common_dialog, null); //自定义加载布局
            ImageView dlg_close_iv = view.findViewById(R.id.dlg_close_iv);
            dlg_close_iv.setVisibility(View.GONE);
            // Closing the reward popup also starts loading an interstitial ad right after
            // dismissal.
            dlg_close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    loadDialogIntersAd(mActivity);
                }
            });
            ImageView dlg_top_id = view.findViewById(R.id.dlg_top_id);
            TextView dlg_title = view.findViewById(R.id.dlg_title);
            TextView dlg_num = view.findViewById(R.id.dlg_num);
            TextView dlg_num_t = view.findViewById(R.id.dlg_num_t);
            TextView dlg_unit = view.findViewById(R.id.dlg_unit);
            TextView dlg_unit_t = view.findViewById(R.id.dlg_unit_t);

            TextView dlg_tv_1 = view.findViewById(R.id.dlg_tv_1);
            ImageView dlg_iv = view.findViewById(R.id.dlg_iv);
            TextView dlg_tv_2 = view.findViewById(R.id.dlg_tv_2);
            TextView tv_djs = view.findViewById(R.id.tv_djs);
            FrameLayout adContainer = view.findViewById(R.id.ad_container_layout);
            // The feed ad is requested into the popup's container before the dialog is shown; it
            // fills in whenever the ad manager delivers it.
            loadDialogFeedAd(mActivity, adContainer);
            // type picks the reward kind: 1 coins, 2 withdrawal vouchers, 3 phone fragments. Any
            // other value leaves the image, title, amount and footer rows at their layout
            // defaults.
            if (type == 1) {
                dlg_top_id.setImageResource(R.mipmap.dialog_jinbi_iv);
                dlg_title.setText("恭喜获得");
                dlg_num.setText(counts + "");
                dlg_unit.setText("金币");

                dlg_tv_1.setVisibility(View.VISIBLE);
                dlg_tv_1.setText("我的金币");
                dlg_iv.setVisibility(View.VISIBLE);
                dlg_tv_2.setVisibility(View.VISIBLE);
                // coinAmount is cast to double, so the division is floating point rather than
                // integer. For example, 12000 coins at a goldCoinRate of 10000 gives 1.2, which
                // CommonUtis.round formats for the yuan estimate. A rate of zero would yield
                // Infinity or NaN instead of throwing.
                dlg_tv_2.setText(info.coinAmount + "金币≈" + CommonUtis.round((double) info.coinAmount / getGlobalOSBean.goldCoinRate) + "元");
                dlg_iv.setImageResource(R.mipmap.dlg_jinbi_iv);
            } else if (type == 2) {
                dlg_top_id.setImageResource(R.mipmap.dialog_quan_iv);
                dlg_title.setText("恭喜获得");
                dlg_num.setText(counts + "");
                dlg_unit.setText("提现券");

                dlg_tv_1.setVisibility(View.VISIBLE);
                dlg_tv_1.setText("我的提现券");
                dlg_iv.setVisibility(View.VISIBLE);
                dlg_tv_2.setVisibility(View.VISIBLE);
                dlg_tv_2.setText(info.withdrawalAmount + "提现券");
                dlg_iv.setImageResource(R.mipmap.dlg_quan_iv);
            } else if (type == 3) {
                dlg_top_id.setImageResource(R.mipmap.dialog_suipian_iv);
                dlg_title.setText("领取成功");
                dlg_num.setText(counts + "");
                dlg_unit.setText("碎片");

                dlg_tv_1.setVisibility(View.VISIBLE);
                // Fragment rewards show no balance row; the footer shows the number of fragments
                // needed, taken from phonePatchRate.
                dlg_tv_1.setText("集齐" + getGlobalOSBean.phonePatchRate + "枚手机碎片可兑换手机");
                dlg_iv.setVisibility(View.GONE);
                dlg_tv_2.setVisibility(View.GONE);
            }

            // 3秒倒计时结束后才显示关闭按钮
            int[] countdown = {3};
            tv_djs.setText(countdown[0] + "");
            // Three chained one-second posts count 3, 2, 1, 0. The last tick hides the countdown
            // and reveals the close icon, so the popup is closable about three seconds after it is
            // built.
            tv_djs.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdown[0] = countdown[0] - 1;
                    tv_djs.setText(countdown[0] + "");
                    tv_djs.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            countdown[0] = countdown[0] - 1;
                            tv_djs.setText(countdown[0] + "");
                            tv_djs.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    countdown[0] = countdown[0] - 1;
                                    tv_djs.setText(countdown[0] + "");
                                    tv_djs.setVisibility(View.GONE);
                                    dlg_close_iv.setVisibility(View.VISIBLE);
                                }
                            }, 1000);
                        }
                    }, 1000);
                }
            }, 1000);
            dialog.setContentView(view);
            dialog.show();
        });
    }

    /**
     * The request runs on an IO thread and its result is delivered on the main thread, so onLoad
     * may touch views directly. The listener fires only on code 200 with non-null data; errors,
     * other codes and completion are ignored, so callers get no signal on failure.
     */
    public static void getAccountInfo(OnAccountlListener listener) {
        HttpManager.getServiceApi().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<AccountInfoBean> response) {
                        if (listener == null || response == null) {
                            return;
                        }
                        if (response.code == 200 && response.data != null) {
                            listener.onLoad(response.data);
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
     * Loads a feed ad at the dialog-bottom position into the given container; all four ad
     * callbacks are empty, so load, click, close and error events are not acted on here.
     */
    public static void loadDialogFeedAd(Activity mActivity, ViewGroup adContainer) {
        GroMoreAdManager.loadFeedAd(AdPosition.DIALOGBOTTOM,mActivity, "FEED_AD_UNIT_ID",adContainer,new IAdLoadCallBack() {
            @Override
            public void adShow() {

            }

            @Override
            public void adClick() {

            }

            @Override
            public void adClose() {

            }

            @Override
            public void adError(AdError adError) {

            }
        });
    }
    /**
     * Requests an interstitial ad for the given activity; like the feed loader, its callbacks are
     * empty, so the caller learns nothing about success or failure.
     */
    public static void loadDialogIntersAd(Activity mActivity) {
        GroMoreAdManager.loadIntersAd(mActivity, "INTERSTITIAL_AD_UNIT_ID",new IAdLoadCallBack() {
            @Override
            public void adShow() {

            }

            @Override
            public void adClick() {

            }

            @Override
            public void adClose() {

            }

            @Override
            public void adError(AdError adError) {

            }
        });
    }

}
