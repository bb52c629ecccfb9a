/*
 * Checks resident ID numbers. A 15-digit number passes on its form alone, while an 18-character
 * one must end in the check character computed from its first 17 digits.
 */
package com.talritix.driver.utils;

public final class IDUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private IDUtils() {
    }

    /** 居民身份证号：15 位数字，或 17 位数字加校验码（末位可为 X） */
    public static boolean isValidIdNumber(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted digit sum modulo 11 picks the expected check character. For example, a sum
        // of 145 gives 145 % 11 = 2, so the last character must be X, in either case.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
