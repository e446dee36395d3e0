/*
 * Timed red packet config: last time, interval and daily counts.
 */
package com.fenrelix.project.model;

public class TimeRedConfigBean   {

    public Long lastTime;
    public int frequencyTime;
    public int timeRedNum;
    public int currentDayReceiveNum;
}
