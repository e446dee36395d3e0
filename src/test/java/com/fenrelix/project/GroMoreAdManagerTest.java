/*
 * Exercises GroMoreAdManager and its ad request classes against the local test backend. It covers
 * hot splash, interstitial and reward video loads, the server's ad switches, loads made while the
 * server cannot be reached, and two SDK callbacks fired by hand. Before every test an OAID is
 * stored and the third-party SDKs are started, and most tests then fetch the ad config. Outcomes
 * are read from the Callback fields, from the activities the host starts, and from the events the
 * server has recorded. SplashActivityTest also calls fetchAdConfig and withText.
 */
package com.fenrelix.project;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.example.gromore.AdPosition;
import com.example.gromore.adimpl.AdRequestRewardVideoImpl;
import com.example.gromore.adimpl.AdRequestSplashImpl;
import com.example.gromore.bean.AdCheckBean;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.gromore.utils.AdCheckManager;
import com.fenrelix.project.ad.bd.ui.util.SharedPreUtils;
import com.fenrelix.project.manager.AppDelegateManager;
import com.fenrelix.project.util.GsonUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import base.http.BaseResponse;
import base.http.HttpManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroMoreAdManagerTest extends ServerTestBase {

    @Before
    public void startAdLayer() {
        // As after SplashActivity: the OAID is stored (it is the device id of every ad call) and the
        // third-party SDKs are started (the ad SDK, and Shumei, whose id is the smId of every ad call).
        SharedPreUtils.getInstance().putString("oaid", "test-oaid");
        AppDelegateManager.INSTANCE.initThirdInMainProcess(RuntimeEnvironment.getApplication());
    }

    /** What MainViewModel.getAdConfig does once MainActivity is up. */
    public static void fetchAdConfig() {
        // blockingFirst waits for the server's first answer. Its data is stored as JSON for
        // AdCheckManager, so a later load sees whatever ad switches the server had at this moment.
        BaseResponse<AdCheckBean> config = HttpManager.getServiceApi().getAdConfig().blockingFirst();
        AdCheckManager.saveAdConfig(GsonUtil.toJson(config.data));
    }

    /**
     * Both fields must match on the same event, and matching is exact; with no recorded events the
     * result is false.
     */
    private static boolean sent(String eventType, String adType) {
        for (JsonObject e : server.events()) {
            if (eventType.equals(e.get("eventType").getAsString()) && adType.equals(e.get("adType").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search, in child index order, for the first TextView whose text equals the
     * string character for character. Hidden views are matched too, and null means no match
     * anywhere in the tree.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Records what the ad layer reports so a test can assert on it afterwards. Fields start null
     * or false, so a null error means adError was never called, and clicks are ignored.
     */
    private static class Callback implements IAdLoadCallBack {
        String reward;
        AdError error;
        boolean shown, closed;

        @Override public void adShow() { shown = true; }
        @Override public void adError(AdError adError) { error = adError; }
        @Override public void adClick() { }
        @Override public void adClose() { closed = true; }
        @Override public void adRewardVideoComplete(String ecpm) { reward = ecpm; }
    }

    @Test
    public void hotSplashShowsTheAdAndLeavesWhenSkipped() {
        fetchAdConfig();
        SplashHotActivity splash = Robolectric.buildActivity(SplashHotActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        // The skip view in the container and the server-side showAd event for 开屏广告 are waited on
        // separately, so the close checked below follows a recorded show.
        idleUntil(() -> withText(container, "跳过") != null);
        idleUntil(() -> sent("showAd", "开屏广告"));

        // The splash is finishing right after the tap, with no idling. The closeAd event still
        // needs the looper and the server, hence the last wait.
        withText(container, "跳过").performClick();
        assertTrue(splash.isFinishing());
        idleUntil(() -> sent("closeAd", "开屏广告"));
    }

    @Test
    public void adSwitchesOffMeanNoAdIsRequested() {
        // This has to come before fetchAdConfig, because the switches are read from the server
        // only in that call.
        server.setAdsEnabled(false);
        fetchAdConfig();
        SplashHotActivity splash = Robolectric.buildActivity(SplashHotActivity.class).setup().get();
        // One idle is enough here: with ads off, the splash finishes without putting anything in
        // its ad container.
        shadowOf(splash.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());

        FragmentActivity dialogHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout feedContainer = new FrameLayout(dialogHost);
        // Feed, interstitial and reward loads all start with ads off, but only the reward load
        // reports an error, so it alone is waited on. The other two are judged by what did not
        // happen: nothing in the feed container, no started activity and no server events.
        GroMoreAdManager.loadFeedAd(AdPosition.DIALOGBOTTOM, dialogHost, "FEED_AD_UNIT_ID", feedContainer, new Callback());
        GroMoreAdManager.loadIntersAd(dialogHost, "INTERSTITIAL_AD_UNIT_ID", new Callback());
        Callback rewardCallback = new Callback();
        GroMoreAdManager.loadRewardAd(AdPosition.ZXZQQ, dialogHost, "102222008", rewardCallback);
        idleUntil(() -> rewardCallback.error != null);
        assertEquals(0, feedContainer.getChildCount());
        assertNull(shadowOf(dialogHost).peekNextStartedActivity());
        assertTrue(server.events().isEmpty());
    }

    @Test
    public void rewardVideoCompletionHandsEcpmOver100ToTheCaller() {
        FragmentActivity task = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Callback callback = new Callback();
        GroMoreAdManager.loadRewardAd(AdPosition.ZXZQQ, task, "102222008", callback);
        // Robolectric only records a started intent, so the test builds the SDK's portrait
        // activity itself from the captured intent.
        idleUntil(() -> shadowOf(task).peekNextStartedActivity() != null);
        Intent adScreen = shadowOf(task).getNextStartedActivity();
        assertEquals(Stub_Standard_Portrait_Activity.class.getName(), adScreen.getComponent().getClassName());

        Stub_Standard_Portrait_Activity video = Robolectric.buildActivity(Stub_Standard_Portrait_Activity.class, adScreen).setup().get();
        shadowOf(video.getMainLooper()).idle();
        // The reward check right after this tap runs without idling, so the click on 关闭 must hand
        // the eCPM to the callback synchronously.
        withText(video.getWindow().getDecorView(), "关闭").performClick();

        // The stand-in's price is 1000 (cents of eCPM): the caller gets 1000 / 100.
        assertEquals("10.0", callback.reward);
        // The completeAd event for 激励视频 reaches the server asynchronously, hence the wait.
        idleUntil(() -> sent("completeAd", "激励视频"));
    }

    @Test
    public void adCheckThatCannotReachTheServerEndsEachLoadAsAFailure() {
        fetchAdConfig();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Callback reward = new Callback();
        Callback inters = new Callback();
        // The server is stopped and restarted on the same port afterwards. Inside, the wait covers
        // all three loads ending: the splash finishing and both callbacks holding an error.
        withServerDown(() -> {
            SplashHotActivity splash = Robolectric.buildActivity(SplashHotActivity.class).setup().get();
            GroMoreAdManager.loadRewardAd(AdPosition.ZXZQQ, host, "102222008", reward);
            GroMoreAdManager.loadIntersAd(host, "INTERSTITIAL_AD_UNIT_ID", inters);
            idleUntil(() -> splash.isFinishing() && reward.error != null && inters.error != null);
        });
        // The reward error must carry code -666, and no ad activity may have been started.
        assertEquals(-666, reward.error.code);
        assertNull(shadowOf(host).peekNextStartedActivity());
    }

    @Test
    public void interstitialTellsTheCallerItShowedAndClosed() {
        fetchAdConfig();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Callback callback = new Callback();
        GroMoreAdManager.loadIntersAd(host, "INTERSTITIAL_AD_UNIT_ID", callback);
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Stub_Standard_Portrait_Activity ad = Robolectric.buildActivity(Stub_Standard_Portrait_Activity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Idling the built ad activity is what delivers adShow. Tapping 关闭 then sets closed
        // without any error being reported.
        shadowOf(ad.getMainLooper()).idle();
        assertTrue(callback.shown);

        withText(ad.getWindow().getDecorView(), "关闭").performClick();
        assertTrue(callback.closed);
        assertNull(callback.error);
    }

    @Test
    public void playAgainWatchedToTheEndAndClosedPaysOnce() {
        FragmentActivity task = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> rewards = new ArrayList<>();
        // Uses AdRequestRewardVideoImpl directly, without GroMoreAdManager, and reads its private
        // play-again listener by reflection, so renaming that field breaks the test.
        AdRequestRewardVideoImpl ad = new AdRequestRewardVideoImpl();
        ad.loadAd(task, "102222008", new Callback() {
            @Override public void adRewardVideoComplete(String ecpm) { rewards.add(ecpm); }
        });
        // What the SDK tells the play-again listener when the second video is watched and closed.
        GMRewardedAdListener playAgain = ReflectionHelpers.getField(ad, "mGMRewardedPlayAgainListener");
        // A completed second video followed by its close must add exactly one entry to rewards.
        playAgain.onVideoComplete();
        playAgain.onRewardedAdClosed();
        assertEquals(1, rewards.size());
    }

    @Test
    public void splashLoadTimeoutEndsTheSplash() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Callback callback = new Callback();
        AdRequestSplashImpl splash = new AdRequestSplashImpl();
        splash.loadAd(host, "YOUR_SPLASH_AD_UNIT_ID", new FrameLayout(host), callback, null);
        // What the SDK calls when the splash load runs past its time.
        GMSplashAdLoadCallback load = ReflectionHelpers.getField(ReflectionHelpers.getField(splash, "mAdSplashManager"), "mSplashAdLoadCallback");
        load.onAdLoadTimeout();
        assertTrue(callback.closed);
    }
}
