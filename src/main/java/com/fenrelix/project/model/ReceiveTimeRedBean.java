/*
 * Timed red packet reward with an amount kept as text and a type code.
 */
package com.fenrelix.project.model;

/**
 * desc   : 定时红包
 */
public class ReceiveTimeRedBean {
    public String amount;
    public int rewardType;
}
