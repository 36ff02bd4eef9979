package com.lc.yongyuapp.utils;

/**
 * Checks Chinese mainland mobile numbers (11 digits, 13x to 19x).
 */
public class PhoneCheckUtils {

    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit, so spaces or a +86 prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
