/*
 * Holds ad switch settings for one app: an app id, an int flag and three nested groups for splash,
 * forced pop-up and smart-flow pop-up ads. The top level uses getters and setters, while the
 * nested groups expose public fields directly. Each group carries its own isOff switch.
 */
package com.example.gromore.bean;

public class AdCheckBean {

    private String appId;
    private AdOpenConfigDTO adOpenConfig;
    /**
     * Plain int with no meaning defined here; callers must agree on the encoding.
     */
    private int adFlowIsOff;
    private AdScreenConfigDTO adScreenConfig;
    private AdVideoConfigDTO adVideoConfig;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public AdOpenConfigDTO getAdOpenConfig() {
        return adOpenConfig;
    }

    public void setAdOpenConfig(AdOpenConfigDTO adOpenConfig) {
        this.adOpenConfig = adOpenConfig;
    }

    public int getAdFlowIsOff() {
        return adFlowIsOff;
    }

    public void setAdFlowIsOff(int adFlowIsOff) {
        this.adFlowIsOff = adFlowIsOff;
    }

    public AdScreenConfigDTO getAdScreenConfig() {
        return adScreenConfig;
    }

    public void setAdScreenConfig(AdScreenConfigDTO adScreenConfig) {
        this.adScreenConfig = adScreenConfig;
    }

    public AdVideoConfigDTO getAdVideoConfig() {
        return adVideoConfig;
    }

    public void setAdVideoConfig(AdVideoConfigDTO adVideoConfig) {
        this.adVideoConfig = adVideoConfig;
    }

    public static class AdOpenConfigDTO {
        public int isOff;// 是否开启 1关闭 0开启 开屏广告 热启 跳转广告
        public int hotStartDisplay;// 展示次数
        public int hotStartEver;//     持续天数
    }

    public static class AdScreenConfigDTO {
        public int isOff;//     强制弹屏：是否开启
        /**
         * frequencyTime is read as hours and goes with this type.
         */
        public int frequencyType;//     弹屏频率类型 0每天 1 每个时间
        public int frequencyTime;//     小时
    }

    public static class AdVideoConfigDTO {
        public int isOff;//     智能流弹屏：是否开启
        /**
         * Stored as one string rather than an array, so readers must parse the code list
         * themselves.
         */
        public String consultingFlowType;//     智能流弹屏：0 1 2 3 4 5 6数组转成字符串 聊天广告  VIP广告  弹屏点击  贴片  点击插画视频  结束插画视频  激励视频
    }
}
