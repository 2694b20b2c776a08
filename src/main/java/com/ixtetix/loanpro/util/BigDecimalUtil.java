package com.ixtetix.loanpro.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact arithmetic on amount strings. Results are rounded half up to 2 decimals (fen) and shown
 * without trailing zeros, so "1000" x "0.05" gives "50" and "1000" - "50" gives "950".
 */
public class BigDecimalUtil {

    /**
     * Two decimals, which is the fen, the smallest amount shown.
     */
    private static final int SCALE = 2;

    /**
     * @return v1 x v2
     */
    public static String multiply(String v1, String v2) {
        // trim lets surrounding spaces through. A null value throws NullPointerException, and
        // non-numeric text throws NumberFormatException.
        BigDecimal result = new BigDecimal(v1.trim()).multiply(new BigDecimal(v2.trim()));
        return toText(result);
    }

    /**
     * @return v1 - v2
     */
    public static String subtract(String v1, String v2) {
        BigDecimal result = new BigDecimal(v1.trim()).subtract(new BigDecimal(v2.trim()));
        return toText(result);
    }

    private static String toText(BigDecimal value) {
        // HALF_UP rounds away from zero on a 5: 8.325 becomes 8.33, and -8.325 becomes -8.33.
        BigDecimal rounded = value.setScale(SCALE, RoundingMode.HALF_UP);
        // Android's stripTrailingZeros leaves "0.00" as it is, so zero is written out directly
        if (rounded.signum() == 0) {
            return "0";
        }
        // toPlainString avoids exponent form: "100.00" stripped is 1E+2, which is written back as
        // "100".
        return rounded.stripTrailingZeros().toPlainString();
    }
}
