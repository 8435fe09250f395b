package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad request: which unit, and the screen it is for.
 */
public class AdSlot {

    String codeId;
    int orientation;
    int width;
    int height;

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
