/*
 * Builds lists of two-digit strings for various selection patterns. Some methods take no input and
 * filter all pairs or list fixed ones; others build pairs around a given digit or digit string.
 * Each call returns a new ArrayList and holds no state, so one instance can be reused. Methods
 * needing one digit, or at least two characters, return an empty list on other lengths instead of
 * throwing, but checkSameNumber has no such check.
 */
package com.velnolor.demo2d3d.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TwoDNumberGenerator {

    private static final String TAG = "TwoDNumberGenerator";

    public static TwoDNumberGenerator newInstance() {
        return new TwoDNumberGenerator();
    }

    /**
     * Keeps pairs whose digits are both even: 25 strings in ascending order from "00" to "88",
     * each also logged at debug level.
     */
    public List<String> generateSoneSoneNumber() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (i % 2 == 0) {
                    if (j % 2 == 0) {
                        String combination = Integer.toString(i) + Integer.toString(j);
                        Log.d(TAG, "generateSoneSoneNumber: sone sone : " + combination);
                        list.add(combination);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Both digits odd: 25 strings from "11" to "99".
     */
    public List<String> generateMaMaNumber() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (i % 2 != 0) {
                    if (j % 2 != 0) {
                        String combination = Integer.toString(i) + Integer.toString(j);
                        list.add(combination);
                    }
                }
            }
        }
        return list;
    }

    /**
     * First digit even, second odd: 25 strings, "01", "03" … "89".
     */
    public List<String> generateSoneMaNumber() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (i % 2 == 0) {
                    if (j % 2 != 0) {
                        String combination = Integer.toString(i) + Integer.toString(j);
                        Log.d(TAG, "generateNumber: sone ma : " + combination);
                        list.add(combination);
                    }
                }
            }
        }
        return list;
    }

    /**
     * First digit odd, second even: 25 strings, "10", "12" … "98".
     */
    public List<String> generateMaSoneNumber() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (i % 2 != 0) {
                    if (j % 2 == 0) {
                        String combination = Integer.toString(i) + Integer.toString(j);
                        Log.d(TAG, "generateNumber: ma sone : " + combination);
                        list.add(combination);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Doubled even digits only: "00", "22", "44", "66", "88".
     */
    public List<String> generateSonePu() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                list.add(i + "" + i);

            }
        }
        return list;
    }

    /**
     * Doubled odd digits only: "11", "33", "55", "77", "99".
     */
    public List<String> generateMaPu() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            if (i % 2 != 0) {
                list.add(i + "" + i);

            }
        }
        return list;
    }

    /**
     * Prefixes each digit 0–9 to the input, so "7" gives "07" through "97". Only the length is
     * checked, not that the character is a digit.
     */
    public List<String> frontSeries(String number) {
        List<String> list = new ArrayList<>();
        if (number.length() != 1) {
            return list;
        }
        for (int i = 0; i < 10; i++) {
            list.add(i + number);
        }
        return list;
    }

    /**
     * Appends each digit 0–9 to the input, so "7" gives "70" through "79".
     */
    public List<String> backSeries(String number) {
        List<String> list = new ArrayList<>();
        if (number.length() != 1) {
            return list;
        }
        for (int i = 0; i < 10; i++) {
            list.add(number + i);
        }
        return list;
    }

    /**
     * Fixed list of ten pairs in which the second digit is the first plus five, modulo ten.
     */
    public List<String> power() {
        List<String> list = new ArrayList<>();
        list.add("05");
        list.add("16");
        list.add("27");
        list.add("38");
        list.add("49");
        list.add("50");
        list.add("61");
        list.add("72");
        list.add("83");
        list.add("94");
        return list;
    }

    /**
     * Fixed list of ten strings made of five digit pairs, each pair present in both orders, such
     * as "07" and "70".
     */
    public List<String> netkhat() {
        List<String> list = new ArrayList<>();
        list.add("07");
        list.add("18");
        list.add("24");
        list.add("35");
        list.add("69");
        list.add("70");
        list.add("81");
        list.add("42");
        list.add("53");
        list.add("96");
        return list;
    }

    /**
     * Collects every pair whose digit sum ends in the input digit. Sums under ten are compared as
     * whole strings, larger sums by their last character. For "5", sums 5 and 15 match, giving 05,
     * 14, 23, 32, 41, 50, 69, 78, 87, 96.
     */
    public List<String> twoDigitBreak(String number) {
        List<String> list = new ArrayList<>();

        if (number.length() != 1) {
            return list;
        }

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                int sum = i + j;
                if (sum < 10) {
                    if (String.valueOf(sum).compareToIgnoreCase(number) == 0) {
                        list.add("" + String.valueOf(i) + String.valueOf(j));
                    }
                } else {
                    String sumNumber = String.valueOf(sum);
                    Character lastNumber = sumNumber.charAt(sumNumber.length() - 1);
                    if (lastNumber.compareTo(number.charAt(0)) == 0) {
                        list.add("" + String.valueOf(i) + String.valueOf(j));
                    }
                }
            }
        }

        return list;
    }

    /**
     * Pairs every character of the input with every character, itself included, so length n gives
     * n×n strings. "123" gives 11, 12, 13, 21, 22, 23, 31, 32, 33, and repeated input digits give
     * repeated strings.
     */
    public List<String> aepeepaukNumber(String inputNumber) {
        List<String> list = new ArrayList<>();
        if (inputNumber.length() < 2) {
            return list;
        }
        char[] nums = inputNumber.toCharArray();
        for (int i = 0; i < inputNumber.length(); i++) {
            for (int j = 0; j < inputNumber.length(); j++) {
                list.add("" + nums[i] + nums[j]);
            }
        }
        return list;
    }

    /**
     * Skips pairing a position with itself, giving n×(n−1) strings: "123" gives 12, 13, 21, 23,
     * 31, 32. Equal digits at different positions still pair, so "11" gives "11" twice.
     */
    public List<String> aepeepaukMinusNumber(String inputNumber) {

        List<String> list = new ArrayList<>();
        if (inputNumber.length() < 2) {
            return list;
        }
        char[] nums = inputNumber.toCharArray();

        for (int i = 0; i < inputNumber.length(); i++) {
            for (int j = 0; j < inputNumber.length(); j++) {
                if (i != j) {
                    list.add("" + nums[i] + nums[j]);
                }
            }
        }

        return list;
    }

    /**
     * Lists every pair containing the input digit: first with it in front, then with it behind,
     * skipping the doubled pair already added. For "3" that is 30–39, then 03, 13, 23, 43 … 93, 19
     * strings in all.
     */
    public List<String> aeparNumber(String number) {
        List<String> list = new ArrayList<>();
        if (number.length() != 1) {
            return list;
        }
        for (int i = 0; i < 10; i++) {
            list.add("" + number + i);
        }

        for (int i = 0; i < 10; i++) {
            // Integer.valueOf throws NumberFormatException if the single character is not a digit.
            if (Integer.valueOf(number) != i) {
                list.add("" + i + number);
            }
        }
        return list;
    }

    /**
     * Keeps only pairs with equal digits: the ten strings "00" to "99".
     */
    public List<String> twinNumber() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (i == j) {
                    String number = String.valueOf(i) + String.valueOf(j);
                    list.add(number);
                }
            }
        }
        return list;
    }

    /**
     * Returns the input and its reversal, so a doubled input such as "44" appears twice.
     */
    public List<String> reverseNumber(String number) {
        List<String> list = new ArrayList<>();
        if (number.length() != 2) {
            return list;
        }
        list.add(number);
        list.add(new StringBuilder(number).reverse().toString());
        return list;
    }

    /**
     * Reads the first two characters with no length check. Input shorter than two throws
     * ArrayIndexOutOfBoundsException, and any further characters are ignored.
     */
    public boolean checkSameNumber(String number) {
        char[] nums = number.toCharArray();
        return nums[0] == nums[1];
    }

    /**
     * Prefixes each even digit: "3" gives 03, 23, 43, 63, 83.
     */
    public List<String> frontSone(String number) {
        List<String> list = new ArrayList<>();

        if (number.length() != 1) {
            return list;
        }

        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                list.add(i + number);
            }
        }

        return list;
    }

    /**
     * Appends each even digit: "3" gives 30, 32, 34, 36, 38.
     */
    public List<String> backSone(String number) {
        List<String> list = new ArrayList<>();

        if (number.length() != 1) {
            return list;
        }

        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                list.add(number + i);
            }
        }
        return list;
    }

    /**
     * Prefixes each odd digit: "3" gives 13, 33, 53, 73, 93.
     */
    public List<String> frontMa(String number) {
        List<String> list = new ArrayList<>();
        if (number.length() != 1) {
            return list;
        }
        for (int i = 0; i < 10; i++) {
            if (i % 2 != 0) {
                list.add(i + number);
            }
        }

        return list;
    }

    /**
     * Appends each odd digit: "3" gives 31, 33, 35, 37, 39.
     */
    public List<String> backMa(String number) {
        List<String> list = new ArrayList<>();
        if (number.length() != 1) {
            return list;
        }

        for (int i = 0; i < 10; i++) {
            if (i % 2 != 0) {
                list.add(number + i);
            }
        }
        return list;
    }

    /**
     * Fixed list of 20 pairs whose digits differ by one modulo ten, with 0 and 9 counted as
     * neighbours. Each pair appears in both orders.
     */
    public List<String> nyiKo(){
        List<String> list = new ArrayList<>();
        list.add("01");
        list.add("09");
        list.add("10");
        list.add("12");
        list.add("21");
        list.add("23");
        list.add("32");
        list.add("34");
        list.add("43");
        list.add("45");
        list.add("54");
        list.add("56");
        list.add("65");
        list.add("67");
        list.add("76");
        list.add("78");
        list.add("87");
        list.add("89");
        list.add("90");
        list.add("98");
        return list;
    }
}
