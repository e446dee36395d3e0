/*
 * Withdrawal settings: a per-app limit plus activity and routine amount options. Both lists hold
 * inner classes of the same shape, each with a double amount, counts and an orderNum. Both are
 * non-static inner classes, so each instance needs an enclosing WithdrawalConfigBean.
 */
package com.fenrelix.project.model;

import java.util.List;

public class WithdrawalConfigBean {

    public String appId;
    public int withdrawalMaxNum;
    public List<ActivitiesBean> activities;
    public List<RoutinesBean> routines;

    public class ActivitiesBean {

        public int sumWithdrawNum;
        public int needWithdrawRollNum;
        public int lateWithdrawalNum;
        public double amount;
        public int orderNum;
    }

    public class RoutinesBean {

        public int sumWithdrawNum;
        public int needWithdrawRollNum;
        public int lateWithdrawalNum;
        public double amount;
        public int orderNum;
    }
}
