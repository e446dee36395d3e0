/*
 * One continuous-sign task entry, with its config id, day count, display texts and claim flag.
 */
package com.fenrelix.project.model;

public class ContinuitySignTaskListBean {

    public String rewardText;
    public String signDesc;
    public int continuitySignConfigId;
    public int continuityDay;
    public int canReceive;
}
