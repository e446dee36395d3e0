/*
 * Declares Retrofit GET endpoints for the floating circle, the lucky draw, earning tasks and
 * old-style account logs. Each endpoint returns an RxJava Flowable of BaseResponse that wraps a
 * bean or a list. Retrofit generates the implementation from the annotations, so each parameter
 * becomes a query string entry under its annotated name. Calls that claim a reward send an ecpm
 * Double alongside the position or task type.
 */
package com.fenrelix.project.api

import base.http.BaseResponse

import com.fenrelix.project.ad.bd.ui.bean.CircleConfigBean
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskBean
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskFinishBean
import com.fenrelix.project.ad.bd.ui.bean.LuckBean
import com.fenrelix.project.model.CashCouponRecordBean
import com.fenrelix.project.model.KkzBean

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Each path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * replaces any path the base URL carries.
 */
interface MineServerApi {
    /**
     * 获取首页浮窗信息
     */
    @GET("/coin-admin/app/circle/getCircleConfig")
    fun getCircleConfig(@Query("position") position : String): Flowable<BaseResponse<CircleConfigBean>>

    /**
     * 悬浮窗奖励领取
     */
    @GET("/coin-admin/app/circle/receiveCircle")
    fun receiveCircle(@Query("position") position : String,@Query("type") type : Int,@Query("ecpm") ecpm : Double) : Flowable<BaseResponse<List<EarnTaskFinishBean>>>


    /**
     * 抽奖获取
     */
    @GET("/coin-admin/app/luck/getLuckInfo")
    fun getLuckInfo() : Flowable<BaseResponse<LuckBean>>


    /**
     * 抽奖
     */
    @GET("/coin-admin/app/luck/luckDraw")
    fun luckDraw(@Query("ecpm") ecpm : Double) : Flowable<BaseResponse<EarnTaskFinishBean>>

    /**
     * 查询赚钱任务列表
     */
    @GET("/coin-admin/app/zz/getTaskList")
    fun getTaskList(@Query("channel") channel : String, @Query("appId") appId : String) : Flowable<BaseResponse<List<EarnTaskBean>>>

    /**
     * Claims the reward for taskType with ecpm as a query value and returns a list of finish
     * beans. completeTask and completeTaskKkz below share one path and differ only by the
     * lookTaskId query.
     */
    @GET("/coin-admin/app/zz/receiveTaskReward")
    fun receiveTaskReward(@Query("taskType") taskType : Int,@Query("ecpm") ecpm : Double) : Flowable<BaseResponse<List<EarnTaskFinishBean>>>


    /**
     * 完成任务
     */
    @GET("/coin-admin/app/zz/completeTask")
    fun completeTask(@Query("taskType") taskType : Int) : Flowable<BaseResponse<String >>
    /**
     * 完成任务
     * kkz
     */
    @GET("/coin-admin/app/zz/completeTask")
    fun completeTaskKkz(@Query("taskType") taskType : Int,@Query("lookTaskId") lookTaskId : Long) : Flowable<BaseResponse<String >>


    // 看可赚任务列表
    @GET("/coin-admin/app/zz/getLookTaskInfo")
    fun getLookTaskInfo(): Flowable<BaseResponse<List<KkzBean>>>


    /**
     * 获取旧版提现记录
     */
    @GET("/coin-admin/app/account/getWithdrawalLog")
    fun getWithdrawalLog(): Flowable<BaseResponse<List<CashCouponRecordBean>>>


    /**
     * 获取旧版龙币记录
     */
    @GET("/coin-admin/app/account/getCoinLog")
    fun getCoinLog(): Flowable<BaseResponse<List<CashCouponRecordBean>>>


    /**
     * 获取旧版红包记录
     */
    @GET("/coin-admin/app/account/getPhoneLog")
    fun getPhoneLog(): Flowable<BaseResponse<List<CashCouponRecordBean>>>
}
