/*
 * Hosts the video task screen: the layout is bound to TaskVideoViewModel and to this activity
 * through data binding, and the view model reloads its data each time the screen resumes.
 */
package com.fenrelix.project.ui.task;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.fenrelix.project.R;
import com.fenrelix.project.databinding.ActivityTaskVideoBinding;
import com.fenrelix.project.util.StateBarUtils;
import com.fenrelix.project.viewmodel.TaskVideoViewModel;

/**
 * 观看视频任务界面
 */
public class TaskVideoActivity extends AppCompatActivity {

    private TaskVideoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateBarUtils.setStatusBarColor(this, Color.parseColor("#1CDCD1"));
        final ActivityTaskVideoBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_task_video);
        viewModel = new ViewModelProvider(this).get(TaskVideoViewModel.class);
        // Without a lifecycle owner the binding would not observe LiveData from the view model and
        // the layout would not update.
        binding.setLifecycleOwner(this);
        binding.setVm(viewModel);
        binding.setContext(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the task data after the user returns from another
        // screen.
        viewModel.getData();
    }

}
