/*
 * Reward counts returned after a click-pass level is completed.
 */
package com.fenrelix.project.model;

public class ClickPassCompleteBean {

    public int coin;
    public int phone;
    public int withdrawal;
}
