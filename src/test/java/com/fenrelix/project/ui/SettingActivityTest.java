/*
 * Tests the settings screen: log out, unregister with the server down, the update check against a
 * version published on the stub, and the browser opened for the policy pages. Setup resets the
 * shared click guard and clears the saved user, so each test starts signed out and its first tap
 * is not dropped. findWebView searches the browser's container for its WebView, which the last two
 * tests check for the URL it loaded and for destroy().
 */
package com.fenrelix.project.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrelix.project.R;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.model.UserBean;
import com.fenrelix.project.util.AndroidUtil;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import base.scheme.BrowserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends ServerTestBase {

    @Before
    public void setUp() throws Exception {
        // The guard's timestamp is static and survives from the previous test, so a first tap
        // could fall inside its window.
        forgetLastClick();
        ProjectDataSourceUtil.INSTANCE.clearUserModel();
    }

    /** The click guard (base.util.isDoubleClick) keeps one static timestamp that outlives each test's clock. */
    static void forgetLastClick() throws Exception {
        // The guard lives in the Kotlin file class ViewKtKt as a static field; the null target on
        // setLong is what static fields need.
        java.lang.reflect.Field last = Class.forName("base.util.ViewKtKt").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Long.MIN_VALUE / 2 is about -4.6e18, so now minus it stays below Long.MAX_VALUE (about
        // 9.2e18) for any now up to 4.6e18; Long.MIN_VALUE itself would overflow to a negative
        // gap.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logOutClearsSessionAndHidesAccountRows() {
        // A saved user with id and token counts as signed in, so the account rows are shown.
        ProjectDataSourceUtil.INSTANCE.saveUserModel(new Gson().fromJson("{\"userId\":\"7\",\"token\":\"tk7\"}", UserBean.class));
        SettingActivity activity = open();
        View logOut = activity.findViewById(R.id.out_login_tv);
        assertEquals(View.VISIBLE, logOut.getVisibility());

        logOut.performClick();

        assertNull(ProjectDataSourceUtil.INSTANCE.getUserModel());
        assertTrue(activity.isFinishing());
        // Opening the screen again checks the stored state rather than the finishing instance.
        SettingActivity again = open();
        assertEquals(View.GONE, again.findViewById(R.id.out_login_tv).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.unregister_layout).getVisibility());
    }

    @Test
    public void unregisterWithTheServerUnreachableShowsTheNetworkMessageAndKeepsTheUser() {
        ProjectDataSourceUtil.INSTANCE.saveUserModel(new Gson().fromJson("{\"userId\":\"7\",\"token\":\"tk7\"}", UserBean.class));
        SettingActivity activity = open();
        // The tap opens a dialog; its btn_t is tapped only after the server is down.
        activity.findViewById(R.id.unregister_layout).performClick();
        withServerDown(() -> {
            ShadowDialog.getLatestDialog().findViewById(com.wlj.jbb.R.id.btn_t).performClick();
            idleUntil(() -> "网络信号差，请刷新重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The token survives and the screen stays open when the request fails.
        assertEquals("tk7", ProjectDataSourceUtil.INSTANCE.getUserToken());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newerVersionOpensUpdateDialog() {
        server.setLatestVersion("1.2.0");
        SettingActivity activity = open();
        // The red dot waits for the version check, which has to finish before the tap can offer
        // the update.
        idleUntil(() -> activity.findViewById(R.id.red_view).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.check_update_layout).performClick();

        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(com.wlj.jbb.R.id.content_tv)).getText().toString();
        assertEquals("1. 修复已知问题\n2. 优化使用体验", text);
    }

    @Test
    public void noPublishedVersionSaysLatestWhenAsked() {
        // null means no version is published, so the tap gives the toast and no dialog.
        server.setLatestVersion(null);
        SettingActivity activity = open();
        activity.findViewById(R.id.check_update_layout).performClick();

        idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyRowOpensBrowserOnThePolicyUrl() {
        open().findViewById(R.id.privacy_layout).performClick();

        // Robolectric records the started intent on the application's shadow; the test checks it
        // targets the browser.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        // Only create and start run, which the test expects to be enough for the URL to be loaded.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).create().start().get();
        android.webkit.WebView webView = findWebView(browser.findViewById(com.wlj.jbb.R.id.web_container));
        assertEquals(AndroidUtil.privacyUrl, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void closingTheBrowserReleasesItsWebView() {
        // The URL is passed under "extra_url", the key the browser reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("extra_url", AndroidUtil.userUrl);
        org.robolectric.android.controller.ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        android.webkit.WebView webView = findWebView(browser.get().findViewById(com.wlj.jbb.R.id.web_container));

        browser.pause().stop().destroy();

        // Destroying the browser screen has to call destroy() on its WebView.
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    /**
     * Depth-first search in child order: returns the first WebView found, or null if there is
     * none.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
