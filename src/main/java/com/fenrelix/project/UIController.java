/*
 * Extends the AgentWeb base UI controller, keeping its default behaviour and adding a log of each
 * shown message; the selection prompt only delegates.
 */
package com.fenrelix.project;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class UIController extends AgentWebUIControllerImplBase {

    private android.app.Activity mActivity;

    public UIController(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onShowMessage(String message, String from) {
        super.onShowMessage(message, from);
        // TAG is not declared here, so it comes from the base class.
        Log.i(TAG,"message:"+message);
    }

    @Override
    public void onSelectItemsPrompt(WebView view, String url, String[] items, Handler.Callback msg) {
        super.onSelectItemsPrompt(view, url, items, msg);
    }
}
