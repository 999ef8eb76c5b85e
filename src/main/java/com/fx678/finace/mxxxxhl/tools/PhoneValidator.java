/*
 * Validates mainland mobile numbers; isValid and isMobileNumber run the same check.
 */
package com.fx678.finace.mxxxxhl.tools;

import java.util.regex.Pattern;

/**
 * 手机号校验：11 位、以 1 开头、第二位 3-9 的大陆手机号
 */
public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String mobile) {
        // Null gives false; " 13912345678 " passes after trim, "12912345678" fails on its second
        // digit.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isValid(String mobile) {
        return isMobileNumber(mobile);
    }
}
