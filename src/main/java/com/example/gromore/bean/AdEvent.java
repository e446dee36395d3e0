/*
 * Carries one ad tracking event, holding ids, source, event type, result, timing, ecpm and finish
 * type all as strings. Instances are filled by the nested Builder, which copies its fields into a
 * fresh AdEvent on build. After that only ecpm can be changed, through its setter. Fields a caller
 * never sets stay null; a request event, for example, leaves adId, adSource, ecpm and adFinishType
 * unset.
 */
package com.example.gromore.bean;

public class AdEvent {
    private String adId;
    private String adSource;
    private String codeId;
    private String eventType;
    private String adType;
    private String requestResult;
    private String adPosition;
    /**
     * Elapsed milliseconds as text, e.g. "850"; kept as a string and never parsed here.
     */
    private String loadTime;
    private String ecpm;
    private String adFinishType;

    public String getAdFinishType() {
        return adFinishType;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getAdType() {
        return adType;
    }

    public String getRequestResult() {
        return requestResult;
    }

    public String getLoadTime() {
        return loadTime;
    }

    public String getEcpm() {
        return ecpm;
    }

    /**
     * The only setter on the event, so ecpm can be filled or changed after build while every other
     * field stays as built.
     */
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * Each setter returns the same Builder for chaining, and unset fields stay null.
     */
    public static class Builder {
        private String adId;
        private String adSource;
        private String codeId;
        private String eventType;
        private String adType;
        private String requestResult;
        private String adPosition;
        private String loadTime;
        private String ecpm;
        private String adFinishType;

        /**
         * Creates a new AdEvent on every call, so one Builder can build several events; changing
         * the Builder afterwards does not alter events already built.
         */
        public AdEvent build() {
            AdEvent adEvent = new AdEvent();
            adEvent.adId = this.adId;
            adEvent.adSource = this.adSource;
            adEvent.codeId = this.codeId;
            adEvent.adPosition = this.adPosition;
            adEvent.adType = this.adType;
            adEvent.requestResult = this.requestResult;
            adEvent.loadTime = this.loadTime;
            adEvent.ecpm = this.ecpm;
            adEvent.eventType = this.eventType;
            adEvent.adFinishType = this.adFinishType;
            return adEvent;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdPosition(String adPosition) {
            this.adPosition = adPosition;
            return this;
        }

        public Builder setAdType(String adType) {
            this.adType = adType;
            return this;
        }


        public Builder setRequestResult(String requestResult) {
            this.requestResult = requestResult;
            return this;
        }

        public Builder setLoadTime(String loadTime) {
            this.loadTime = loadTime;
            return this;
        }

        public Builder setEcpm(String ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setAdFinishType(String adFinishType) {
            this.adFinishType = adFinishType;
            return this;
        }
    }
}
