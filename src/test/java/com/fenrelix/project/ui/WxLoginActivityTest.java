package com.fenrelix.project.ui;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.fenrelix.project.R;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.model.UserBean;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.fenrelix.project.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WxLoginActivityTest extends ServerTestBase {

    private Application app;

    @Before
    public void setUp() throws Exception {
        SettingActivityTest.forgetLastClick();
        app = RuntimeEnvironment.getApplication();
        System.setProperty("app.wx_api_url", server.baseUrl());
        ProjectDataSourceUtil.INSTANCE.clearUserModel();
        // With the login check false, the sign-in click first shows the terms dialog that logIn
        // accepts.
        ProjectDataSourceUtil.INSTANCE.saveLoginCheck(false);
    }

    /** Accepts the terms, signs in through the WeChat stand-in and closes the login screen; returns the stored user. */
    private UserBean logIn() {
        ActivityController<WxLoginActivity> login = Robolectric.buildActivity(WxLoginActivity.class).setup();

        login.get().findViewById(R.id.wx_login_sb).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.wlj.jbb.R.id.tv_ok).performClick();
        // The login click must start WXEntryActivity. Running it finishes it at once, and the
        // login screen then finishes too.
        Intent wechat = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wechat).setup().get().isFinishing());

        idleUntil(login.get()::isFinishing);
        // Destroyed so that a second logIn in the same test starts from a fresh screen.
        login.pause().stop().destroy();
        return ProjectDataSourceUtil.INSTANCE.getUserModel();
    }

    @Test
    public void acceptingTermsLogsInWithWeChatAndStoresToken() {
        UserBean user = logIn();
        assertTrue(user.token.startsWith("tk"));
        assertTrue(user.wxNickname.startsWith("微信用户"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.out_login_tv).getVisibility());
    }

    @Test
    public void loggingOutAndInAgainGivesTheSameUser() throws Exception {
        String userId = logIn().userId;
        // The guard is reset before each click-driven step, because log-out and the next log-in
        // follow each other within moments.
        SettingActivityTest.forgetLastClick();
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.out_login_tv).performClick();
        assertNull(ProjectDataSourceUtil.INSTANCE.getUserModel());

        SettingActivityTest.forgetLastClick();
        // The same WeChat identity must give back the same userId after logging out.
        assertEquals(userId, logIn().userId);
    }

    @Test
    public void refusedLoginShowsServerMessageAndStoresNothing() {
        WxLoginActivity activity = Robolectric.buildActivity(WxLoginActivity.class).setup().get();

        // Empty values make the server refuse. Its message must appear as the toast, and no user
        // is stored.
        activity.mPresenter.wxLogin("", "", "");

        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微信授权信息缺失，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(ProjectDataSourceUtil.INSTANCE.getUserModel());
    }
}
