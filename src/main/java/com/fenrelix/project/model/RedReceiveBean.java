/*
 * Coin and withdrawal counts returned by the random red packet at the top right.
 */
package com.fenrelix.project.model;

/**
 * 首页顶部功能，右侧随机红包返回
 */
public class RedReceiveBean {

    public int coin;
    public int withdrawal;
}
