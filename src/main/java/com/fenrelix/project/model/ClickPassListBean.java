/*
 * Click-pass progress: a completion flag for the whole pass and a list of levels, each with its
 * own flag and reward type codes.
 */
package com.fenrelix.project.model;

import java.util.List;

public class ClickPassListBean {

    public int isCompletion;
    public List<LevelInfosBean> levelInfos;

    public static class LevelInfosBean {
        public int isCompletion;
        public int level;
        public List<Integer> rewardTypes;
    }
}
