/*
 * Shows a modal consent dialog that cannot be cancelled by back or by an outside touch. Its text
 * holds two links that open the user and privacy agreement URLs through SchemeProxy. Cancel
 * dismisses the dialog and then calls cancelClick. Confirm only calls confirmClick, so that
 * callback must dismiss the dialog itself.
 */
package com.fenrelix.project.widget.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.scheme.SchemeProxy;
import base.util.ClickUtils;

import com.blankj.utilcode.util.SpanUtils;
import com.fenrelix.project.R;
import com.fenrelix.project.util.AndroidUtil;

public class PrivacyDialog extends Dialog {


    public PrivacyDialog(@NonNull Context context, ConfirmClick confirmClick, CancelClick cancelClick) {
        super(context, R.style.DialogStyleCenter);

        setContentView(R.layout.dialog_privacy_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // getWindow can be null, so the transparent background and the full-width, centred sizing
        // are applied only when a window exists.
        if (getWindow() != null) {
            //设置window背景，用来显示圆角
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //通过获取到window的属性，重设大小，来达到设置dialog宽高的目的
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            //宽度铺满屏幕
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置窗口在界面中间
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
        }

        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_ok = findViewById(R.id.tv_ok);
        // Dismissing first means cancelClick receives an already closed dialog.
        tv_cancel.setOnClickListener(v -> {
            dismiss();
            cancelClick.onCancelClick(this);
        });
        // Unlike cancel, this does not dismiss.
        tv_ok.setOnClickListener(v -> confirmClick.onConfirmClick(this));
        // SpanUtils applies each setter to the most recently appended segment, so every color,
        // click span and bold call styles only the text just before it.
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("请在使用前查阅").setForegroundColor(context.getResources().getColor(R.color.color_212121))
                .append("《用户协议》").setForegroundColor(context.getResources().getColor(R.color.color_5D88FF))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // The fast-click check stops repeated taps from opening the link several
                        // times.
                        if (ClickUtils.isFastDoubleClick())
                            return;
                        SchemeProxy.openScheme(context, AndroidUtil.userUrl);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Turning off the underline leaves the link marked only by its blue color.
                        ds.setUnderlineText(false);
                    }
                })
                .append("和").setForegroundColor(context.getResources().getColor(R.color.color_212121))
                .append("《隐私协议》").setForegroundColor(context.getResources().getColor(R.color.color_5D88FF))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (ClickUtils.isFastDoubleClick())
                            return;
                        SchemeProxy.openScheme(context, AndroidUtil.privacyUrl);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                })
                .append("，并充分了解以下信息/权限的申请情况:")
                .setForegroundColor(context.getResources().getColor(R.color.color_212121))
                .append("\n" +
                        "1、手机/电话权限：会获取您的设备信息，校验IMEI，用于保障您的账号安全\n" +
                        "2、存储空间：会获取您设备上的媒体内容、文件等，用户缓存数据，降低流量消耗，并会为您下载最新版本的app，确保您的使用体验\n" +
                        "3、健身运动: 记录步数，步数换红包\n" + "")
                .setForegroundColor(context.getResources().getColor(R.color.color_212121))
                .setBold()
                .append("您点击“同意”，即表示您已阅读并同意《服务协议》和《隐私协议》。").setForegroundColor(context.getResources().getColor(R.color.color_212121))
                .append("我们稍后将向您申请获得相关权限").setForegroundColor(context.getResources().getColor(R.color.color_212121)).setBold();
        // ClickableSpans receive taps only with LinkMovementMethod. The transparent highlight
        // removes the tap background.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setText(spanUtils.create());
    }

    public interface ConfirmClick {
        void onConfirmClick(Dialog privacyDialog);
    }

    public interface CancelClick {
        void onCancelClick(Dialog privacyDialog);
    }

    /**
     * These overrides only delegate to Dialog.
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
