/*
 * Supplies user and app fields for risk events: app name, channel, a formatted current time, and
 * userId, wxId and appId. The last three come from the stored user model, and each is "" when
 * there is no user model.
 */
package com.fenrelix.project.risk.util;

import base.util.DeviceUtils;

import com.blankj.utilcode.util.AppUtils;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import java.text.SimpleDateFormat;

public class RiskUserUtil {

    /**
     * Shared formatter for getEventTime, with second precision in the device's default time zone.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getAppName() {
        return AppUtils.getAppName();
    }

    public static String getUserId() {
        // The user model is fetched twice. If it exists but its userId is null, null is returned
        // rather than ""; the same holds for wxId and appId below.
        return ProjectDataSourceUtil.INSTANCE.getUserModel() != null ?
                ProjectDataSourceUtil.INSTANCE.getUserModel().userId : "";
    }

    public static String getWxId() {
        return ProjectDataSourceUtil.INSTANCE.getUserModel() != null ?
                ProjectDataSourceUtil.INSTANCE.getUserModel().wxId : "";
    }

    public static String getAppId() {
        return ProjectDataSourceUtil.INSTANCE.getUserModel() != null ?
                ProjectDataSourceUtil.INSTANCE.getUserModel().appId : "";
    }

    public static String getChannel() {
        return DeviceUtils.getMarketId();
    }

    public static String getEventTime() {
        return simpleDateFormat.format(System.currentTimeMillis());
    }
}
