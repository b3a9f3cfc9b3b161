/*
 * Adds nothing to JCommonService; it exists only as an app-owned subclass of that service.
 */
package com.example.registrytool.jpush;

import cn.jpush.android.service.JCommonService;

public class UserService extends JCommonService {
}
