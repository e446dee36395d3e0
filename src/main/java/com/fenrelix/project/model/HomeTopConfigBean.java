/*
 * Configuration for the floating items at the top of the home page: gold, question, red packet and
 * floating chest. Each part is a non-static inner class, so creating one needs an enclosing
 * HomeTopConfigBean. Fields use boxed Integer, so an absent value reads as null rather than 0, and
 * callers must check for null before unboxing.
 */
package com.fenrelix.project.model;

/**
 * 首页顶部悬浮窗
 */
public class HomeTopConfigBean {

    public GoldBean gold;
    public QuestionBean question;
    public RedBean red;
    public SuspendChestBean suspendChest;

    public class GoldBean {
        public Integer isShow;
        public Integer nextShowSeconds;
    }

    public class QuestionBean{
        public Integer isShow;
        public Integer nextShowSeconds;
    }

    public class RedBean {
        public Integer isShow;
        public Integer nextShowSeconds;
    }

    /**
     * 悬浮宝箱
     */
    public class SuspendChestBean {
        public Integer isShow;
        public Integer watchMinute;
    }

}
