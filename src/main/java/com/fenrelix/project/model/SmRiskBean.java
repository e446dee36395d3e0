/*
 * Result of a risk check: code, message, request id, overall risk level, and a detail block
 * listing the individual hits. Every field is private and has only a getter, with no setters or
 * constructor, so values can get in only through reflection-based filling or code inside the
 * class. Detail and its hit list are null when absent, so callers must check before walking
 * getDetail().getHits().
 */
package com.fenrelix.project.model;

import java.util.List;

public class SmRiskBean {

    private int code;
    private String message;
    private String requestId;
    private String riskLevel;
    private DetailBean detail;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public DetailBean getDetail() {
        return detail;
    }

    /**
     * Static nested, so it can be created without an enclosing SmRiskBean.
     */
    public static class DetailBean {

        private String description;
        private String model;
        private List<HitsBean> hits;

        public String getDescription() {
            return description;
        }

        public String getModel() {
            return model;
        }

        public List<HitsBean> getHits() {
            return hits;
        }

        /**
         * Each hit has its own riskLevel, separate from the overall level on the outer bean.
         */
        public static class HitsBean {

            private String description;
            private String riskLevel;
            private String model;
            /**
             * Typed as Object, so any value shape is accepted and callers must check its type
             * before casting.
             */
            private Object verifyType;

            public String getDescription() {
                return description;
            }

            public String getModel() {
                return model;
            }

            public String getRiskLevel() {
                return riskLevel;
            }

            public Object getVerifyType() {
                return verifyType;
            }
        }
    }
}
