/*
 * Names the event types a risk event can carry; each constant's string equals the constant's own
 * name and is read back through getEventType.
 */
package com.fenrelix.project.risk.util;

public enum RiskEventType {
    firstLogin("firstLogin"),
    nonFirstLogin("nonFirstLogin"),
    appStart("appStart"),
    withdrawal("withdrawal"),
    requestAd("requestAd"),
    showAd("showAd"),
    clickAd("clickAd"),
    closeAd("closeAd"),
    completeAd("completeAd"),
    grantReward("grantReward"),

    ;

    String eventType;

    RiskEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
