/*
 * Lucky-wheel state holding the number of remaining draws.
 */
package com.fenrelix.project.model;

public class LuckyWheelData {

    /**
     * Starts at 3 until a setter call replaces it.
     */
    private  int surplusLuckDrawCount = 3;

    public int getSurplusLuckDrawCount() {
        return surplusLuckDrawCount;
    }

    public void setSurplusLuckDrawCount(int surplusLuckDrawCount) {
        this.surplusLuckDrawCount = surplusLuckDrawCount;
    }

}
