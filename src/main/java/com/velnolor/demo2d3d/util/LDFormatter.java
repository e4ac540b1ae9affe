/*
 * Formats numbers with the default locale's grouping separators, such as 1234567 as "1,234,567".
 * doubleFormat rounds half up to a whole number, so 2.5 gives "3".
 */
package com.velnolor.demo2d3d.util;

public class LDFormatter {

    public static String format(long l) {
        return String.format("%,d", l);
    }

    public static String integerFormat(int i) {
        return String.format("%,d", i);
    }

    public static String doubleFormat(double d) {
        return String.format("%,.0f", d);
    }
}
