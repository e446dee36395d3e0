/*
 * Puts a CpuLazyFragmentX into a container, with arguments that mark it as opened from the
 * video-play task and ask it to refresh at once.
 */
package com.fenrelix.project.util;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.example.zhuanzhuan.TaskType;
import com.fenrelix.project.ad.bd.ui.fragment.CpuLazyFragmentX;

public class TaskBindAdapter {
    public TaskBindAdapter() {
    }

    public static void loadFragment(FrameLayout target, String cpuId) {
        CpuLazyFragmentX fragment = new CpuLazyFragmentX();
        Bundle bundle = new Bundle();
        bundle.putInt(CpuLazyFragmentX.EXTRA_BUNDLE_CHANNEL_ID, 1033);
        bundle.putInt(CpuLazyFragmentX.EXTRA_BUNDLE_FROM_TASK, TaskType.PLAY_VIDEO);
        bundle.putBoolean(CpuLazyFragmentX.EXTRA_BUNDLE_NEED_REFRESH_NOW, true);
        fragment.setArguments(bundle);
        // The container's context must be a FragmentActivity, and the container needs an id
        // because replace swaps whatever fragment is already in it.
        FragmentActivity activity = (FragmentActivity) target.getContext();
        activity.getSupportFragmentManager().beginTransaction().replace(target.getId(), fragment).commit();
    }
}
