/*
 * Sends one event. BaseStatisc adds public and user parameters to the builder before build(), so
 * they reach the sent Event, and the builder is then logged.
 */
package com.fenrelix.project.risk;

import android.util.Log;

import com.fenrelix.project.risk.util.BaseStatisc;

public class LoginStatiscUtil {
    public static void sendRequest(Event.Builder builder) {
        BaseStatisc.setPublicParam(builder);
        BaseStatisc.setUserParam(builder);
        BaseStatisc.sendStatiscRequest(builder.build());
        Log.e("ZSYMD", "埋点参数:" + builder.toString());
    }
}
