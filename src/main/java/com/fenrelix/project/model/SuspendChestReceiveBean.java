/*
 * Coin and withdrawal counts from claiming the floating chest.
 */
package com.fenrelix.project.model;

/**
 * 悬浮宝箱奖励领取
 */
public class SuspendChestReceiveBean {
    public int coin;
    public int withdrawal;
}
