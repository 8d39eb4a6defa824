// Stand-in for the GroMore ad SDK (com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo): the
// request of a reward video (user id, orientation, custom data such as "gromoreExtra").
package com.bytedance.msdk.api.v2.slot;

import java.util.HashMap;
import java.util.Map;

public class GMAdSlotRewardVideo {
    private String userID;
    private int orientation;
    private Map<String, String> customData = new HashMap<>();

    public Map<String, String> getCustomData() {
        return customData;
    }

    public static class Builder {
        private final GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            slot.customData = customData;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return slot;
        }
    }
}
