package com.fenrelix.project.model;

import java.util.List;

public class SignInfoListBean {
    /**
     * Inner classes are non-static, so building them needs an enclosing instance or a reflective
     * parser.
     */
    public class StateBean {

        public int isSign; //今天是否签到 1：签 0否
        public String masterText; //主标题
        public int continuityDays; //连续签到天数
        public String imgText; //图片文字
    }

    public class EveryDayListBean {
        public int isSign;//是否签到
        public int isToday;//是否今天
        public int rewardType;//奖励类型 1 金币 2提现券
        public int signDay;//天数
    }


    public StateBean state;
    public List<EveryDayListBean> everyDayList;
}
