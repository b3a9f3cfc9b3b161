// Stand-in for FastBle's BleScanRuleConfig (FastBle is not served): which devices a scan reports
// (all, or the one with the given MAC). The timeout is accepted; the stand-in's scan ends at once.
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private final String deviceMac;

    private BleScanRuleConfig(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public boolean matches(String mac) {
        return deviceMac == null || deviceMac.isEmpty() || deviceMac.equalsIgnoreCase(mac);
    }

    public static class Builder {
        private String deviceMac;

        public Builder setDeviceMac(String mac) {
            deviceMac = mac;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(deviceMac);
        }
    }
}
