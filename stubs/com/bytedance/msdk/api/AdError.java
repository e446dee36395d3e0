// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// An ad error as the app reads it: a numeric code and a message.
package com.bytedance.msdk.api;

public class AdError {

    public int code;

    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
