package com.fenrelix.project.ui;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.ui.BaseActivity;
import base.ui.EmptyPresenter;
import base.widget.titlebar.TitleBar;

import com.fenrelix.project.R;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.viewmodel.ChoujiangViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The lucky-draw screen over ChoujiangViewModel: today's draw count, the draw button (the reward
 * dialog shows what the server gave) and the free-draw task report. The reward dialog reads the
 * coin and fragment rates, so drawing waits for the global config.
 */
public class LuckDrawActivity extends BaseActivity<EmptyPresenter> {

    private ChoujiangViewModel viewModel;
    private GetGlobalOSBean mGetGlobalOSBean;
    private TextView luck_info_tv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_luck_draw;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int getStateBarBackgroundColor() {
        return getResources().getColor(R.color.color_F6F6F6);
    }

    @Override
    public void loadData() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleBarBackGroundColor(R.color.color_F6F6F6);
        titleBar.setTitle("抽奖");
        luck_info_tv = findViewById(R.id.luck_info_tv);
        findViewById(R.id.luck_draw_tv).setOnClickListener(this);
        viewModel = new ViewModelProvider(this).get(ChoujiangViewModel.class);
        // Shows the free draws used today out of the total, e.g. 1/3.
        viewModel.liveData.observe(this, luckBean ->
                luck_info_tv.setText("今日免费抽奖 " + luckBean.getCompleteNum() + "/" + luckBean.getTurntableNum() + " 次"));
        // The draw count and the global config load in parallel; either may arrive first.
        viewModel.getData();
        HttpManager.getServiceApi().getGlobalOS()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<GetGlobalOSBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<GetGlobalOSBean> response) {
                        // Until the config is stored, taps do nothing (onClick checks it), since
                        // the reward dialog needs its rates.
                        if (response.code == 200 && response.data != null) {
                            mGetGlobalOSBean = response.data;
                            findViewById(R.id.luck_draw_tv).setEnabled(true);
                        }
                    }

                    // After a failed config request drawing stays unavailable until the screen is
                    // opened again.
                    @Override
                    protected void _onError(String msg) {
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.luck_draw_tv && mGetGlobalOSBean != null) {
            // A free draw plays no ad, so no ecpm goes with it.
            viewModel.luckDraw(this, 0, mGetGlobalOSBean);
            // Reports the free-draw task right after asking for the draw, without waiting for its
            // result.
            viewModel.completeTask();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back when the reward dialog closes; the count is read again then.
        if (hasFocus && viewModel != null) {
            viewModel.getData();
        }
    }
}
