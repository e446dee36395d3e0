/*
 * Declares a Presenter of thirteen requests and a View with a Success callback named after each of
 * them. Failed callbacks carrying a message exist for getGlobalOS, getAccountInfo, receiveNewsRed
 * and receiveTimeRed only. The View also has getTodayWalk and getTodayWalkFaild, which take a
 * StepTaskWalkBean or its WalkRedsBean list rather than matching a request in this Presenter.
 */
package com.fenrelix.project.contract;

import base.ui.BaseView;

import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.GoldReceiveBean;
import com.fenrelix.project.model.HomeTopConfigBean;
import com.fenrelix.project.model.NewsRedBean;
import com.fenrelix.project.model.QuestionReceiveBean;
import com.fenrelix.project.model.ReceiveTimeRedBean;
import com.fenrelix.project.model.RedReceiveBean;
import com.fenrelix.project.model.SignInfoListBean;
import com.fenrelix.project.model.SuspendChestReceiveBean;
import com.fenrelix.project.model.TimeRedConfigBean;

import java.util.List;

public interface HomeFragmentContract {
    interface View extends BaseView {
        void getGlobalOSSuccess(GetGlobalOSBean result);

        void configSuccess(HomeTopConfigBean result);

        void redReceiveSuccess(RedReceiveBean result);

        /**
         * Receives a boxed Boolean rather than a result bean.
         */
        void querySignDaySuccess(Boolean result);

        void signInfoListSuccess(SignInfoListBean result);

        void goldReceiveSuccess(GoldReceiveBean result);

        void suspendChestReceiveSuccess(SuspendChestReceiveBean result);

        void receiveNewsRedSuccess(NewsRedBean result);

        void receiveNewsRedFailed(String message);

        void queryTimeRedConfigSuccess(TimeRedConfigBean result);

        /**
         * total_can_time and can_count echo the values given to receiveTimeRed, so the view can
         * carry its counters through the request.
         */
        void receiveTimeRedSuccess(List<ReceiveTimeRedBean> result, int total_can_time, int can_count);

        void getAccountInfoSuccess(AccountInfoBean result);

        void getGlobalOSFailed(String erroMsg);

        void getAccountInfoFailed(String erroMsg);

        void questionReceiveSuccess(QuestionReceiveBean result);

        /**
         * Result of questionDoubleReceive, which takes its type as a string.
         */
        void questionDoubleReceiveSuccess(Integer result);

        /**
         * Unlike receiveTimeRedSuccess, it does not echo total_can_time or can_count; it gets only
         * a message.
         */
        void receiveTimeRedFailed(String message);

        /**
         * 步行数据采集今日完成情况
         */
        void getTodayWalk(StepTaskWalkBean bean);

        /**
         * 今日步数红包领取情况
         */
        void getTodayWalkFaild(List<StepTaskWalkBean.WalkRedsBean> walkReds);
    }

    /**
     * Requests that need a type take it as a String: redReceive, goldReceive, receiveTimeRed and
     * questionDoubleReceive. The others take no arguments.
     */
    interface Presenter {
        void getGlobalOS();

        void redReceive(String type);

        void querySignDay();

        void signInfoList();

        /**
         * Answered by configSuccess with a HomeTopConfigBean.
         */
        void config();

        void goldReceive(String type);

        void suspendChestReceive();

        /**
         * Its outcome comes back either through receiveNewsRedSuccess with a NewsRedBean or
         * through receiveNewsRedFailed with a message.
         */
        void receiveNewsRed();

        void queryTimeRedConfig();

        /**
         * Type and amount are passed as strings; total_can_time and can_count are handed back
         * unchanged in receiveTimeRedSuccess.
         */
        void receiveTimeRed(String type, String amount, int total_can_time, int can_count);

        void getAccountInfo();

        void questionReceive();

        void questionDoubleReceive(String type);
    }
}
