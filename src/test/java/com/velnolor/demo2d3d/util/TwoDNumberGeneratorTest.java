/*
 * Checks the 2D number generator's lists against expected lists. Most expected lists are built by
 * filtering 00 to 99 with a digit test, which also fixes ascending order. The fixed patterns take
 * no input. The seeded ones take one digit and give an empty list for a two-digit or empty input.
 * The pair and reverse methods work on the typed digits.
 */
package com.velnolor.demo2d3d.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;

@RunWith(RobolectricTestRunner.class)
public class TwoDNumberGeneratorTest {

    private final TwoDNumberGenerator gen = TwoDNumberGenerator.newInstance();

    /** 00..99 in order, kept where the (first digit, second digit) test holds. */
    private static List<String> all(BiPredicate<Integer, Integer> keep) {
        List<String> list = new ArrayList<>();
        for (int n = 0; n < 100; n++) {
            // For n = 37, a = 3 and b = 7. The format pads 5 to 05.
            if (keep.test(n / 10, n % 10)) {
                list.add(String.format("%02d", n));
            }
        }
        return list;
    }

    private static List<String> l(String... s) {
        return Arrays.asList(s);
    }

    @Test
    public void fixedPatterns() {
        assertEquals(all((a, b) -> a % 2 == 0 && b % 2 == 0), gen.generateSoneSoneNumber());
        assertEquals(all((a, b) -> a % 2 == 1 && b % 2 == 1), gen.generateMaMaNumber());
        assertEquals(all((a, b) -> a % 2 == 0 && b % 2 == 1), gen.generateSoneMaNumber());
        assertEquals(all((a, b) -> a % 2 == 1 && b % 2 == 0), gen.generateMaSoneNumber());
        assertEquals(l("00", "22", "44", "66", "88"), gen.generateSonePu());
        assertEquals(l("11", "33", "55", "77", "99"), gen.generateMaPu());
        assertEquals(all((a, b) -> a.equals(b)), gen.twinNumber());
        assertEquals(l("05", "16", "27", "38", "49", "50", "61", "72", "83", "94"), gen.power());
        // These two fixed lists are not in ascending order, so they are written out instead of
        // being built with all.
        assertEquals(l("07", "18", "24", "35", "69", "70", "81", "42", "53", "96"), gen.netkhat());
        List<String> nyiKo = gen.nyiKo();
        // The TreeSet sorts and removes duplicates, so this check ignores order, and the size
        // check below then rules out repeats. Digits that differ by 1 give 18 ordered pairs, and
        // 09 and 90 differ by 9, so 20 in all.
        assertEquals(all((a, b) -> Math.abs(a - b) == 1 || Math.abs(a - b) == 9), new ArrayList<>(new java.util.TreeSet<>(nyiKo)));
        assertEquals(20, nyiKo.size());
    }

    @Test
    public void seededPatternsTakeOneDigit() {
        assertEquals(all((a, b) -> b == 4), gen.frontSeries("4"));
        assertEquals(all((a, b) -> a == 4), gen.backSeries("4"));
        assertEquals(all((a, b) -> a % 2 == 0 && b == 3), gen.frontSone("3"));
        assertEquals(all((a, b) -> a == 3 && b % 2 == 0), gen.backSone("3"));
        assertEquals(all((a, b) -> a % 2 == 1 && b == 3), gen.frontMa("3"));
        assertEquals(all((a, b) -> a == 3 && b % 2 == 1), gen.backMa("3"));
        assertEquals(l("03", "12", "21", "30", "49", "58", "67", "76", "85", "94"), gen.twoDigitBreak("3"));
        // Only the last digit of the sum counts. For 3 this includes 49, whose digits add to 13,
        // and for 0 it includes 19 as well as 00.
        assertEquals(all((a, b) -> (a + b) % 10 == 0), gen.twoDigitBreak("0"));
        List<String> aePar = gen.aeparNumber("3");
        assertEquals(all((a, b) -> a == 3), aePar.subList(0, 10));
        // The first ten are 30 to 39. The rest end in 3 and skip 33, which is already listed, so
        // 19 in all.
        assertEquals(l("03", "13", "23", "43", "53", "63", "73", "83", "93"), aePar.subList(10, aePar.size()));
        // Every one-digit method must return an empty list for both a two-digit and an empty
        // input.
        for (String longer : l("34", "")) {
            assertTrue(gen.frontSeries(longer).isEmpty());
            assertTrue(gen.backSeries(longer).isEmpty());
            assertTrue(gen.frontSone(longer).isEmpty());
            assertTrue(gen.backSone(longer).isEmpty());
            assertTrue(gen.frontMa(longer).isEmpty());
            assertTrue(gen.backMa(longer).isEmpty());
            assertTrue(gen.twoDigitBreak(longer).isEmpty());
            assertTrue(gen.aeparNumber(longer).isEmpty());
        }
    }

    @Test
    public void aePeePaukPairsTheTypedDigits() {
        // All ordered pairs of the typed digits, 3 × 3 = 9, in input order.
        assertEquals(l("11", "12", "13", "21", "22", "23", "31", "32", "33"), gen.aepeepaukNumber("123"));
        assertEquals(l("12", "13", "21", "23", "31", "32"), gen.aepeepaukMinusNumber("123"));
        // Only digits at different positions are paired, 3 × 2 = 6 for three digits, and repeats
        // are kept: 112 gives 11 from positions (0,1) and (1,0), and again 12 and 21 twice.
        assertEquals(l("11", "12", "11", "12", "21", "21"), gen.aepeepaukMinusNumber("112"));
        assertTrue(gen.aepeepaukNumber("5").isEmpty());
        assertTrue(gen.aepeepaukMinusNumber("5").isEmpty());
    }

    @Test
    public void reverseNeedsTwoDigits() {
        assertEquals(l("12", "21"), gen.reverseNumber("12"));
        assertTrue(gen.reverseNumber("1").isEmpty());
        assertTrue(gen.reverseNumber("123").isEmpty());
        assertTrue(gen.checkSameNumber("77"));
        assertFalse(gen.checkSameNumber("78"));
    }
}
