/*
 * Stores the chosen AdPosition's enum name in one shared static string.
 */
package com.example.gromore;

/**
 * 当前广告位置，在每次加载广告前设置，广告事件从这里读取
 */
public class AppConst {

    public static String adPosition = "";

    public static void setAdPosition(AdPosition position) {
        // Null stores an empty string instead of a name.
        adPosition = position == null ? "" : position.name();
    }
}
