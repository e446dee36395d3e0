/*
 * Sign-in result: amount, reward type and a first-sign flag.
 */
package com.fenrelix.project.model;

/**
 * 签到返回
 */
public class SignBean {

    public int amount;
    public int rewardType;
    public int isInitSign;
}
