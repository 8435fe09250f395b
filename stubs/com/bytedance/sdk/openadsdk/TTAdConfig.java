package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK's configuration (the ad service is not rebuilt).
 */
public class TTAdConfig {

    /**
     * Only appId is checked by the stub TTAdSdk; the CSJ SDK also applies debug, mediation and
     * customController.
     */
    String appId;
    boolean debug;
    boolean useMediation;
    TTCustomController customController;

    public static class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public Builder customController(TTCustomController customController) {
            config.customController = customController;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
