// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// The reward handed to a rewarded-video listener once the video has been watched.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {

    /** Extra data about the reward, e.g. "adnName" and "transId". */
    Map<String, Object> getCustomData();

    /** Whether the reward was verified. */
    boolean rewardVerify();
}
