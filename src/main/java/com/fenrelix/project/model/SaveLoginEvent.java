package com.fenrelix.project.model;

/**
 * Posted once a login has been saved; code 1 = the WeChat login was stored.
 */
public class SaveLoginEvent {

    public SaveLoginEvent(int code) {
        this.code = code;
    }

    /**
     * Set only by the constructor.
     */
    int code;

    public int getCode() {
        return code;
    }
}
