/*
 * Builds three-digit strings from a given digit string. The series methods add a varying digit 0–9
 * at the front, middle or end. Other methods give the distinct orderings of a three-digit input,
 * or every triple whose digit sum ends in a given digit. Each call returns a new list, the class
 * keeps no state, and only the two ordering methods check the input length.
 */
package com.velnolor.demo2d3d.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ThreeDNumberGenerator {
    private static final String TAG = "ThreeDNumberGenerator";

    public static ThreeDNumberGenerator newInstance() {
        return new ThreeDNumberGenerator();
    }

    /**
     * Prefixes 0–9 with no length check, so "25" gives "025" through "925"; each string is logged.
     */
    public List<String> frontSeries(String number) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Log.d(TAG, "frontSeries: " + i + number);
            list.add(i + number);
        }
        return list;
    }

    /**
     * Inserts 0–9 between the first two characters, so "25" gives "205" through "295". Shorter
     * input throws ArrayIndexOutOfBoundsException, and characters after the second are dropped.
     */
    public List<String> middleSeries(String number) {
        List<String> list = new ArrayList<>();
        char[] chars = number.toCharArray();
        for (int i = 0; i < 10; i++) {
            list.add("" + chars[0] + i + chars[1]);
        }
        return list;
    }

    /**
     * Appends 0–9, so "25" gives "250" through "259".
     */
    public List<String> backSeries(String number) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Log.d(TAG, "frontSeries: " + i + number);
            list.add(number + i);
        }
        return list;
    }

    /**
     * Ten triples of one repeated digit, "000" to "999".
     */
    public List<String> generateTri() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(i + "" + i + i);
        }
        return list;
    }

    /**
     * Returns the distinct orderings of the three characters, input first. All equal gives one,
     * two equal gives three ("112" gives 112, 121, 211), all different gives six. Input of any
     * other length gives an empty list.
     */
    public List<String> generateReverseNumber(String threeNumber) {
        List<String> list = new ArrayList<>();
        if (threeNumber.length() != 3) {
            return list;
        }
        char[] chars = threeNumber.toCharArray();
        if (chars[0] == chars[1] && chars[0] == chars[2]) {
            list.add("" + threeNumber);
        } else if (chars[0] == chars[1]) {
            list.add("" + threeNumber);
            list.add("" + chars[0] + chars[2] + chars[0]);
            list.add("" + chars[2] + chars[0] + chars[0]);
        } else if (chars[0] == chars[2]) {
            list.add("" + threeNumber);
            list.add("" + chars[0] + chars[0] + chars[1]);
            list.add("" + chars[1] + chars[0] + chars[0]);
        } else if (chars[1] == chars[2]) {
            list.add("" + threeNumber);
            list.add("" + chars[1] + chars[1] + chars[0]);
            list.add("" + chars[1] + chars[0] + chars[1]);
        } else {
            list.add("" + chars[0] + chars[1] + chars[2]);
            list.add("" + chars[0] + chars[2] + chars[1]);
            list.add("" + chars[1] + chars[0] + chars[2]);
            list.add("" + chars[1] + chars[2] + chars[0]);
            list.add("" + chars[2] + chars[0] + chars[1]);
            list.add("" + chars[2] + chars[1] + chars[0]);
        }

        return list;
    }

    /**
     * Gives the same orderings as generateReverseNumber minus the input itself. All equal gives an
     * empty list, two equal gives two ("112" gives 121, 211), otherwise five.
     */
    public List<String> generateKyanPatLae(String threeNumber) {
        List<String> list = new ArrayList<>();
        if (threeNumber.length() != 3) {
            return list;
        }
        char[] chars = threeNumber.toCharArray();
        if (chars[0] == chars[1] && chars[0] == chars[2]) {
            return list;
        }
        if (chars[0] == chars[1]) {
            list.add("" + chars[0] + chars[2] + chars[0]);
            list.add("" + chars[2] + chars[0] + chars[0]);
        } else if (chars[0] == chars[2]) {
            list.add("" + chars[0] + chars[0] + chars[1]);
            list.add("" + chars[1] + chars[0] + chars[0]);
        } else if (chars[1] == chars[2]) {
            list.add("" + chars[1] + chars[1] + chars[0]);
            list.add("" + chars[1] + chars[0] + chars[1]);
        } else {
            list.add("" + chars[0] + chars[2] + chars[1]);

            list.add("" + chars[1] + chars[0] + chars[2]);
            list.add("" + chars[1] + chars[2] + chars[0]);

            list.add("" + chars[2] + chars[0] + chars[1]);
            list.add("" + chars[2] + chars[1] + chars[0]);
        }
        return list;
    }

    /**
     * Scans all 1000 triples and keeps those whose digit sum ends in the input. Sums under ten
     * must equal the whole input string; larger sums compare their last digit with the input's
     * first character. So "0" keeps "000" plus every triple summing to 10 or 20. An empty input
     * throws at the first sum of ten.
     */
    public List<String> generateBreakNumber(String number) {
        List<String> list = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                for (int k = 0; k < 10; k++) {
                    int sum = i + j + k;
                    if (sum < 10) {
                        if (String.valueOf(sum).compareToIgnoreCase(number) == 0) {
                            list.add("" + String.valueOf(i) + String.valueOf(j) + String.valueOf(k));
                        }
                    } else {
                        String sumNumber = String.valueOf(sum);
                        Character lastNumber = sumNumber.charAt(sumNumber.length() - 1);
                        if (lastNumber.compareTo(number.charAt(0)) == 0) {
                            list.add("" + String.valueOf(i) + String.valueOf(j) + String.valueOf(k));
                        }
                    }
                }
            }
        }

        return list;
    }
}
