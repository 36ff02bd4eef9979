/*
 * Names the string keys for the login, registration, password reset and device-binding rules.
 */
package com.lc.yongyuapp.constant;

public interface AuthRuleKey {
    String KEY_LOGIN = "LOGIN"; // 登录
    String KEY_REGISTER = "REGISTER"; // 注册
    String KEY_RESET = "RESET"; // 重置密码
    String KEY_DEVICE = "DEVICE"; // 绑定设备

}
