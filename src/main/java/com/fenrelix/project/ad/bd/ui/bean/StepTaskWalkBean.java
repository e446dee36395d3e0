/*
 * Holds one walk record (a date string, a count and an offset) plus a list of nested entries, each
 * with its own count, amount and state; all values pass through plain accessors unchecked.
 */
package com.fenrelix.project.ad.bd.ui.bean;

import java.util.List;

public class StepTaskWalkBean {
    private String walkDate;
    private int walkNum;
    private int offset;
    /**
     * walkReds is null until setWalkReds is called, and the getter returns the stored list itself,
     * so changes made through either reference show in both.
     */
    private List<WalkRedsBean> walkReds;

    public String getWalkDate() {
        return walkDate;
    }

    public void setWalkDate(String walkDate) {
        this.walkDate = walkDate;
    }

    public int getWalkNum() {
        return walkNum;
    }

    public void setWalkNum(int walkNum) {
        this.walkNum = walkNum;
    }

    public List<WalkRedsBean> getWalkReds() {
        return walkReds;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setWalkReds(List<WalkRedsBean> walkReds) {
        this.walkReds = walkReds;
    }

    /**
     * WalkRedsBean is static, so entries can be built without an outer instance.
     */
    public static class WalkRedsBean {
        private int walkNum;
        private int redAmount;
        private int walkRedState;

        public int getRedAmount() {
            return redAmount;
        }

        public void setRedAmount(int redAmount) {
            this.redAmount = redAmount;
        }

        public int getWalkNum() {
            return walkNum;
        }

        public void setWalkNum(int walkNum) {
            this.walkNum = walkNum;
        }

        public int getWalkRedState() {
            return walkRedState;
        }

        public void setWalkRedState(int walkRedState) {
            this.walkRedState = walkRedState;
        }
    }
}
