/*
 * Checks timeHumanReadable at unit boundaries, half-up rounding and removal of trailing zeros, for
 * inputs in nS and in larger units.
 */
package com.quarch.qc.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UtilitiesTest {

    @Test
    void showsTimeInLargestUnitAtLeastOneRoundedHalfUp() {
        assertEquals("999nS", Utilities.timeHumanReadable(999, "nS", 3));
        assertEquals("4uS", Utilities.timeHumanReadable(4000, "nS", 3));
        assertEquals("1.5mS", Utilities.timeHumanReadable(1500000, "nS", 3));
        // 1234567 nS is 1.234567 mS, which rounds half-up at three places to 1.235.
        assertEquals("1.235mS", Utilities.timeHumanReadable(1234567, "nS", 3));
        assertEquals("2S", Utilities.timeHumanReadable(2000000000, "nS", 3));
        assertEquals("1.5mS", Utilities.timeHumanReadable(1500, "uS", 3));
        // Zero is below every threshold, so it falls through to nS.
        assertEquals("0nS", Utilities.timeHumanReadable(0, "mS", 3));
    }
}
