/*
 * Holds two int counts with plain accessors; both default to 0, and nothing keeps completeNum
 * within turntableNum.
 */
package com.fenrelix.project.ad.bd.ui.bean;

public class LuckBean {
    private int turntableNum;
    private int completeNum;

    public int getTurntableNum() {
        return turntableNum;
    }

    public void setTurntableNum(int turntableNum) {
        this.turntableNum = turntableNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }
}
