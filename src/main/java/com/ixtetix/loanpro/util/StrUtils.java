package com.ixtetix.loanpro.util;

import java.util.regex.Pattern;

/**
 * String checks used by the input forms.
 */
public class StrUtils {

    /**
     * 11 digits starting with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * True for null, "" and whitespace-only strings.
     */
    public static boolean isEmpty(String str) {
        // Because of trim(), a field of spaces counts as empty and fails the required checks.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True when str is a mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNum(String str) {
        // matches() must cover the whole string, so a number with spaces or a country prefix
        // fails.
        return str != null && MOBILE.matcher(str).matches();
    }
}
