/*
 * Shows the list of browse tasks in a RecyclerView and refreshes it each time the screen resumes.
 * onResume asks KKZViewModel to reload through getLookTaskInfo. The liveDataTaskList observer then
 * refills the shared datas list and tells the adapter to redraw. Each row shows the task's coin,
 * name, description, people text and icon, styled by its completion status. Tapping a row opens
 * UserLoadH5Activity, passing the row's KkzBean as the serializable extra "data".
 */
package com.fenrelix.project.ui.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrelix.project.R;
import com.fenrelix.project.model.KkzBean;
import com.fenrelix.project.util.StateBarUtils;
import com.fenrelix.project.viewmodel.KKZViewModel;
import com.bumptech.glide.Glide;
import com.example.zhuanzhuan.databinding.ActivityTaskSeeseeearnBinding;
import com.example.zhuanzhuan.util.EarnCommonRecyclerAdapter;
import com.example.zhuanzhuan.util.EarnRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 看一看赚金币界面
 */
public class SeeSeeEarnActivity extends AppCompatActivity {

    /**
     * The adapter is handed this exact list instance, so updates clear and refill it in place
     * rather than replacing it; a new list would not be seen by the adapter.
     */
    private List<KkzBean> datas = new ArrayList<>();
    EarnCommonRecyclerAdapter adapter;
    private KKZViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateBarUtils.setStatusBarColor(this, Color.parseColor("#F6F6F6"));
        ActivityTaskSeeseeearnBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_task_seeseeearn);
        binding.ivBack.setOnClickListener((View v) -> finish());

        viewModel = new ViewModelProvider(this).get(KKZViewModel.class);
        // The observer uses adapter, which is assigned further down in onCreate; LiveData delivers
        // values only once the activity is started, so adapter is set by then.
        viewModel.liveDataTaskList.observe(this, new Observer<List<KkzBean>>() {
            @Override
            public void onChanged(List<KkzBean> beans) {

                datas.clear();
                datas.addAll(beans);
                adapter.notifyDataSetChanged();
            }
        });


        binding.rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EarnCommonRecyclerAdapter<KkzBean>(this, datas, R.layout.item_task_seeseeearn) {
            @Override
            public void convert(EarnRecyclerViewHolder holder, KkzBean bean, int position) {
                ImageView iv_task = (ImageView) holder.getView(R.id.iv_task);
                TextView tv_coin = (TextView) holder.getView(R.id.tv_coin);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
                TextView tv_status = (TextView) holder.getView(R.id.tv_status);
                TextView tv_rules = (TextView) holder.getView(R.id.tv_rules);

                // Concatenating with an empty string passes a String to setText whatever the
                // getter's type, so the value is shown as text; a null value shows as the text
                // "null".
                tv_coin.setText(bean.getTaskCoin() + "");
                tv_name.setText(bean.getTaskName() + "");
                tv_desc.setText(bean.getTaskDesc() + "");
                tv_rules.setText(bean.getRandomPeople() + "");

                Glide.with(SeeSeeEarnActivity.this).load(bean.getIconUrl()).into(iv_task);

                // Status 0 gets the yellow coin and the "点击领取" prompt; any other value gets the
                // gray coin and "明天再来". Both branches set background, colour and text, because
                // holders are reused and would otherwise keep the previous row's look.
                if (bean.getCompleteStatus() == 0) {
                    tv_coin.setBackgroundResource(R.drawable.icon_kkz_gold_yellow);
                    tv_coin.setTextColor(holder.itemView.getResources().getColor(R.color.color_earn_734011));
                    tv_status.setText("点击领取");
                } else {
                    tv_coin.setBackgroundResource(R.drawable.icon_kkz_gold_gray);
                    tv_coin.setTextColor(holder.itemView.getResources().getColor(R.color.colorWhite));
                    tv_status.setText("明天再来");
                }

                // The listener is set again on every bind, so a recycled row always opens the bean
                // it currently shows.
                holder.itemView.setOnClickListener((View v) -> {
                    Intent intent = new Intent(SeeSeeEarnActivity.this, UserLoadH5Activity.class);
                    Bundle data = new Bundle();
                    data.putSerializable("data", bean);
                    intent.putExtras(data);
                    startActivity(intent);
                });
            }
        };
        binding.rlv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, picks up status changes made while the user was on
        // the task page.
        viewModel.getLookTaskInfo();
    }

}
