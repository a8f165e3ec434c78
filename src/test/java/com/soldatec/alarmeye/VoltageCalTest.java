/*
 * Checks VoltageCal's power percentage. It stays -1 until five readings arrive. After that, five
 * equal readings give 99 at 12.6 V and 13.0 V, 38 at 11.0, 1 at both 10.0 and 9.5, and 0 at 9.4.
 */
package com.soldatec.alarmeye;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VoltageCalTest {
    private static int percentAfterFive(double volts) {
        VoltageCal cal = new VoltageCal();
        for (int i = 0; i < 5; i++) {
            // This is checked before each input, so the fifth reading is the first one to produce
            // a value.
            assertEquals(-1, cal.get_power_percent());
            cal.input_voltage(volts);
        }
        return cal.get_power_percent();
    }

    @Test
    public void powerPercentFollowsTheAverageOfFiveReadings() {
        assertEquals(99, percentAfterFive(12.6));
        assertEquals(99, percentAfterFive(13.0));
        assertEquals(38, percentAfterFive(11.0));
        assertEquals(1, percentAfterFive(10.0));
        assertEquals(1, percentAfterFive(9.5));
        assertEquals(0, percentAfterFive(9.4));
    }
}
