/*
 * Checks that a string is a mainland mobile number; isValid is an alias.
 */
package com.dorrodor.bpn.util;

import android.text.TextUtils;

/**
 * 描述：大陆手机号校验（1 开头的 11 位数字）
 */
public class PhoneValidator {

    public static boolean isValidMobile(String phone) {
        // matches() must cover the whole string, so "12345678901" passes while a value with a
        // "+86" prefix, spaces or a 12th digit fails; null and "" return false before the regex
        // runs.
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    public static boolean isValid(String phone) {
        return isValidMobile(phone);
    }
}
