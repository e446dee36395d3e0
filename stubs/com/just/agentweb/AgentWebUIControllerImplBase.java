// Stand-in for AgentWeb: the default UI of web messages and choice prompts. Messages are logged;
// a choice prompt is a list dialog whose pick is sent to the callback as Message.what.
package com.just.agentweb;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

public class AgentWebUIControllerImplBase {

    protected static final String TAG = "AgentWebUIController";

    public AgentWebUIControllerImplBase() {
    }

    public void onShowMessage(String message, String from) {
        Log.d(TAG, "onShowMessage: " + message + " (" + from + ")");
    }

    public void onSelectItemsPrompt(WebView view, String url, String[] items, final Handler.Callback callback) {
        if (view == null || items == null) {
            return;
        }
        new AlertDialog.Builder(view.getContext())
                .setItems(items, (dialog, which) -> {
                    if (callback != null) {
                        Message message = Message.obtain();
                        message.what = which;
                        callback.handleMessage(message);
                    }
                })
                .show();
    }
}
