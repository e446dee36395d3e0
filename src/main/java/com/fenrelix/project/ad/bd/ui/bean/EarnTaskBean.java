/*
 * Carries one task's values as plain fields with matching accessors; nothing here validates or
 * links them, so counts, times and flags are stored exactly as set.
 */
package com.fenrelix.project.ad.bd.ui.bean;

public class EarnTaskBean {
    private int taskType;
    private String taskName;
    private String taskTitle;
    private int taskNum;
    /**
     * completeTaskNum is set independently of taskNum, and nothing keeps it at or below taskNum.
     */
    private int completeTaskNum;
    private int taskTime;
    /**
     * Both reward fields are ints and default to 0 until set.
     */
    private int rewardCoinText;
    private int rewardWithdrawalText;
    /**
     * lastCompleteTime is a long, unlike the other numeric fields, so it can hold values beyond
     * the int range; it is 0 until set.
     */
    private long lastCompleteTime;
    /**
     * isPermission is public and has no accessor, so callers read and write the field directly;
     * unlike the int flags it is null rather than 0 until assigned.
     */
    public String isPermission;
    /**
     * isReceive is an int, not a boolean, so any int value can be stored and its getter is
     * getIsReceive.
     */
    private int isReceive;
    private int orderNum;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(int taskTime) {
        this.taskTime = taskTime;
    }

    public int getCompleteTaskNum() {
        return completeTaskNum;
    }

    public void setCompleteTaskNum(int completeTaskNum) {
        this.completeTaskNum = completeTaskNum;
    }

    public int getRewardCoinText() {
        return rewardCoinText;
    }

    public void setRewardCoinText(int rewardCoinText) {
        this.rewardCoinText = rewardCoinText;
    }

    public int getRewardWithdrawalText() {
        return rewardWithdrawalText;
    }

    public void setRewardWithdrawalText(int rewardWithdrawalText) {
        this.rewardWithdrawalText = rewardWithdrawalText;
    }

    public long getLastCompleteTime() {
        return lastCompleteTime;
    }

    public void setLastCompleteTime(long lastCompleteTime) {
        this.lastCompleteTime = lastCompleteTime;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
