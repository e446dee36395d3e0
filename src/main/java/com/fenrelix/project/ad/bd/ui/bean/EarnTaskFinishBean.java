package com.fenrelix.project.ad.bd.ui.bean;

/**
 * One reward of a finished task: rewardType 1 coins, 2 coupons, 3 phone credit; amount as text.
 */
public class EarnTaskFinishBean {
    private int rewardType;
    private String amount;

    public int getRewardType() {
        return rewardType;
    }

    /**
     * Kept as text, so callers convert it themselves before doing arithmetic.
     */
    public String getAmount() {
        return amount;
    }
}
