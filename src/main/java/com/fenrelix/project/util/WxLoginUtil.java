/*
 * Runs the two WeChat OAuth requests one after the other on a new thread named wx-login. The
 * second request runs only if the first returned both an access token and an openid. The listener
 * gets exactly one call, onSuccess or onFailed, and that call comes on the background thread, not
 * the main thread.
 */
package com.fenrelix.project.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns a WeChat auth code into the WeChat profile: GET sns/oauth2/access_token, then GET
 * sns/userinfo, on a background thread. The WeChat API address is the system property
 * app.wx_api_url (default https://api.weixin.qq.com/).
 */
public class WxLoginUtil {

    private static final String TAG = "WxLoginUtil";

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * One client serves every login, so its connection pool is reused.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    public static void getAccessToken(String code, ObtainWxInfoListener listener) {
        new Thread(() -> {
            WXUserInfo userInfo = null;
            try {
                // The address is read on each call. A malformed value makes HttpUrl.get throw
                // IllegalArgumentException, which is caught below and ends in onFailed.
                HttpUrl base = HttpUrl.get(System.getProperty("app.wx_api_url", "https://api.weixin.qq.com/"));
                // newBuilder resolves this relative path against base, so base keeps any path of
                // its own only if it ends with a slash.
                AccessToken token = get(base.newBuilder("sns/oauth2/access_token")
                        .addQueryParameter("appid", WX_APP_ID)
                        .addQueryParameter("secret", WX_APP_SECRET)
                        .addQueryParameter("code", code)
                        .addQueryParameter("grant_type", "authorization_code")
                        .build(), AccessToken.class);
                // An error body carries no token, so the profile request is skipped and userInfo
                // stays null.
                if (!TextUtils.isEmpty(token.access_token) && !TextUtils.isEmpty(token.openid)) {
                    userInfo = get(base.newBuilder("sns/userinfo")
                            .addQueryParameter("access_token", token.access_token)
                            .addQueryParameter("openid", token.openid)
                            .build(), WXUserInfo.class);
                }
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "WeChat login failed", e);
            }
            // WeChat reports errors as a body with errcode and no openid.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.openid)) {
                listener.onSuccess(userInfo);
            } else {
                listener.onFailed();
            }
        }, "wx-login").start();
    }

    private static <T> T get(HttpUrl url, Class<T> type) throws IOException {
        try (Response response = sClient.newCall(new Request.Builder().url(url).build()).execute()) {
            // The body is read before try-with-resources closes the response. Every status code is
            // parsed the same way, and the openid check decides success.
            return new Gson().fromJson(response.body().string(), type);
        }
    }

    /**
     * Gson fills only these two fields and ignores the rest of the token reply.
     */
    private static class AccessToken {
        String access_token;
        String openid;
    }

    public static class WXUserInfo {
        public String openid;
        public String nickname;
        public String headimgurl;
    }

    public interface ObtainWxInfoListener {
        void onSuccess(WXUserInfo wxUserInfo);

        void onFailed();
    }
}
