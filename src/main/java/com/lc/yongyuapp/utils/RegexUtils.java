package com.lc.yongyuapp.utils;

/**
 * Checks resident ID card numbers: 15 digits, or 18 characters whose last one is the check code.
 */
public class RegexUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isRealIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // A 15-digit number passes on its digits alone, since it has no check code.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_CODES; e.g. a sum of 24 gives 2, so the last
        // character must be X, and a lowercase x also passes.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
