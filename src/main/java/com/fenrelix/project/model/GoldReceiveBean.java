/*
 * Coin count returned when a gold reward is claimed.
 */
package com.fenrelix.project.model;

public class GoldReceiveBean {
    public int coin;
}
