/*
 * Keeps a sliding window of the last five voltage readings, tells the parent activity when
 * external power appears or disappears, and turns the window average into a charge percentage.
 */
package com.soldatec.alarmeye;

public class VoltageCal {
	private static final double EXTPOWER_ON_VOLTAGE = 12.5;
	private static final double EXTPOWER_DIFF_VOLTAGE = 0.5;

	private MobileCameraActivity mParent = null;

	private double mV1 = -1, mV2 = -1, mV3 = -1, mV4 = -1, mV5 = -1;
	private int mExtPower = 0; // 0 means no status, 1 means on, -1 means off

	public void init(MobileCameraActivity mc) {
		mParent = mc;
		mV1 = mV2 = mV3 = mV4 = mV5 = -1;
	}

	public double input_voltage(double v) {
		// Compares the new reading with the one from five calls earlier; alarms start once five
		// readings exist and fire only when the power state changes.
		if (mV1 > -1) {
			if (v - mV1 >= EXTPOWER_DIFF_VOLTAGE) {
				if (mExtPower != 1) {
					mExtPower = 1;
					if (mParent != null)
						mParent.sendExtPowerAlarm(false);
				}
			} else if (mV1 - v >= EXTPOWER_DIFF_VOLTAGE) {
				if (mExtPower != -1) {
					mExtPower = -1;
					if (mParent != null)
						mParent.sendExtPowerAlarm(true);
				}
			}
		}

		mV1 = mV2;
		mV2 = mV3;
		mV3 = mV4;
		mV4 = mV5;
		mV5 = v;

		return mV5;
	}

	public double get_voltage() {
		return mV5;
	}

	public int get_power_percent() {
		if (mV1 < 0)
			return -1;

		// An average of 11 V gives 37.692*11-375.92 = 38.69, truncated to 38.
		double v = (mV1 + mV2 + mV3 + mV4 + mV5) / 5;

		if (v >= 12.6)
			return 99;
		else if (v >= 10)
			return (int) (37.692f * v - 375.92f);
		else if (v >= 9.5)
			return 1;

		return 0;
	}
}
