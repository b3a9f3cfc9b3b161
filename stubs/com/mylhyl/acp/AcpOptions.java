// Stand-in for Acp's AcpOptions (Acp is not served): the permissions to ask for and the message
// shown when some are refused.
package com.mylhyl.acp;

public class AcpOptions {

    private final String[] permissions;
    private final String deniedMessage;

    private AcpOptions(Builder builder) {
        permissions = builder.permissions;
        deniedMessage = builder.deniedMessage;
    }

    String[] getPermissions() {
        return permissions;
    }

    String getDeniedMessage() {
        return deniedMessage;
    }

    public static class Builder {
        private String[] permissions = new String[0];
        private String deniedMessage;

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
