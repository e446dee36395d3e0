/*
 * Mirrors BaseActivity's setup for fragments and reuses its createPresenter and hasSubscriber
 * helpers, but does not touch ActivityCollector. The presenter is bound to the host only when the
 * host is a BaseActivity, and to the attached context either way. EventBus registration lasts from
 * onViewCreated to onDestroyView, so a recreated view registers again.
 */
package base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import base.extra.Toaster;

/**
 * Base tab page: creates the presenter named by the type argument before initPresenter(), then
 * runs onInitializeView, onInitializeViewListener and loadData once the view exists. The tab bar
 * shows and hides it, which LazyLoadFragment turns into visibility callbacks.
 */
public abstract class BasePagerFragment<P extends BasePresenter> extends LazyLoadFragment implements BaseView {

    public P mPresenter;

    protected Activity mActivity;

    protected Context mContext;

    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from onAttach so the presenter setup in onViewCreated has a context and a host
        // activity.
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built anew each time the view is created, so a recreated view replaces the earlier
        // presenter.
        mPresenter = BaseActivity.createPresenter(this, BasePagerFragment.class);
        if (mPresenter != null) {
            // Under any other host the presenter gets no activity, only mContext.
            if (mActivity instanceof BaseActivity) {
                mPresenter.setActivity((BaseActivity) mActivity);
            }
            mPresenter.mContext = mContext;
        }
        if (BaseActivity.hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPresenter();
        onInitializeView();
        onInitializeViewListener();
        loadData();
    }

    public void initPresenter() {
    }

    public void onInitializeView() {
    }

    public void onInitializeViewListener() {
    }

    public void loadData() {
    }

    @Override
    public void onDestroyView() {
        // Ends the registration together with the view, so no events arrive while there is no view
        // to update.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading(String title) {
        if (mPresenter != null) {
            mPresenter.showLoadingDialog(true);
        }
    }

    @Override
    public void stopLoading() {
        if (mPresenter != null) {
            mPresenter.dismissLoadingDialog();
        }
    }

    @Override
    public void showErrorMsg(String msg, String code) {
        Toaster.toast(msg);
    }
}
