/*
 * Drives SettingsActivity under Robolectric. Opening it with nothing stored checks every default
 * on its three tabs. Editing fields and then leaving with Back checks that the positive dialog
 * answer stores the screen's values and the negative answer stores none. Each test starts the
 * activity from an Intent carrying comments_id. A freshly started instance reads back what
 * AppSettings kept.
 */
package com.soldatec.alarmeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity through create, start and resume, with the camera id in the int extra
     * comments_id as a host would pass it.
     */
    private SettingsActivity start(int commentsId) {
        Intent intent = new Intent(context, SettingsActivity.class).putExtra("comments_id", commentsId);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static String text(SettingsActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void typeText(SettingsActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int checkedRadio(SettingsActivity activity, int id) {
        return ((RadioGroup) activity.findViewById(id)).getCheckedRadioButtonId();
    }

    /**
     * Back must be consumed and must leave the activity running until the dialog is answered.
     * Idling the main looper lets the work posted by the click finish before the test checks that
     * the activity is finishing.
     */
    private static void pressBackAndAnswer(SettingsActivity activity, int button) {
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensWithThreeTabsAndTheStoredNothingDefaults() {
        // comments_id 0 is the case where the id button shows its plain label.
        SettingsActivity activity = start(0);

        assertEquals(3, activity.getTabHost().getTabWidget().getTabCount());
        assertTrue(((CheckBox) activity.findViewById(R.id.id_checkbox_auto_start)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.id_checkbox_enable_gc)).isChecked());
        CheckBox red = activity.findViewById(R.id.id_checkbox_enable_red_alarm);
        assertTrue(red.isChecked());
        // The red alarm box starts checked and disabled, so the user cannot turn it off.
        assertFalse(red.isEnabled());
        assertEquals("85", text(activity, R.id.id_edit_audio_alarm_threshold));
        assertEquals("150", text(activity, R.id.id_edit_mq2_alarm_threshold));
        assertEquals("3", text(activity, R.id.id_edit_acce_alarm_threshold));
        // Each radio group defaults to its _b button.
        assertEquals(R.id.radio_video_alarm_threshold_b, checkedRadio(activity, R.id.radiogroup_video_alarm_threshold));
        assertEquals(R.id.radio_mms_picture_size_b, checkedRadio(activity, R.id.radiogroup_mms_picture_size));
        assertEquals(R.id.radio_alarm_time_interval_b, checkedRadio(activity, R.id.radiogroup_alarm_time_interval));
        for (int id : new int[] {R.id.id_spinner_red_alarm_method, R.id.id_spinner_video_alarm_method,
                R.id.id_spinner_audio_alarm_method, R.id.id_spinner_mq2_alarm_method, R.id.id_spinner_acce_alarm_method}) {
            // All five alarm-method spinners default to the email method.
            assertEquals(context.getString(R.string.ui_select_method_email),
                    ((Spinner) activity.findViewById(id)).getSelectedItem());
        }

        // With id 0 the button shows the plain label. With 4321 the label is formatted with that
        // id. In both cases the button stays disabled.
        Button idButton = activity.findViewById(R.id.id_btn_mobcam_id);
        assertEquals(context.getString(R.string.ui_text_mobcam_id_0), idButton.getText().toString());
        assertFalse(idButton.isEnabled());
        idButton = start(4321).findViewById(R.id.id_btn_mobcam_id);
        assertEquals(context.getString(R.string.ui_text_mobcam_id_1, 4321), idButton.getText().toString());
        assertFalse(idButton.isEnabled());
    }

    @Test
    public void backThenYesStoresWhatTheScreenReadsBack() {
        // 200 is stored first so the test can show that the non-numeric text typed later leaves
        // that value in place.
        AppSettings.SaveSoftwareKeyDwordValue(context, "MQ2AlarmThreshold", 200);
        SettingsActivity activity = start(0);
        typeText(activity, R.id.id_edit_mobcam_name, "Garage");
        typeText(activity, R.id.id_edit_sms_phone_num, "5550100");
        ((CheckBox) activity.findViewById(R.id.id_checkbox_auto_start)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.id_checkbox_enable_video_alarm)).setChecked(true);
        ((RadioGroup) activity.findViewById(R.id.radiogroup_video_alarm_threshold)).check(R.id.radio_video_alarm_threshold_c);
        ((RadioGroup) activity.findViewById(R.id.radiogroup_mms_picture_size)).check(R.id.radio_mms_picture_size_a);
        ((RadioGroup) activity.findViewById(R.id.radiogroup_alarm_time_interval)).check(R.id.radio_alarm_time_interval_c);
        ((Spinner) activity.findViewById(R.id.id_spinner_audio_alarm_method)).setSelection(3);
        typeText(activity, R.id.id_edit_audio_alarm_threshold, "90");
        // After saving, abc leaves the earlier 200 and 0 comes back as the default 3, as asserted
        // below.
        typeText(activity, R.id.id_edit_mq2_alarm_threshold, "abc");
        typeText(activity, R.id.id_edit_acce_alarm_threshold, "0");

        // The positive answer is the one that saves the edited values.
        pressBackAndAnswer(activity, AlertDialog.BUTTON_POSITIVE);

        // The SMS number is read straight from AppSettings under the key that MobileCameraActivity
        // uses for alarms.
        assertEquals("5550100", AppSettings.GetSoftwareKeyValue(context, AppSettings.STRING_REGKEY_NAME_SMSPHONENUM, ""));
        // The new instance carries no state from the old one, so every value below comes from
        // storage.
        SettingsActivity reopened = start(0);
        assertEquals("Garage", text(reopened, R.id.id_edit_mobcam_name));
        assertFalse(((CheckBox) reopened.findViewById(R.id.id_checkbox_auto_start)).isChecked());
        assertTrue(((CheckBox) reopened.findViewById(R.id.id_checkbox_enable_video_alarm)).isChecked());
        assertEquals(R.id.radio_video_alarm_threshold_c, checkedRadio(reopened, R.id.radiogroup_video_alarm_threshold));
        assertEquals(R.id.radio_mms_picture_size_a, checkedRadio(reopened, R.id.radiogroup_mms_picture_size));
        assertEquals(R.id.radio_alarm_time_interval_c, checkedRadio(reopened, R.id.radiogroup_alarm_time_interval));
        assertEquals(3, ((Spinner) reopened.findViewById(R.id.id_spinner_audio_alarm_method)).getSelectedItemPosition());
        assertEquals("90", text(reopened, R.id.id_edit_audio_alarm_threshold));
        assertEquals("200", text(reopened, R.id.id_edit_mq2_alarm_threshold));
        assertEquals("3", text(reopened, R.id.id_edit_acce_alarm_threshold));
    }

    @Test
    public void backThenNoStoresNothing() {
        SettingsActivity activity = start(0);
        typeText(activity, R.id.id_edit_mobcam_name, "Garage");

        pressBackAndAnswer(activity, AlertDialog.BUTTON_NEGATIVE);

        // A null default shows that the name key was never written, not merely written empty.
        assertNull(AppSettings.GetSoftwareKeyValue(context, AppSettings.STRING_REGKEY_NAME_NODENAME, null));
    }
}
