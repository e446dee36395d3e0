/*
 * Account balance and history counters held in public int and String fields; there are no
 * accessors, and unset ints read as 0.
 */
package com.fenrelix.project.model;

public class AccountInfoBean {

    public int id;
    public int userId;
    public String appId;
    public int coinAmount;
    public int cashAmount;
    public int amountHistory;
    public int coinHistory;
    public int withdrawalAmount;
    public int withdrawalHistory;
    public String updateTime;
    public int phoneAmount;
    public int phoneHistory;
    public int todayCoin;

}
