/*
 * Stand-in for the Pangle ad SDK (an ad service that no registry serves): it serves no real ads. An ad request: the slot's code id,
 * its reward and its express view size.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    String rewardName;
    int rewardAmount;
    float expressViewWidth;
    float expressViewHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * This setter and the image size, orientation, ad count, user id and media extra setters
         * drop their argument here; the SDK's builder keeps each one on the slot.
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
