/*
 * Tests the sign-in screen and the all-task check of its presenter against the stub server. open()
 * credits 0 coins, opens the screen and waits until the button label and the gold text arrive.
 * Signing in once adds a day and 100 coins, and a second sign-in on the same day adds nothing.
 * completionCheckWithServerDown stops the stub, can put a raw HttpServer on its port that returns
 * fixed JSON, records which view callbacks the presenter makes, and always restarts the stub on
 * the same port.
 */
package com.fenrelix.project.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrelix.project.R;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.contract.MySignContract;
import com.fenrelix.project.presenter.MySignPresenter;
import com.fenrelix.project.risk.util.RiskDeviceUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import base.http.HttpManager;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignActivityTest extends ServerTestBase {

    private static String text(SignActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SignActivity open(String buttonText) {
        server.credit(RiskDeviceUtil.getDeviceID(), 0);
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        // The gold text has to be non-empty too, since the label and the account load separately.
        idleUntil(() -> buttonText.equals(text(activity, R.id.sign_tv)) && text(activity, R.id.sign_gold_tv).length() > 0);
        return activity;
    }

    @Test
    public void signingInAddsADayAndTheRewardToTheAccount() {
        SignActivity activity = open("立即签到");

        activity.findViewById(R.id.sign_tv).performClick();

        // A sign-in gives 100 coins, seen on the screen and then on the server.
        idleUntil(() -> "今日已签到".equals(text(activity, R.id.sign_tv)) && text(activity, R.id.sign_gold_tv).startsWith("金币：100"));
        assertTrue(text(activity, R.id.sign_master_tv).contains("已连续签到1天"));
        // Child 0 of the days row stands for day 1.
        TextView day1 = (TextView) ((LinearLayout) activity.findViewById(R.id.sign_days_ll)).getChildAt(0);
        assertTrue(day1.getText().toString().endsWith("已签"));
        assertEquals(100, HttpManager.getServiceApi().getAccountInfo().blockingFirst().data.coinAmount);
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        server.credit(RiskDeviceUtil.getDeviceID(), 0);
        // The day's sign-in happens through the API before the screen opens, so the screen shows
        // the already-signed label.
        assertEquals(200, HttpManager.getServiceApi().sign("").blockingFirst().code);
        SignActivity activity = open("今日已签到");

        activity.findViewById(R.id.sign_tv).performClick();

        // There is nothing to wait for, so the looper runs for 500 ms of wall time to let any
        // refused request finish before the balance is checked.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(100, HttpManager.getServiceApi().getAccountInfo().blockingFirst().data.coinAmount);
        assertTrue(text(activity, R.id.sign_master_tv).startsWith("今日已签到，已连续签到1天"));
    }

    /**
     * The callbacks that the all-task check hands its view while the stand-in server is down; a given
     * answer comes from a server in its place.
     */
    private static List<String> completionCheckWithServerDown(String answer) throws IOException {
        // A thread-safe list, because callbacks may be added while idleUntil reads it.
        List<String> calls = new CopyOnWriteArrayList<>();
        MySignPresenter presenter = new MySignPresenter();
        // The proxy view records each called method's name and returns null.
        presenter.init((MySignContract.View) Proxy.newProxyInstance(MySignContract.View.class.getClassLoader(),
                new Class<?>[]{MySignContract.View.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        int port = server.port();
        // Stopping the stub frees its port; with a null answer nothing listens there, so the
        // request fails to connect.
        server.stop();
        HttpServer other = null;
        try {
            if (answer != null) {
                other = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                // Every path gets a 200 with the given JSON body, whatever the request.
                other.createContext("/", ex -> {
                    byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().add("Content-Type", "application/json");
                    ex.sendResponseHeaders(200, body.length);
                    ex.getResponseBody().write(body);
                    ex.close();
                });
                other.start();
            }
            presenter.isCompleteAllTask("");
            // Waits for the first callback only, so later callbacks may be missed.
            idleUntil(() -> !calls.isEmpty());
        } finally {
            if (other != null) {
                other.stop(0);
            }
            // Restarts the stub on the same port in finally and stores it in the shared field, so
            // the base URL keeps working even if the check throws.
            server = BackendServer.start(port);
        }
        return calls;
    }

    @Test
    public void allTaskCheckReportsFailureWhenTheServerGivesNoAnswerOrNoData() throws IOException {
        // No connection, and a 200 reply with null data, each give exactly one callback:
        // isCompleteAllTaskFailed.
        assertEquals(List.of("isCompleteAllTaskFailed"), completionCheckWithServerDown(null));
        assertEquals(List.of("isCompleteAllTaskFailed"), completionCheckWithServerDown("{\"code\":200,\"msg\":\"ok\",\"data\":null}"));
    }
}
