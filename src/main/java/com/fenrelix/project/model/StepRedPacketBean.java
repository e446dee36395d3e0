/*
 * Super red packet state: step, money text and an integer state.
 */
package com.fenrelix.project.model;

import base.extra.BaseBean;

/**
 * desc   : 超级红包
 */
public class StepRedPacketBean extends BaseBean {

    public String step;
    public String money;
    public int state;
}
