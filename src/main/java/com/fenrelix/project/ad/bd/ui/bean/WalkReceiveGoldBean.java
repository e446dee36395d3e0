/*
 * Pairs an int amount with a string type through plain accessors; amountType is null and redAmount
 * 0 until set.
 */
package com.fenrelix.project.ad.bd.ui.bean;

public class WalkReceiveGoldBean {
    private int redAmount;
private String amountType;

    public int getRedAmount() {
        return redAmount;
    }

    public void setRedAmount(int redAmount) {
        this.redAmount = redAmount;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }
}
