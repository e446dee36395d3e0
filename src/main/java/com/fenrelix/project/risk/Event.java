/*
 * Holds one analytics event record that combines device traits, app and user identifiers, ad-flow
 * details and a risk-check response. The nested Builder collects values through chained setters,
 * and build() copies each of its fields into a new Event. Event declares no setters of its own, so
 * its content is fixed once built. The same Builder can be changed and built again, and each
 * build() returns a separate Event. Builder.toString gives a readable dump of the builder's
 * current values.
 */
package com.fenrelix.project.risk;

/**
 * Event has no getters or toString of its own here. Its private fields are written only by
 * Builder.build, which can reach them because Builder is a nested class.
 */
public class Event {


    private String deviceId;//sm_device_id

    private String imei;

    private String smId;//sm_id

    private String phoneModel;//机型型号

    private String phoneBrand;//手机品牌厂商

    /**
     * This is a plain int with no check. A Builder that never calls setNetworkType leaves it at 0,
     * which is outside the codes listed.
     */
    private int networkType;// 网络类型：1:2G，2:3G，3:4G，4:5G, 5:wifi

    /**
     * Any int is accepted here, not just the two values listed.
     */
    private int simCt;//是否有sim卡 1有 0没有

    private String appVersion;//App当前版本

    /**
     * Like the other int fields, isDebug, isFlush, isVpn and isBatter are 0 when their setter is
     * never called, because Java zero-fills int fields.
     */
    private int isDebug;//是否是debug版本

    private int isFlush;

    private int isVpn;

    private int isBatter;

    private String appName;//game_code的appName

    private String userId;

    private String wxId;// 用户微信的id


    private String appId;// 穿山甲分配的



    private String channel;// 渠道


    /**
     * It is stored as a String, and nothing in this class generates it, so it holds exactly what
     * was passed to setEventTime, or null.
     */
    private String eventTime;// 自动生成的毫秒时间戳


    private String eventType;//adEx = "广告事件"，adView = "广告预请求"，adClick = "广告点击"，adLoad = "广告加载"，adShow = "广告展示",

    /**
     * It is supplied by the caller; Event neither generates nor checks it.
     */
    private String adSessionId;//一次广告流程的唯一标识，一般是全局递增数字+毫秒事件戳

    private String adId;// id 见备注


    private String adSource;// phone 见备注



    /**
     * This is a String, not a number, and build() applies no check, so null, empty or out-of-range
     * values pass through and any limit must be kept by callers.
     */
    private String codeId;//  这个不能为空, 0 到 100


    /**
     * The numeric codes for this field and adType are held as text, such as "2", not as int, so
     * any comparison with them must be done on strings.
     */
    private String adPosition;//广告位 预请求页 0 签到页 2 红包封面页 1，主页 3 ，其他页 4

    private String adType;// 见备注 信息流 3 横幅 7 插屏 500 全屏视频 61 激励视频 8

    private String requestResult;//预请求结果

    private String loadTime;//获取时间/保留“用同步”思想，请求开始时间，请求结束时间

    /**
     * An ecpm that is never set stays null here; this class does not put in a 0.
     */
    private String ecpm;//见备注，ecpm为空默认为0，


    /**
     * Java's default for an unset int already gives 0 for this field and for isComplete.
     */
    private int isClick;//默认为0 是否点击

    private int isComplete;//默认0 是否完成课程

    /**
     * The six fields from smRequestId to appList hold the result of a risk check. They use the
     * same setters as the rest and may all stay unset, as null or 0.
     */
    private String smRequestId;//风控请求id
    private int smResponseCode;//接口响应code
    private String riskLevel;//风险等级
    private String description;//提示信息
    private String hits;//命中信息
    private String appList;//更具uploadUserAd接口返回的值进行判断

    /**
     * Mirrors every Event field one to one, with values starting as null or 0. Each setter
     * overwrites one field and returns the same Builder so calls can be chained, and a setter
     * called twice keeps only its last value.
     */
    public static class Builder {

        private String deviceId;//sm_device_id

        private String imei;

        private String smId;//sm_id

        private String phoneModel;//机型型号

        private String phoneBrand;//手机品牌厂商

        private int networkType;// 网络类型：1:2G，2:3G，3:4G，4:5G, 5:wifi

        private int simCt;//是否有sim卡 1有 0没有

        private String appVersion;//App当前版本

        private int isDebug;//是否是debug版本

        private int isFlush;

        private int isVpn;

        private int isBatter;

        private String appName;//game_code的appName

        private String userId;

        private String wxId;// 用户微信的id


        private String appId;// 穿山甲分配的



        private String channel;// 渠道


        private String eventTime;// 自动生成的毫秒时间戳


        private String eventType;//adEx = "广告事件"，adView = "广告预请求"，adClick = "广告点击"，adLoad = "广告加载"，adShow = "广告展示",

        private String adSessionId;//一次广告流程的唯一标识，一般是全局递增数字+毫秒事件戳

        private String adId;// id 见备注


        private String adSource;// phone 见备注



        private String codeId;//  这个不能为空, 0 到 100


        private String adPosition;//广告位 预请求页 0 签到页 2 红包封面页 1，主页 3 ，其他页 4

        private String adType;// 见备注 信息流 3 横幅 7 插屏 500 全屏视频 61 激励视频 8

        private String requestResult;//预请求结果

        private String loadTime;//获取时间/保留“用同步”思想，请求开始时间，请求结束时间

        private String ecpm;//见备注，ecpm为空默认为0，


        private int isClick;//默认为0 是否点击

        private int isComplete;//默认0 是否完成课程

        private String smRequestId;//风控请求id
        private int smResponseCode;//接口响应code
        private String riskLevel;//风险等级
        private String description;//提示信息
        private String hits;//命中信息
        //更具uploadUserAd接口返回的值进行判断
        private String appList;

        /**
         * Creates a fresh Event on each call and copies each field across. String and int values
         * share no mutable state, so later setter calls on this Builder do not change an Event
         * already built.
         */
        public Event build() {
            Event event = new Event();
            event.deviceId = deviceId;
            event.imei = imei;
            event.smId = smId;
            event.phoneModel = phoneModel;
            event.phoneBrand = phoneBrand;
            event.networkType = networkType;
            event.simCt = simCt;
            event.appVersion = appVersion;
            event.isDebug = isDebug;
            event.isFlush = isFlush;
            event.isVpn = isVpn;
            event.isBatter = isBatter;
            event.appName = appName;
            event.userId = userId;
            event.wxId = wxId;
            event.appId = appId;
            event.channel = channel;
            event.eventTime = eventTime;
            event.eventType = eventType;
            event.adSessionId = adSessionId;
            event.adId = adId;
            event.adSource = adSource;
            event.codeId = codeId;
            event.adPosition = adPosition;
            event.adType = adType;
            event.requestResult = requestResult;
            event.loadTime = loadTime;
            event.ecpm = ecpm;
            event.isClick = isClick;
            event.isComplete = isComplete;
            event.smRequestId = smRequestId;
            event.smResponseCode = smResponseCode;
            event.riskLevel = riskLevel;
            event.description = description;
            event.hits = hits;
            event.appList = appList;
            return event;
        }

        /**
         * Each setter stores its argument unchanged, null included, with no validation.
         */
        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return Builder.this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return Builder.this;
        }

        public Builder setSmId(String smId) {
            this.smId = smId;
            return Builder.this;
        }

        public Builder setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
            return Builder.this;
        }

        public Builder setPhoneBrand(String phoneBrand) {
            this.phoneBrand = phoneBrand;
            return Builder.this;
        }

        public Builder setNetworkType(int networkType) {
            this.networkType = networkType;
            return Builder.this;
        }

        public Builder setSimCt(int simCt) {
            this.simCt = simCt;
            return Builder.this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return Builder.this;
        }

        public Builder setIsDebug(int isDebug) {
            this.isDebug = isDebug;
            return Builder.this;
        }

        public Builder setIsFlush(int isFlush) {
            this.isFlush = isFlush;
            return Builder.this;
        }

        public Builder setIsVpn(int isVpn) {
            this.isVpn = isVpn;
            return Builder.this;
        }

        public Builder setIsBatter(int isBatter) {
            this.isBatter = isBatter;
            return Builder.this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return Builder.this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return Builder.this;
        }

        public Builder setWxId(String wxId) {
            this.wxId = wxId;
            return Builder.this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return Builder.this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return Builder.this;
        }

        /**
         * The value is stored as given; build() does not fill in a time if this is never called.
         */
        public Builder setEventTime(String eventTime) {
            this.eventTime = eventTime;
            return Builder.this;
        }

        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return Builder.this;
        }

        public Builder setAdSessionId(String adSessionId) {
            this.adSessionId = adSessionId;
            return Builder.this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return Builder.this;
        }

        public Builder setAdSource(String adSource) {
            this.adSource = adSource;
            return Builder.this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return Builder.this;
        }

        public Builder setAdPosition(String adPosition) {
            this.adPosition = adPosition;
            return Builder.this;
        }

        public Builder setAdType(String adType) {
            this.adType = adType;
            return Builder.this;
        }

        public Builder setRequestResult(String requestResult) {
            this.requestResult = requestResult;
            return Builder.this;
        }

        public Builder setLoadTime(String loadTime) {
            this.loadTime = loadTime;
            return Builder.this;
        }

        public Builder setEcpm(String ecpm) {
            this.ecpm = ecpm;
            return Builder.this;
        }

        public Builder setIsClick(int isClick) {
            this.isClick = isClick;
            return Builder.this;
        }

        public Builder setIsComplete(int isComplete) {
            this.isComplete = isComplete;
            return Builder.this;
        }

        public Builder setSmRequestId(String smRequestId) {
            this.smRequestId = smRequestId;
            return Builder.this;
        }

        public Builder setSmResponseCode(int smResponseCode) {
            this.smResponseCode = smResponseCode;
            return Builder.this;
        }

        public Builder setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
            return Builder.this;
        }

        /**
         * Inside Builder, return this and the earlier return Builder.this refer to the same
         * object, so chaining works the same for every setter.
         */
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setHits(String hits) {
            this.hits = hits;
            return this;
        }

        public Builder setAppList(String appList) {
            this.appList = appList;
            return this;
        }

        /**
         * Dumps the Builder's current values, not an Event's. Most String fields are wrapped in
         * single quotes, but loadTime and ecpm are printed bare, and a null String prints as the
         * text null.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "deviceId='" + deviceId + '\'' +
                    ", imei='" + imei + '\'' +
                    ", smId='" + smId + '\'' +
                    ", phoneModel='" + phoneModel + '\'' +
                    ", phoneBrand='" + phoneBrand + '\'' +
                    ", networkType=" + networkType +
                    ", simCt=" + simCt +
                    ", appVersion='" + appVersion + '\'' +
                    ", isDebug=" + isDebug +
                    ", isFlush=" + isFlush +
                    ", isVpn=" + isVpn +
                    ", isBatter=" + isBatter +
                    ", appName='" + appName + '\'' +
                    ", userId='" + userId + '\'' +
                    ", wxId='" + wxId + '\'' +
                    ", appId='" + appId + '\'' +
                    ", channel='" + channel + '\'' +
                    ", eventTime='" + eventTime + '\'' +
                    ", eventType='" + eventType + '\'' +
                    ", adSessionId='" + adSessionId + '\'' +
                    ", adId='" + adId + '\'' +
                    ", adSource='" + adSource + '\'' +
                    ", codeId='" + codeId + '\'' +
                    ", adPosition='" + adPosition + '\'' +
                    ", adType='" + adType + '\'' +
                    ", requestResult='" + requestResult + '\'' +
                    ", loadTime=" + loadTime +
                    ", ecpm=" + ecpm +
                    ", isClick=" + isClick +
                    ", isComplete=" + isComplete +
                    ", smRequestId='" + smRequestId + '\'' +
                    ", smResponseCode=" + smResponseCode +
                    ", riskLevel='" + riskLevel + '\'' +
                    ", description='" + description + '\'' +
                    ", hits='" + hits + '\'' +
                    ", appList='" + appList + '\'' +
                    '}';
        }
    }
}
