package com.fenrelix.project.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.AppActivity;
import com.example.zhuanzhuan.EarnManager;
import com.example.zhuanzhuan.util.EarnArticleDetailManager;
import com.fenrelix.project.R;
import com.fenrelix.project.ServerTestBase;
import com.fenrelix.project.ad.bd.ui.widget.XRefreshAndLoadMoreView;
import com.fenrelix.project.model.UserBean;
import com.fenrelix.project.util.TaskNewsManager;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TaskRecommondNewsActivityTest extends ServerTestBase {

    /**
     * GETs a path under coin-admin/app/ and returns the reply's "data" member. The stored token is
     * sent as appToken only when it is not empty. A non-success status throws from getInputStream.
     */
    static JsonElement get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "coin-admin/app/" + path).openConnection();
        String token = ProjectDataSourceUtil.INSTANCE.getUserToken();
        if (!token.isEmpty()) c.setRequestProperty("appToken", token);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    @Test
    public void articleCountsWhenTheCircleEndsAndIsReportedAndTheClosedPageIsLetGo() throws Exception {
        // AppDelegateManager.initThirdInMainProcess does this once the user has accepted the notice
        EarnManager.getInstance().init(RuntimeEnvironment.getApplication());
        // signed in, as the feed counts reading only for a signed-in user
        ProjectDataSourceUtil.INSTANCE.saveUserModel(new Gson().fromJson(get("user/wxLogin?wxId=wx-news&deviceId=dev-news"), UserBean.class));
        Intent link = new Intent(RuntimeEnvironment.getApplication(), TaskRecommondNewsActivity.class).putExtra("name", "tasknews");
        TaskRecommondNewsActivity screen = Robolectric.buildActivity(TaskRecommondNewsActivity.class, link).setup().get();
        TextView bottom = screen.findViewById(R.id.tv_bottom);
        // Before any reading, the bottom line counts 0 of 5.
        idleUntil(() -> "看5篇可完成任务，已看0篇，加油！".contentEquals(bottom.getText()));

        RecyclerView feed = ((XRefreshAndLoadMoreView) screen.findViewById(R.id.native_list_view)).getListView();
        idleUntil(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).performClick();
        ActivityController<AppActivity> pageController = Robolectric.buildActivity(AppActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        AppActivity page = pageController.get();

        // the article's circle runs taskTime (30 s) on the landing page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        TextView overlay = page.getWindow().getDecorView().findViewById(com.example.zhuanzhuan.R.id.sEarnDetailBottom).findViewById(R.id.tv_bottom);
        // The overlay on the landing page shows the count after one article.
        assertEquals("看5篇可完成任务，已看1篇，加油！", overlay.getText().toString());
        // The server must see exactly one completion for task type 8.
        idleUntil(() -> completed(8) == 1);

        // the process-wide overlay keeps neither the closed page nor its views
        pageController.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(EarnArticleDetailManager.getInstance(), "mActivity"));
        assertNull(ReflectionHelpers.getField(EarnArticleDetailManager.getInstance(), "mCircleView"));
    }

    @Test
    public void circleConfigWithoutDataStillStartsTheCircle() {
        // a sign-in the server no longer knows: its answer carries a code and no data
        ProjectDataSourceUtil.INSTANCE.saveUserModel(new Gson().fromJson("{\"token\":\"expired-token\"}", UserBean.class));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The wait below passes only if the overlay is added even though the config reply carried
        // no data.
        TaskNewsManager.getData(page, 4);
        idleUntil(() -> page.getWindow().getDecorView().findViewById(com.example.zhuanzhuan.R.id.sEarnVideoDetailBottom) != null);
    }

    /**
     * Returns -1 when the type is absent. Checked exceptions become AssertionError so this can run
     * inside a condition lambda.
     */
    private static int completed(int taskType) {
        try {
            for (JsonElement t : get("zz/getTaskList?channel=test&appId=03230").getAsJsonArray()) {
                if (t.getAsJsonObject().get("taskType").getAsInt() == taskType) return t.getAsJsonObject().get("completeTaskNum").getAsInt();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return -1;
    }
}
