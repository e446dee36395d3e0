/*
 * UI refresh event with the same shape as LogicActionEvent: an int code and an untyped payload.
 * Its codes 0 to 2 overlap in value with LogicActionEvent's code 0, so the event class, not the
 * number alone, tells which meaning applies.
 */
package com.fenrelix.project.model;

public class RefreshUIEvent {

    public RefreshUIEvent(int code, Object object) {
        this.code = code;
        mObject = object;
    }

    /**
     * Package-private, so code in the same package can write these without the setters.
     */
    int code;
    Object mObject;

    public static final int EVENT_SERVER_STEP = 0;
    public static final int NET_WORK_RECONNECTED = 1;
    public static final int JUMP_HOME_PAGE = 2;


    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
