package com.example.registrytool.bean;

/**
 * Reply to the SMS verification-code request.
 */
public class SendMsgBean extends BaseBean {
}
