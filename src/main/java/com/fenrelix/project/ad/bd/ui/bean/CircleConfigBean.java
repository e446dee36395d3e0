/*
 * Holds one string and three ints, read and written only through plain getters and setters with no
 * checks, so any int, including zero or negative, is stored as given.
 */
package com.fenrelix.project.ad.bd.ui.bean;

public class CircleConfigBean {
    /**
     * position stays null until setPosition is called, while the int fields default to 0.
     */
    private String position;
    private int everyDayNum;
    private int everyCircleSecond;
    private int completeNum;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getEveryDayNum() {
        return everyDayNum;
    }

    public void setEveryDayNum(int everyDayNum) {
        this.everyDayNum = everyDayNum;
    }

    public int getEveryCircleSecond() {
        return everyCircleSecond;
    }

    public void setEveryCircleSecond(int everyCircleSecond) {
        this.everyCircleSecond = everyCircleSecond;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }
}
