/*
 * Holds the parsed reply of a temporary-credential request: a request id, the assumed role (ARN
 * and role id) and a credentials block (security token, access key id and secret, and expiry).
 * Fields are spelled with capitals so that field-name-based JSON mapping, such as
 * GsonUtils.gsonToBean, fills them from keys spelled the same way. Expiration is kept as the raw
 * string and is never parsed here.
 */
package com.example.registrytool.bean;

public class OSSBean {

    private String RequestId;
    private AssumedRoleuserBean AssumedRoleUser;
    private CredentialsBean Credentials;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public AssumedRoleuserBean getAssumedRoleUser() {
        return AssumedRoleUser;
    }

    public void setAssumedRoleUser(AssumedRoleuserBean AssumedRoleUser) {
        this.AssumedRoleUser = AssumedRoleUser;
    }

    public CredentialsBean getCredentials() {
        return Credentials;
    }

    public void setCredentials(CredentialsBean Credentials) {
        this.Credentials = Credentials;
    }

    public static class AssumedRoleuserBean {
        private String Arn;
        private String AssumedRoleId;

        public String getArn() {
            return Arn;
        }

        public void setArn(String Arn) {
            this.Arn = Arn;
        }

        public String getAssumedRoleId() {
            return AssumedRoleId;
        }

        public void setAssumedRoleId(String AssumedRoleId) {
            this.AssumedRoleId = AssumedRoleId;
        }
    }

    /**
     * Its AccessKeyId, AccessKeySecret and SecurityToken match, in name and order, the three
     * credential arguments of the OssServiceUtil constructor.
     */
    public static class CredentialsBean {
        private String SecurityToken;
        private String AccessKeyId;
        private String AccessKeySecret;
        private String Expiration;

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String SecurityToken) {
            this.SecurityToken = SecurityToken;
        }

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String AccessKeyId) {
            this.AccessKeyId = AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String AccessKeySecret) {
            this.AccessKeySecret = AccessKeySecret;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }
    }
}
