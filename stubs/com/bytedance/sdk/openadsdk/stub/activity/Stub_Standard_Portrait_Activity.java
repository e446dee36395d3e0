// Stand-in for the Pangle ad SDK's own full-screen ad screen (comes with GroMore): the real SDK
// cannot be had here. It shows a placeholder ad for a rewarded video or interstitial, reports it
// as shown and played to the end, and reports it closed when the user presses "关闭" or back.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.FrameLayout;

import com.bytedance.msdk.core.StandInAdService;

public class Stub_Standard_Portrait_Activity extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private StandInAdService.FullScreenSession session;
    private int sessionId;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getIntExtra(StandInAdService.EXTRA_SESSION, -1);
        session = StandInAdService.getSession(sessionId);
        if (session == null) {
            // Nothing to show, e.g. opened without an ad.
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout box = StandInAdService.placeholder(this, v -> {
            if (!closed) {
                session.onClicked();
            }
        });
        StandInAdService.addCornerButton(box, "关闭", v -> close());
        setContentView(box);
        if (savedInstanceState == null) {
            handler.post(() -> {
                if (!closed) {
                    session.onShown();
                }
            });
            handler.post(() -> {
                if (!closed) {
                    session.onPlayed();
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (isFinishing()) {
            // Closed some other way than the close button or back: still tell the app.
            close();
        }
        super.onDestroy();
    }

    private void close() {
        if (closed || session == null) {
            return;
        }
        closed = true;
        StandInAdService.endSession(sessionId);
        finish();
        session.onClosed();
    }
}
