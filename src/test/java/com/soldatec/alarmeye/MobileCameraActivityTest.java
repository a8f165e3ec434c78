/*
 * Runs MobileCameraActivity under Robolectric, feeds its VoltageCal voltage readings and inspects
 * the shadow SmsManager. A drop sends one off alarm carrying the percentage, a further drop sends
 * nothing, a rise sends the on alarm, and with no stored number nothing is sent.
 */
package com.soldatec.alarmeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SmsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class MobileCameraActivityTest {
    /**
     * Shadow of the default SmsManager, which the activity sends through; it records the last
     * message sent so the test can read it.
     */
    private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

    /**
     * Five equal readings fill what the calculator needs before it reports a percentage
     * (VoltageCalTest shows -1 until then), giving a steady baseline before the step under test.
     */
    private static VoltageCal startWithFiveReadings(double volts) {
        MobileCameraActivity activity = Robolectric.setupActivity(MobileCameraActivity.class);
        for (int i = 0; i < 5; i++) {
            activity.mVoltageCal.input_voltage(volts);
        }
        return activity.mVoltageCal;
    }

    @Test
    public void powerDropAndRiseSendOneSmsEachToTheStoredNumber() {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings.SaveSoftwareKeyValue(context, AppSettings.STRING_REGKEY_NAME_SMSPHONENUM, "5550100");
        VoltageCal cal = startWithFiveReadings(12.6);

        cal.input_voltage(12.1);
        assertEquals("5550100", sms.getLastSentTextMessageParams().getDestinationAddress());
        // The expected percent is 99, the same value VoltageCalTest gets from five 12.6 V
        // readings.
        assertEquals(context.getString(R.string.msg_sms_extpower_off_format, 99),
                sms.getLastSentTextMessageParams().getText());

        // Cleared so that the following null check sees only what the next reading sends.
        sms.clearLastSentTextMessageParams();
        cal.input_voltage(11.5);
        // Power is still off, so no second alarm is sent.
        assertNull(sms.getLastSentTextMessageParams());

        cal.input_voltage(13.2);
        assertEquals(context.getString(R.string.msg_sms_extpower_on),
                sms.getLastSentTextMessageParams().getText());
    }

    @Test
    public void noStoredNumberSendsNothing() {
        // No phone number was saved in this test, so the activity returns before reaching
        // SmsManager.
        startWithFiveReadings(12.6).input_voltage(12.0);
        assertNull(sms.getLastSentTextMessageParams());
    }
}
