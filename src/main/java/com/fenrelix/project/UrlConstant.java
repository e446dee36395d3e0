/*
 * Holds page URLs as public static fields with no final modifier, so any code can reassign them
 * while the app runs; the class has no methods.
 */
package com.fenrelix.project;

public class UrlConstant {

    public static String HOME_URL = "https://cpu.baidu.com/1033/YOUR_APP_ID?scid=YOUR_SCENE_ID";

    public static String HOME_USER_URL = "http://admin-portal.example/wp-admin";
    public static String HOME_MARKET_URL = "http://hq.stocke.com.cn/m/hq/index.html?sharer_username=SHARER_USERNAME&scene=126&clicktime=1558882072#!/hq/mainPanel.html";
    public static String HOME_READ_URL = "https://market-info.example/marketinfo.html?s=601988&p=HSJY_1051&u=ACCOUNT_USERNAME&v=1.0&n=getDate()&pid=1,23,5,6&h=0";




}
