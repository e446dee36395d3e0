/*
 * Runs the subclass's onLazyLoad once per created view, only when the view exists and the fragment
 * is marked visible; whichever of onCreateView and setUserVisibleHint(true) comes second triggers
 * it through startLoad. The fragment stays registered with the default EventBus while its view
 * exists.
 */
package com.fenrelix.project.ad.bd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseLazyLoadFragment extends Fragment {
    //    视图是否准备完毕
    boolean mIsPrepare = false;
    //    Fragment用户是否可见
    boolean mIsVisible = false;
    //    标记是否是第一次加载
    boolean mIsFirstLoad = true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container);
        mIsPrepare = true;
        startLoad();
        // Registration follows startLoad, so the subscription is not yet active while the first
        // onLazyLoad runs.
        EventBus.getDefault().register(this);
        return view;
    }

    //    初始化view
    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    //    开始加载
    public void startLoad() {
        // If the hint arrives as true before the view exists, mIsVisible is set but loading is
        // skipped; onCreateView then sets mIsPrepare, and this same check passes.
        if (mIsPrepare && mIsVisible && mIsFirstLoad) {
            onLazyLoad();
            mIsFirstLoad = false;
        }
    }

    //    懒加载
    public abstract void onLazyLoad();

    //    设置用户可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            mIsVisible = true;
            startLoad();   //这里判断是否是第一次加载
        } else {
            mIsVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroyView() {
        // mIsFirstLoad is set again, so a recreated view loads when it is next shown.
        mIsPrepare = false;
        // Clearing visibility means a recreated view waits for another visible hint before
        // loading.
        mIsVisible = false;
        mIsFirstLoad = true;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }
}
