/*
 * Stand-in for the ad SDK's app config and its Builder.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;
    final String appName;
    final int[] directDownloadNetworkType;
    final boolean supportMultiProcess;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        directDownloadNetworkType = builder.directDownloadNetworkType;
        supportMultiProcess = builder.supportMultiProcess;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private int[] directDownloadNetworkType;
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            this.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
