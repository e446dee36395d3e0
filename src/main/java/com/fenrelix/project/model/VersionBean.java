package com.fenrelix.project.model;

/**
 * Answer of versionManage/version: the newest published version and how to get it.
 * updateType 1 = forced update; checkAgreement 1 = the login terms start accepted;
 * versionDesc may hold literal "\n" pairs for line breaks.
 */
public class VersionBean {

    private String newVersion;
    /**
     * Any value other than 1 is not a forced update.
     */
    private int updateType;
    /**
     * A field missing from the answer stays 0: neither forced nor accepted in advance.
     */
    private int checkAgreement;
    private String downloadUrl;
    private String versionDesc;

    public String getNewVersion() {
        return newVersion;
    }

    public int getUpdateType() {
        return updateType;
    }

    public int getCheckAgreement() {
        return checkAgreement;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }
}
