/*
 * Checks a mainland mobile number; matches requires the whole string to fit, so spaces or a
 * country prefix fail.
 */
package com.peldadex.btcomlib.utils;

public class VerifyUtils {

    /**
     * 大陆手机号: 1开头,第二位3-9,共11位
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
