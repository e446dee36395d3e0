/*
 * Covers SplashActivity's first-run privacy notice (accept, or decline and then leave) and the
 * later-run path through the splash ad to MainActivity. It also checks that the device id stays
 * the same after the advertising id arrives, and that returning to the splash sends only one app
 * start event. Every test runs with storage, phone state and activity recognition permissions
 * granted. laterRunSplash marks the notice read, starts the SDKs and fetches the ad config before
 * it builds the activity.
 */
package com.fenrelix.project;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.fenrelix.project.ad.bd.ui.util.SharedPreUtils;
import com.fenrelix.project.manager.AppDelegateManager;
import com.fenrelix.project.risk.util.RiskDeviceUtil;
import com.fenrelix.project.risk.util.RiskEventType;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import base.util.MMKVUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ServerTestBase {

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACTIVITY_RECOGNITION);
    }

    private static Dialog shownDialog() {
        // The latest dialog may already be dismissed, so only one still showing is returned;
        // otherwise the result is null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void firstRunAcceptStoresConsentRegistersAndOpensMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = shownDialog();
        assertNotNull("privacy dialog on a first run", privacy);
        assertNotNull(privacy.findViewById(R.id.tv_content));

        // Consent is stored right away, with no idling. MainActivity is started, and a non-empty
        // userId appears in MMKV once the server has answered.
        privacy.findViewById(R.id.tv_ok).performClick();
        assertTrue(ProjectDataSourceUtil.INSTANCE.isUserRead());
        idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        idleUntil(() -> !MMKVUtils.getString("userId").isEmpty());
    }

    @Test
    public void declineAsksAgainAndCancelLeaves() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Declining opens a second dialog. Its cancel button, taken from the com.wlj.jbb
        // resources, finishes the splash with no consent stored.
        shownDialog().findViewById(R.id.tv_cancel).performClick();
        Dialog twoButton = shownDialog();
        assertNotNull("second dialog after declining", twoButton);
        twoButton.findViewById(com.wlj.jbb.R.id.btn_cancel).performClick();
        assertTrue(splash.get().isFinishing());
        assertFalse(ProjectDataSourceUtil.INSTANCE.isUserRead());
    }

    /** A later run: the notice was accepted and the server's ad config stored, so App.onCreate has started the SDKs. */
    private static ActivityController<SplashActivity> laterRunSplash() {
        // Order matters: the read flag is stored before the SDKs start, and the ad config is
        // fetched before the activity is built.
        ProjectDataSourceUtil.INSTANCE.saveUserHasRead();
        AppDelegateManager.INSTANCE.initThirdInMainProcess(RuntimeEnvironment.getApplication());
        GroMoreAdManagerTest.fetchAdConfig();
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void laterRunSkipsTheDialogAndShowsTheSplashAdBeforeMain() {
        // An earlier run accepted the notice and stored the server's ad config; with the notice read,
        // App.onCreate starts the third-party SDKs (the ad SDK, and Shumei for the ad calls' smId).
        ActivityController<SplashActivity> splash = laterRunSplash();
        assertNull(shownDialog());
        ViewGroup container = splash.get().findViewById(R.id.splash_ad_container);
        idleUntil(() -> GroMoreAdManagerTest.withText(container, "跳过") != null);
        // Nothing is started while the ad shows, so MainActivity is started only by the skip tap.
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());

        GroMoreAdManagerTest.withText(container, "跳过").performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceIdStaysTheSameAfterTheAdvertisingIdArrives() {
        // With no OAID stored, the id equals the Android id that ServerTestBase puts in settings.
        // Storing an OAID later must not change it.
        String first = RiskDeviceUtil.getDeviceID();
        assertEquals("test-android-id", first);
        // the advertising id comes back later and is stored, as SplashActivity's callback does
        SharedPreUtils.getInstance().putString("oaid", "advertising-id");
        assertEquals(first, RiskDeviceUtil.getDeviceID());
    }

    @Test
    public void comingBackToTheSplashDoesNotStartUpAgain() {
        ActivityController<SplashActivity> splash = laterRunSplash();
        // Waits for the first appStart event, then takes the splash through pause, stop, restart,
        // start and resume.
        idleUntil(() -> appStartEvents() == 1);

        // The user leaves while the splash ad shows (home button, the ad's landing page) and comes back.
        splash.pause().stop().restart().start().resume();
        // Keeps idling for a full second of wall time, so a second start-up would have time to
        // reach the server before the count is checked.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(1, appStartEvents());
    }

    private static int appStartEvents() {
        // Counts recorded events whose eventType equals that of RiskEventType.appStart; the count
        // is 0 when there are none.
        int count = 0;
        for (JsonObject e : server.events()) {
            if (RiskEventType.appStart.getEventType().equals(e.get("eventType").getAsString())) {
                count++;
            }
        }
        return count;
    }
}
