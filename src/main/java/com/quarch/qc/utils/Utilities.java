package com.quarch.qc.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Utilities {

    private static final List<String> TIME_UNITS = List.of("nS", "uS", "mS", "S");

    /**
     * Shows a time in unit (nS, uS, mS or S) in the largest of these in which it is at least 1,
     * rounded half-up to at most decimalPlaces decimals: (1500000, "nS", 3) gives "1.5mS".
     */
    public static String timeHumanReadable(long time, String unit, int decimalPlaces) {
        BigDecimal time_nS = BigDecimal.valueOf(time).movePointRight(3 * TIME_UNITS.indexOf(unit));
        int unitIndex = TIME_UNITS.size() - 1;
        while(unitIndex > 0 && time_nS.compareTo(BigDecimal.ONE.movePointRight(3 * unitIndex)) < 0) {
            unitIndex--;
        }
        BigDecimal value = time_nS.movePointLeft(3 * unitIndex).setScale(decimalPlaces, RoundingMode.HALF_UP);
        return value.stripTrailingZeros().toPlainString() + TIME_UNITS.get(unitIndex);
    }
}
