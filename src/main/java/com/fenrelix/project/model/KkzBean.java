/*
 * Mutable record describing one task: its config and look ids, display text, icon, link, coin
 * reward, visibility and ordering, timing values and completion status. All state is private and
 * reached only through matching getter and setter pairs, so callers fill it field by field.
 * Because it implements Serializable, a whole instance can be written and rebuilt through Java
 * serialization, for example as a Bundle or Intent extra, as long as every field type is itself
 * serializable. Here every field is an int or a String, so that holds.
 */
package com.fenrelix.project.model;

import java.io.Serializable;

public class KkzBean implements Serializable {
    /**
     * Unset ints read as 0 and unset Strings as null, so a caller cannot tell an unset id from an
     * id of 0.
     */
    private int taskConfigId;
    private String iconUrl;
    /**
     * Visibility is an int flag here, while showOs is a String, so the two must be read
     * separately.
     */
    private int isShow;
    private String showOs;
    private String taskName;
    /**
     * Sort key for ordering tasks; equal values carry no built-in tie-break.
     */
    private int orderNum;
    private String taskDesc;
    private String taskRuleDesc;
    private String taskUrl;
    private String taskMark;
    private int taskCoin;
    /**
     * These four timing values are plain ints, and this class fixes no unit for them; each
     * defaults to 0 until set.
     */
    private int reachTaskTime;
    private int initTaskTime;
    private int clickTaskTime;
    private int rollTaskTime;
    private int completeStatus;
    /**
     * Held as a String rather than a number, so any numeric use needs parsing by the caller.
     */
    private String randomPeople;
    /**
     * A second id kept apart from taskConfigId; setting one never changes the other.
     */
    private int lookTaskId;

    /**
     * Accessors only read or write the field; none of them validates or copies anything.
     */
    public int getLookTaskId() {
        return lookTaskId;
    }

    public void setLookTaskId(int lookTaskId) {
        this.lookTaskId = lookTaskId;
    }

    public int getTaskConfigId() {
        return taskConfigId;
    }

    public void setTaskConfigId(int taskConfigId) {
        this.taskConfigId = taskConfigId;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getShowOs() {
        return showOs;
    }

    public void setShowOs(String showOs) {
        this.showOs = showOs;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskRuleDesc() {
        return taskRuleDesc;
    }

    public void setTaskRuleDesc(String taskRuleDesc) {
        this.taskRuleDesc = taskRuleDesc;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public String getTaskMark() {
        return taskMark;
    }

    public void setTaskMark(String taskMark) {
        this.taskMark = taskMark;
    }

    public int getTaskCoin() {
        return taskCoin;
    }

    public void setTaskCoin(int taskCoin) {
        this.taskCoin = taskCoin;
    }

    public int getReachTaskTime() {
        return reachTaskTime;
    }

    public void setReachTaskTime(int reachTaskTime) {
        this.reachTaskTime = reachTaskTime;
    }

    public int getInitTaskTime() {
        return initTaskTime;
    }

    public void setInitTaskTime(int initTaskTime) {
        this.initTaskTime = initTaskTime;
    }

    public int getClickTaskTime() {
        return clickTaskTime;
    }

    public void setClickTaskTime(int clickTaskTime) {
        this.clickTaskTime = clickTaskTime;
    }

    public int getRollTaskTime() {
        return rollTaskTime;
    }

    public void setRollTaskTime(int rollTaskTime) {
        this.rollTaskTime = rollTaskTime;
    }

    public int getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }

    public String getRandomPeople() {
        return randomPeople;
    }

    public void setRandomPeople(String randomPeople) {
        this.randomPeople = randomPeople;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
