/*
 * Hosts the recommended-news task screen. TaskArticleViewModel is bound to the layout through data
 * binding, and getData refreshes it on every resume. In onCreate, TaskEarnUtils.requestCpu fetches
 * the news channel list; once loaded, the channels are turned into tabs and pages in the layout's
 * tabLayout and viewpager. The screen is opened through start, which packs the task's count and
 * time into the intent.
 */
package com.fenrelix.project.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.mobads.sdk.api.CpuChannelResponse;
import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.impl.SimpleCpuListener;
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskBean;
import com.fenrelix.project.databinding.ActivityTaskTuijiannewsBinding;
import com.fenrelix.project.util.StateBarUtils;
import com.fenrelix.project.util.TaskEarnUtils;
import com.fenrelix.project.viewmodel.TaskArticleViewModel;

import java.util.List;

/**
 * 推荐看新闻界面
 */
public class TaskRecommondNewsActivity extends AppCompatActivity {

    private TaskArticleViewModel viewModel;

    /**
     * Extra keys shared by start, which writes them, and onCreate, which reads them back.
     */
    private static final String TASKNUM = "TASKNUM";
    private static final String TASKTIME = "TASKTIME";

    private int taskTime = 0;
    private int taskNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateBarUtils.setStatusBarColor(this, Color.parseColor("#1CDCD1"));
        final ActivityTaskTuijiannewsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_task_tuijiannews);
        viewModel = new ViewModelProvider(this).get(TaskArticleViewModel.class);
        // Setting the lifecycle owner lets LiveData exposed by the bound view model update the
        // layout automatically.
        binding.setLifecycleOwner(this);
        binding.setVm(viewModel);
        binding.setContext(this);

        // getExtras() is only non-null when the intent carries extras, as it does when launched
        // through start; getInt yields 0 for a key that is absent.
        taskNum = getIntent().getExtras().getInt(TASKNUM);
        taskTime = getIntent().getExtras().getInt(TASKTIME);

        // Channels arrive through the SimpleCpuListener callback; only a successful load builds
        // the tabs, and a failed load leaves the tab layout and pager unfilled.
        TaskEarnUtils.INSTANCE.requestCpu(this, "YOUR_BAIDU_APP_ID", "YOUR_BAIDU_NEWS_CHANNEL_ID", new SimpleCpuListener() {
            @Override
            public void onChannelListLoaded(List<CpuChannelResponse> list) {
                TaskEarnUtils.INSTANCE.onChannelListLoaded(8, binding.tabLayout, getSupportFragmentManager(), binding.viewpager, list);
            }

            @Override
            public void onChannelListLoadedError() {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model reloads on every resume, so returning to this screen refreshes the bound
        // data.
        viewModel.getData();
    }

    /**
     * Requires a non-null EarnTaskBean; its task count and time travel as int extras under TASKNUM
     * and TASKTIME.
     */
    public static void start(Activity context, EarnTaskBean earnTaskBean) {
        Intent intent = new Intent(context, TaskRecommondNewsActivity.class);
        intent.putExtra(TASKNUM, earnTaskBean.getTaskNum());
        intent.putExtra(TASKTIME, earnTaskBean.getTaskTime());
        context.startActivity(intent);
    }

}
