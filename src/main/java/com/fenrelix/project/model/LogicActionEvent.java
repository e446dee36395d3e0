package com.fenrelix.project.model;

/**
 * Event carrying an integer code and an untyped payload. The receiver chooses how to cast
 * getObject() by checking getCode().
 */
public class LogicActionEvent {

    public LogicActionEvent(int code, Object object) {
        this.code = code;
        mObject = object;
    }

    /**
     * Package-private, so code in the same package can also change them directly, without the
     * setters.
     */
    int code;
    Object mObject;


    /**
     * Code 0 is the only code declared here; for it, the payload meaning is set by whoever posts
     * the event.
     */
    public static final int EVENT_WX_LOGIN_SUCCESS_WITH_CODE = 0;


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
