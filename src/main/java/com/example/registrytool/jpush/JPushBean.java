package com.example.registrytool.jpush;

/**
 * Extras of a push message; action "自动抬杆" with actionType "放行" releases registryId.
 */
public class JPushBean {

    private String action;
    private String actionType;
    private String registryId;

    public String getAction() {
        return action;
    }

    public String getActionType() {
        return actionType;
    }

    public String getRegistryId() {
        return registryId;
    }
}
