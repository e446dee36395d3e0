/*
 * Declares the main Retrofit service for login, sign-in, floating bubble rewards, quizzes, step
 * sync, timed red packets, withdrawal and ad config. Each call returns an RxJava Flowable of
 * BaseResponse. Parameters come in three styles: @Query on GETs, @FormUrlEncoded with @Field on
 * most reward POSTs, and a caller-built okhttp3 RequestBody sent with @Body. The @Body style is
 * used by event push, init, timed red packets, ad results, withdrawal and WX login. Reward calls
 * here send ecpm as a String form field, while the query-style reward calls send a Double.
 */
package com.fenrelix.project.api

import base.http.BaseResponse

import com.fenrelix.project.ad.bd.ui.bean.EarnTaskFinishBean
import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean
import com.fenrelix.project.ad.bd.ui.bean.WalkReceiveGoldBean
import com.fenrelix.project.model.AccountInfoBean
import com.fenrelix.project.model.ClickPassCompleteBean
import com.fenrelix.project.model.ClickPassListBean
import com.fenrelix.project.model.ContinuityRedBean
import com.fenrelix.project.model.ContinuitySignTaskListBean
import com.fenrelix.project.model.GetGlobalOSBean
import com.fenrelix.project.model.GoldReceiveBean
import com.fenrelix.project.model.HomeTopConfigBean
import com.fenrelix.project.model.NewsRedBean
import com.fenrelix.project.model.QueryWithdrawalLogBean
import com.fenrelix.project.model.QuestionReceiveBean
import com.fenrelix.project.model.ReceiveTimeRedBean
import com.fenrelix.project.model.RedReceiveBean
import com.fenrelix.project.model.SignBean
import com.fenrelix.project.model.SignInfoListBean
import com.fenrelix.project.model.SmRiskBean
import com.fenrelix.project.model.SuspendChestReceiveBean
import com.fenrelix.project.model.TimeRedConfigBean
import com.fenrelix.project.model.UserBean
import com.fenrelix.project.model.VersionBean
import com.fenrelix.project.model.WithdrawalConfigBean
import com.example.gromore.bean.AdCheckBean

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ServerApi {

    /**
     * 发送事件
     */
    @POST("http://coin-report.example//coin-point-report/event/push")
    fun requestEvent(@Body requestBody: RequestBody): Flowable<BaseResponse<Void>>

    /**
     * 查询全局开关
     */
    @GET("/coin-admin/app/globalConfig/getGlobalOS")
    fun getGlobalOS(): Flowable<BaseResponse<GetGlobalOSBean>>

    /**
     * 注册或者登录接口
     */
    @POST("/coin-admin/app/init")
    fun init(@Body requestBody: RequestBody): Flowable<BaseResponse<UserBean>>


    /**
     * 退出登录
     */
    @GET("/coin-admin/app/account/logOutAccount")
    fun logOutAccount(): Flowable<BaseResponse<Int>>

    /**
     * 查询签到天数
     */
    @GET("/coin-admin/app/sign/querySignDay")
    fun querySignDay(): Flowable<BaseResponse<Boolean>>


    /**
     * 查询签到信息列表
     */
    @GET("/coin-admin/app/sign/signInfoList")
    fun signInfoList(): Flowable<BaseResponse<SignInfoListBean>>

    /**
     * 签到并领取龙币
     */
    @FormUrlEncoded
    @POST("/coin-admin/app/sign/sign")
    fun sign(@Field("ecpm") ecpm: String): Flowable<BaseResponse<SignBean>>


    /**
     * 获取连续签到任务列表
     */
    @GET("/coin-admin/app/sign/continuitySignTaskList")
    fun continuitySignTaskList(): Flowable<BaseResponse<List<ContinuitySignTaskListBean>>>


    /**
     * 每日连续签到任务开启
     */
    @FormUrlEncoded
    @POST("/coin-admin/app/sign/openContinuityRed")
    fun openContinuityRed(@Field("continuitySignConfigId") continuitySignConfigId: String): Flowable<BaseResponse<ContinuityRedBean>>


    /**
     * 查询账户信息
     */
    @GET("/coin-admin/app/account/getAccountInfo")
    fun getAccountInfo(): Flowable<BaseResponse<AccountInfoBean>>

    /**
     * 获取红包消息
     */
    @GET("/coin-admin/app/red/receiveNewsRed")
    fun receiveNewsRed(): Flowable<BaseResponse<NewsRedBean>>


    /**
     * 获取首页顶部配置
     */
    @GET("/coin-admin/app/bubble/config")
    fun config(): Flowable<BaseResponse<HomeTopConfigBean>>


    /**
     * 首页悬浮球领取金币
     */
    @POST("/coin-admin/app/bubble/gold/receive")
    @FormUrlEncoded
    fun goldReceive(@Field("ecpm") ecpm: String): Flowable<BaseResponse<GoldReceiveBean>>


    /**
     * 答题
     * @param ecpm 激励验证参数
     */
    @POST("/coin-admin/app/bubble/question/receive")
    @FormUrlEncoded
    fun questionReceive(@Field("ecpm") ecpm: String): Flowable<BaseResponse<QuestionReceiveBean>>


    /**
     * 答题
     * @param ecpm 激励验证参数
     * @param level 等级
     */
    @FormUrlEncoded
    @POST("/coin-admin/app/clickPass/complete")
    fun passComplete(@Field("ecpm") ecpm: String, @Field("level") level: Int): Flowable<BaseResponse<ClickPassCompleteBean>>


    /**
     * 获取冒泡答题列表
     */
    @GET("/coin-admin/app/clickPass/info")
    fun clickPassInfo(): Flowable<BaseResponse<ClickPassListBean>>


    /**
     * 答题运营奖励翻倍
     */
    @POST("/coin-admin/app/bubble/question/doubleReceive")
    @FormUrlEncoded
    fun questionDoubleReceive(@Field("doubleReceiveId") doubleReceiveId: String): Flowable<BaseResponse<Int>>


    /**
     * 获取版本更新
     */
    @GET("/coin-admin/app/versionManage/version")
    fun checkVersion(@Query("appId") appId: String, @Query("channel") channel: String): Flowable<BaseResponse<VersionBean>>


    /**
     * 默认登录
     */
    @GET("/coin-admin/app/user/queryAppUser")
    fun getUserInfo(@Query("appId") appId: String,@Query("deviceId")deviceId: String): Flowable<BaseResponse<UserBean>>

    /**
     * 按时间领取红包
     */
    @POST("/coin-admin/app/timeRed/receiveTimeRed")
    fun receiveTimeRed(@Body requestBody: RequestBody): Flowable<BaseResponse<List<ReceiveTimeRedBean>>>

    /**
     * 行走计步
     */
    @GET("/coin-admin/app/walk/todayWalk")
    fun todayWalk(): Flowable<BaseResponse<StepTaskWalkBean>>


    /**
     * 行走计步
     * @param walkNum 今日步数
     * @param offset 步数偏差值
     */
    @FormUrlEncoded
    @POST("/coin-admin/app/walk/sync")
    fun walkSync(@Field("walkNum") walkNum: Long, @Field("offset") offset: Long): Flowable<BaseResponse<Any>>

    /**
     * 行走领取红包
     */
    @FormUrlEncoded
    @POST("/coin-admin/app/walk/receiveRed")
    fun receiveWalkRed(@Field("ecpm") ecpm: String, @Field("walkNum") walkNum: String ): Flowable<BaseResponse<WalkReceiveGoldBean>>

    /**
     * 悬浮窗奖励领取
     */
    @FormUrlEncoded
    @POST("/coin-admin/app/bubble/red/receive")
    fun redReceive(@Field("ecpm") ecpm: String): Flowable<BaseResponse<RedReceiveBean>>

    /**
     * 获取时间红包配置
     */
    @GET("/coin-admin/app/timeRed/queryTimeRedConfig")
    fun queryTimeRedConfig(): Flowable<BaseResponse<TimeRedConfigBean>>

    /**
     * 完成任务规定时间发放金币
     */
    @POST("/coin-admin/app/adRequest/getAdRequestResult")
    fun getAdRequestResult(@Body requestBody: RequestBody): Flowable<BaseResponse<SmRiskBean>>


    /**
     * 提现审核
     */
    @GET("/coin-admin/app/withdrawal/queryWithdrawalLog")
    fun queryWithdrawalLog(): Flowable<BaseResponse<List<QueryWithdrawalLogBean>>>


    /**
     * 提现余额领取金额
     */
    @POST("/coin-admin/app/withdrawal/withdrawalAmount")
    fun withdrawalAmount(@Body requestBody: RequestBody): Flowable<BaseResponse<SmRiskBean>>


    /**
     * 获取提现配置
     */
    @GET("/coin-admin/app/withdrawal/withdrawalConfig")
    fun withdrawalConfig(@Query("appId") appId: String): Flowable<BaseResponse<WithdrawalConfigBean>>

    /**
     * 微信登录
     */
    @POST("/coin-admin/app/user/wxLogin")
    fun wxLogin(@Body requestBody: RequestBody): Flowable<BaseResponse<UserBean>>



    /**
     * 悬浮宝箱奖励领取
     */
    @POST("/coin-admin/app/bubble/suspendChest/receive")
    @FormUrlEncoded
    fun suspendChestReceive(@Field("ecpm") ecpm: String): Flowable<BaseResponse<SuspendChestReceiveBean>>


    /**
     * 获取广告配置
     */
    @GET("/coin-admin/app/ads/config?appId=03230")
    fun getAdConfig(): Flowable<BaseResponse<AdCheckBean>>

    /**
     * 是否已完成全部赚钱任务
     */
    @GET("/coin-admin/app/zz/isCompleteAllTask")
    fun isCompleteAllTask(@Query("channel") channel: String): Flowable<BaseResponse<Boolean>>

    /**
     * Sends taskType and a Double ecpm as query values on a GET, like receiveTaskReward in
     * MineServerApi, but returns a single EarnTaskFinishBean rather than a list. Any error or
     * empty result comes back inside BaseResponse, so callers must check it before reading the
     * bean.
     */
    @GET("/coin-admin/app/zz/zzReceiveTwo")
    fun zzReceiveTwo(@Query("taskType") taskType : Int,@Query("ecpm") ecpm : Double) : Flowable<BaseResponse<EarnTaskFinishBean>>
}
