/*
 * Reward popup data with an amount kept as text and a reward type code.
 */
package com.fenrelix.project.model;

/**
 * desc   : 奖励弹窗
 */
public class NewsRedBean {
    public String amount;
    public int rewardType;
}
