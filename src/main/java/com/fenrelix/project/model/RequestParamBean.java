/*
 * Request parameters for reporting ad events, incentive-ad completion, reward income and
 * third-party tasks. Each setter returns this, so calls can be chained, as in new
 * RequestParamBean().setAdType("0").setCodeId(id).setAdEventType("3"). Every value, codes
 * included, is held as a String, so callers pass "1", not 1. Fields that are never set stay null,
 * which lets one instance carry only the group of values that fits the current report.
 */
package com.fenrelix.project.model;

/**
 * 请求参数
 */

public class RequestParamBean {

    private String adEventType;//广告事件类型 1：不显示可点击 2：显示不可点击 3：显示并点击 0：其他
    private String adType;//0：静态广告 1：动效广告
    private String codeId;//聚合广告id
    private String adSessionId;//聚和广告唯一标识， 支持透出、点击上传时使用，非必填

    //视频激励广告
    private String adFinishType;//激励广告是否完成 1：已完成 2：未完成
    //金币奖励需要赋值
    private String rewardAmount;//广告收益
    //三方任务需要赋值
    private String taskId;//三方任务ID

    /**
     * Getters only return the stored String and may return null when that value was never set.
     */
    public String getAdEventType() {
        return adEventType;
    }

    /**
     * Returning this lets the call chain go on; the value is stored as given, with no check
     * against the listed codes.
     */
    public RequestParamBean setAdEventType(String adEventType) {
        this.adEventType = adEventType;
        return this;
    }

    public String getAdType() {
        return adType;
    }

    public RequestParamBean setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public String getCodeId() {
        return codeId;
    }

    public RequestParamBean setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public RequestParamBean setAdSessionId(String adSessionId) {
        this.adSessionId = adSessionId;
        return this;
    }

    public String getAdFinishType() {
        return adFinishType;
    }

    /**
     * Only meaningful for incentive video ads; other reports can leave it null.
     */
    public RequestParamBean setAdFinishType(String adFinishType) {
        this.adFinishType = adFinishType;
        return this;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    /**
     * Set only when a coin reward is being reported.
     */
    public RequestParamBean setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Set only for third-party task reports.
     */
    public RequestParamBean setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

}
