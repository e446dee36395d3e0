package com.fenrelix.project.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import base.ui.BaseActivity;
import base.ui.EmptyPresenter;
import base.widget.titlebar.TitleBar;

import com.fenrelix.project.R;
import com.fenrelix.project.model.CashCouponRecordBean;
import com.fenrelix.project.util.UserUtil;
import com.fenrelix.project.viewmodel.CashCouponViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录, opened from CashActivity's "提现记录" link. Three tabs show the coin, coupon and phone
 * fragment records; each tab asks CashCouponViewModel for its list, which all arrive in the one
 * liveDataCashList, so only the tab last tapped is loaded at a time.
 */
public class CashHisListActivity extends BaseActivity<EmptyPresenter> {

    private CashCouponViewModel viewModel;
    private ArrayAdapter<String> adapter;
    private TextView[] tabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_his_list;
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
        titleBar.setTitle("提现记录");
        ListView listView = findViewById(R.id.his_list);
        listView.setEmptyView(findViewById(R.id.his_empty_tv));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The order matters: tabs[0], the coin records, is the tab loaded when the screen opens.
        tabs = new TextView[]{findViewById(R.id.his_coin_tab), findViewById(R.id.his_coupon_tab), findViewById(R.id.his_phone_tab)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        viewModel = new ViewModelProvider(this).get(CashCouponViewModel.class);
        // The view model may post null (it does not check data), which shows the empty text.
        viewModel.liveDataCashList.observe(this, this::showRecords);
        // Called after observe, so the first answer is shown; going through onClick also colours
        // the first tab.
        onClick(tabs[0]);
    }

    @Override
    public void onClick(View v) {
        for (TextView tab : tabs) {
            // Only the tapped tab turns red; the others go back to the normal text colour.
            tab.setTextColor(getResources().getColor(tab == v ? R.color.color_FB2828 : R.color.color_212121));
        }
        if (v.getId() == R.id.his_coin_tab) {
            viewModel.getCoinLog();
        } else if (v.getId() == R.id.his_coupon_tab) {
            viewModel.getCashCouponList();
        } else if (v.getId() == R.id.his_phone_tab) {
            viewModel.getPhoneLogList();
        }
    }

    private void showRecords(List<CashCouponRecordBean> records) {
        // The whole list is replaced on each answer, so lines of different tabs never mix.
        adapter.clear();
        if (records != null) {
            for (CashCouponRecordBean bean : records) {
                // One line per record: the source name, then + for income (type 1) or - otherwise,
                // with the time below.
                adapter.add(UserUtil.INSTANCE.findNameBySourceType(bean.sourceType) + "    "
                        + (bean.type == 1 ? "+" : "-") + bean.amount + "\n" + bean.createTime);
            }
        }
    }
}
