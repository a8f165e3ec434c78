/*
 * Creates a VoltageCal bound to this activity when the screen starts, and sends an SMS alarm to
 * the stored phone number when that calculator reports that external power has gone off or come
 * back.
 */
package com.soldatec.alarmeye;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.SmsManager;

public class MobileCameraActivity extends Activity
{
    VoltageCal mVoltageCal = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mVoltageCal = new VoltageCal();
        mVoltageCal.init(this);
    }

    // Called by VoltageCal when the external power goes off (true) or comes back (false).
    public void sendExtPowerAlarm(boolean off)
    {
        String phoneNum = AppSettings.GetSoftwareKeyValue(this, AppSettings.STRING_REGKEY_NAME_SMSPHONENUM, "");
        // An empty or unset number means no alarm is wanted, so the method returns without sending
        // anything.
        if (phoneNum.equals(""))
        {
            return;
        }

        String msg;
        if (off)
        {
            // The off message is formatted with the current battery percentage from the same
            // VoltageCal that raised the alarm.
            msg = String.format(this.getResources().getString(R.string.msg_sms_extpower_off_format), mVoltageCal.get_power_percent());
        }
        else
        {
            msg = this.getResources().getString(R.string.msg_sms_extpower_on);
        }
        // No sent or delivery intents are passed, so the outcome of the send is never reported
        // back here.
        SmsManager.getDefault().sendTextMessage(phoneNum, null, msg, null, null);
    }
}
