/*
 * Checks an ID card number through IdCardUtil, returning true only when isCorrect() returns 0;
 * null input or any thrown exception gives false.
 */
package com.cyrimex.android.utils;

public class RegexUtil {
    /**
     * 判断身份证是否真实有效
     */
    public static boolean isRealIDCard(String IdCard) {
        boolean flag = false;
        if (IdCard != null) {
            try {
                IdCardUtil idCardUtil = new IdCardUtil(IdCard);
                if (idCardUtil.isCorrect() == 0) {
                    flag = true;
                }
            } catch (Exception e) {
            }
        }
        return flag;
    }
}
