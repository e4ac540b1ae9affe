/*
 * Checks the 3D number generator's lists against exact expected lists, so both their content and
 * their order are fixed. The three series put each digit 0 to 9 in the open place around two typed
 * digits. The break lists divide 000 to 999 by digit sum. The reverse and KyanPatLae lists give
 * orderings of a three-digit input, and any other length gives an empty list.
 */
package com.velnolor.demo2d3d.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ThreeDNumberGeneratorTest {

    private final ThreeDNumberGenerator gen = ThreeDNumberGenerator.newInstance();

    private static List<String> l(String... s) {
        return Arrays.asList(s);
    }

    @Test
    public void seriesPutEveryDigitInTheOpenPlace() {
        assertEquals(l("045", "145", "245", "345", "445", "545", "645", "745", "845", "945"), gen.frontSeries("45"));
        assertEquals(l("405", "415", "425", "435", "445", "455", "465", "475", "485", "495"), gen.middleSeries("45"));
        assertEquals(l("450", "451", "452", "453", "454", "455", "456", "457", "458", "459"), gen.backSeries("45"));
        assertEquals(l("000", "111", "222", "333", "444", "555", "666", "777", "888", "999"), gen.generateTri());
    }

    @Test
    public void breakListsEveryNumberWhoseDigitSumEndsInTheDigit() {
        Set<String> seen = new HashSet<>();
        for (int d = 0; d < 10; d++) {
            List<String> list = gen.generateBreakNumber(String.valueOf(d));
            assertEquals(100, list.size());
            for (String n : list) {
                // The three chars add as ints, so taking away 3 * '0' leaves the digit sum. For
                // 005 that is 5, and 5 % 10 = 5.
                assertEquals(n, d, (n.charAt(0) + n.charAt(1) + n.charAt(2) - 3 * '0') % 10);
                seen.add(n);
            }
        }
        // Ten lists of 100 whose union has 1000 members cannot overlap, so each number from 000 to
        // 999 falls under exactly one digit.
        assertEquals(1000, seen.size());
        assertEquals("005", gen.generateBreakNumber("5").get(0));
    }

    @Test
    public void reverseGivesEveryDistinctOrdering() {
        assertEquals(l("123", "132", "213", "231", "312", "321"), gen.generateReverseNumber("123"));
        assertEquals(l("112", "121", "211"), gen.generateReverseNumber("112"));
        // The order follows the input: for 121 the typed ordering comes first, and repeated
        // orderings are dropped, leaving three instead of six.
        assertEquals(l("121", "112", "211"), gen.generateReverseNumber("121"));
        assertEquals(l("122", "221", "212"), gen.generateReverseNumber("122"));
        assertEquals(l("111"), gen.generateReverseNumber("111"));
        assertTrue(gen.generateReverseNumber("12").isEmpty());
        assertTrue(gen.generateReverseNumber("1234").isEmpty());
    }

    @Test
    public void kyanPatLaeLeavesTheTypedNumberOut() {
        // Each expected list is the matching reverse list above with the typed number taken out,
        // so 111 leaves nothing.
        assertEquals(l("132", "213", "231", "312", "321"), gen.generateKyanPatLae("123"));
        assertEquals(l("121", "211"), gen.generateKyanPatLae("112"));
        assertEquals(l("112", "211"), gen.generateKyanPatLae("121"));
        assertEquals(l("221", "212"), gen.generateKyanPatLae("122"));
        assertTrue(gen.generateKyanPatLae("111").isEmpty());
        assertTrue(gen.generateKyanPatLae("12").isEmpty());
        assertTrue(gen.generateKyanPatLae("1234").isEmpty());
    }
}
