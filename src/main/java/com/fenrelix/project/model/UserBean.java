/*
 * Logged-in user data, including ids, WeChat profile fields, token, status and the risk-check
 * result. Parcelable lets it be passed between Android components: writeToParcel writes twelve
 * Strings in a fixed order, and the Parcel constructor reads them back in that same order.
 * smResult and isFirstLogin are not part of that sequence, so after a parcel round trip smResult
 * is null and isFirstLogin is 0. Any field added to one side must be added at the same position on
 * the other, or later values will be read into the wrong fields.
 */
package com.fenrelix.project.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBean implements Parcelable{

    /**
     * wxImg : 微信图像
     * wxNickname : 微信昵称
     * states : 状态
     * disableDesc : 冻结描述
     * isReceiveNewsRed: 是否能领红包  0 否 1 是
     * appUserId：三方用户id
     */

    public String userId;
    public String appId;
    public String deviceId;
    public String wxId;
    public String wxImg;
    public String wxNickname;
    public String smId;

    /**
     * Not parceled; lost when the bean passes through a Parcel.
     */
    public SmRiskBean smResult;

    public String token;
    public String states;
    public String disableDesc;
    public String isReceiveNewsRed;
    /**
     * Not parceled; reads as 0 after the bean is rebuilt from a Parcel.
     */
    public int isFirstLogin;//是否是第一次登录 0不是 1是
    public String appUserId;

    @Override
    public String toString() {
        // Includes every field, token and smResult among them; smResult is printed through its own
        // toString.
        return "UserBean{" +
                "userId='" + userId + '\'' +
                ", appId='" + appId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", wxId='" + wxId + '\'' +
                ", wxImg='" + wxImg + '\'' +
                ", wxNickname='" + wxNickname + '\'' +
                ", smId='" + smId + '\'' +
                ", token='" + token + '\'' +
                ", states='" + states + '\'' +
                ", disableDesc='" + disableDesc + '\'' +
                ", isReceiveNewsRed='" + isReceiveNewsRed + '\'' +
                ", appUserId='" + appUserId + '\'' +
                ", smResult=" + smResult +
                ", isFirstLogin=" + isFirstLogin +
                '}';
    }

    /**
     * Read order must match writeToParcel exactly, because a Parcel stores values by position, not
     * by name.
     */
    protected UserBean(Parcel in) {
        userId = in.readString();
        appId = in.readString();
        deviceId = in.readString();
        wxId = in.readString();
        wxImg = in.readString();
        wxNickname = in.readString();
        smId = in.readString();
        token = in.readString();
        states = in.readString();
        disableDesc = in.readString();
        isReceiveNewsRed = in.readString();
        appUserId = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances of a Parcelable
     * type.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(appId);
        dest.writeString(deviceId);
        dest.writeString(wxId);
        dest.writeString(wxImg);
        dest.writeString(wxNickname);
        dest.writeString(smId);
        dest.writeString(token);
        dest.writeString(states);
        dest.writeString(disableDesc);
        dest.writeString(isReceiveNewsRed);
        dest.writeString(appUserId);
    }
}
