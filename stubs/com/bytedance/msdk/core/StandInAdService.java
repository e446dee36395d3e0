// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// Shared parts of the stand-in ad service (not SDK API): the load check, the fixed price, the
// placeholder ad view and the hand-over of full-screen ads to Stub_Standard_Portrait_Activity.
package com.bytedance.msdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;

import java.util.HashMap;
import java.util.Map;

public final class StandInAdService {

    public static final int ERROR_NOT_INIT = 40001;
    public static final int ERROR_NO_UNIT_ID = 40002;
    public static final int ERROR_NOT_READY = 40003;
    public static final int ERROR_NO_CONTAINER = 40004;

    /** Network name reported for every stand-in ad. */
    public static final String PLATFORM_NAME = "pangle";

    /** Fixed price of every stand-in ad: eCPM in cents. */
    public static final String PRE_ECPM = "1000";

    public static final String EXTRA_SESSION = "stand_in_ad_session";

    private static final Map<Integer, FullScreenSession> SESSIONS = new HashMap<>();
    private static int nextSessionId = 1;

    private StandInAdService() {
    }

    /** Callbacks of a full-screen ad, called by Stub_Standard_Portrait_Activity. */
    public interface FullScreenSession {
        void onShown();

        /** The video has played to its end. */
        void onPlayed();

        void onClicked();

        void onClosed();
    }

    /** Returns the error that stops a load, or null when the ad can be loaded. */
    public static AdError checkLoad(String adUnitId) {
        if (!GMMediationAdSdk.isInitSuccess()) {
            return new AdError(ERROR_NOT_INIT, "广告SDK未初始化");
        }
        if (TextUtils.isEmpty(adUnitId)) {
            return new AdError(ERROR_NO_UNIT_ID, "广告位ID为空");
        }
        return null;
    }

    public static AdError notReady() {
        return new AdError(ERROR_NOT_READY, "广告未加载完成");
    }

    public static AdError noContainer() {
        return new AdError(ERROR_NO_CONTAINER, "广告容器为空");
    }

    public static GMAdEcpmInfo ecpmInfo(String adUnitId) {
        return new GMAdEcpmInfo(PLATFORM_NAME, adUnitId, PRE_ECPM);
    }

    /** A grey box with the centred text "广告"; a click on it counts as an ad click. */
    public static FrameLayout placeholder(Context context, View.OnClickListener onClick) {
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(Color.rgb(0xBD, 0xBD, 0xBD));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextSize(24);
        label.setTextColor(Color.rgb(0x42, 0x42, 0x42));
        box.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        box.setOnClickListener(onClick);
        return box;
    }

    /** Adds a small button (e.g. "跳过" or "关闭") to the top right corner of a placeholder. */
    public static TextView addCornerButton(FrameLayout box, String text, View.OnClickListener onClick) {
        Context context = box.getContext();
        int pad = dp(context, 8);
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(14);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        button.setPadding(pad * 2, pad, pad * 2, pad);
        button.setOnClickListener(onClick);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.setMargins(pad, pad, pad, pad);
        box.addView(button, params);
        return button;
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Opens Stub_Standard_Portrait_Activity, which shows the ad and reports to the session. */
    public static void showFullScreen(Activity activity, FullScreenSession session) {
        int id;
        synchronized (SESSIONS) {
            id = nextSessionId++;
            SESSIONS.put(id, session);
        }
        Intent intent = new Intent(activity, Stub_Standard_Portrait_Activity.class);
        intent.putExtra(EXTRA_SESSION, id);
        activity.startActivity(intent);
    }

    public static FullScreenSession getSession(int id) {
        synchronized (SESSIONS) {
            return SESSIONS.get(id);
        }
    }

    public static void endSession(int id) {
        synchronized (SESSIONS) {
            SESSIONS.remove(id);
        }
    }
}
