/*
 * One withdrawal record: a double amount, a status code, three String timestamps and the roll
 * count consumed.
 */
package com.fenrelix.project.model;

/**
 * 提现记录返回
 */
public class QueryWithdrawalLogBean {

    public int id;
    public String appId;
    public int userId;
    public double withdrawalAmount;
    public int accountId;
    public int states;
    public String launchTime;
    public String processTime;
    public String grantTime;
    public int consumeWithdrawalRoll;
}
