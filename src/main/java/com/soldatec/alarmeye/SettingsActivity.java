/*
 * Presents a three-tab settings screen, fills its widgets from values stored through AppSettings
 * under string and dword keys, and writes them back only when the user confirms on Back. onCreate
 * inflates the layout, loads every key and fills the method spinners; the Back dialog in onKeyDown
 * is the only caller of saveSettings, which reads the same widgets. Checkboxes map to 1 or 0,
 * radio groups to a small index or to one of three fixed interval numbers, and spinners to a
 * position in the six alarm-method labels. Load and save must use the same key names and mappings.
 */
package com.soldatec.alarmeye;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;

public class SettingsActivity extends TabActivity
{
    /**
     * Holds this activity once onCreate runs. It serves as the Context for every AppSettings call
     * and lets the anonymous dialog listeners reach getResources and finish.
     */
    private SettingsActivity _instance = null;
    private TabHost mTabHost;
    /**
     * Taken from the launching intent's extras; 0 selects one label text for the disabled id
     * button, and any other value is formatted into the second label.
     */
    private int comments_id = 0;
    
    /**
     * Six labels whose order defines the stored alarm-method codes: a spinner position of 0 to 5
     * is saved as is, so reordering the array changes what existing stored values mean.
     */
    private String[] alarmMethodArray = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		
        // The starting intent must carry extras, or bundle is null and getInt throws. If the
        // extras lack "comments_id", getInt returns 0.
        Bundle bundle = this.getIntent().getExtras();
        this.comments_id = bundle.getInt("comments_id");
        
        _instance = this;

        mTabHost = this.getTabHost();
        
        // Inflating into the tab content view with attach set to true puts the id_layout_tab_*
        // views in the hierarchy. The setContent calls below look them up by id, so this must come
        // first.
        LayoutInflater.from(this).inflate(R.layout.settings, mTabHost.getTabContentView(), true);
        
        mTabHost.setBackgroundColor(Color.argb(255, 117, 117, 117));
        mTabHost.addTab(mTabHost.newTabSpec("Tab-Basic")
                .setIndicator(this.getResources().getString(R.string.ui_tab_basic), this.getResources().getDrawable(android.R.drawable.ic_menu_info_details))
                .setContent(R.id.id_layout_tab_basic));
        mTabHost.addTab(mTabHost.newTabSpec("Tab-Phone")
                .setIndicator(this.getResources().getString(R.string.ui_tab_phone), this.getResources().getDrawable(android.R.drawable.ic_menu_call))
                .setContent(R.id.id_layout_tab_phone));
        mTabHost.addTab(mTabHost.newTabSpec("Tab-Advanced")
                .setIndicator(this.getResources().getString(R.string.ui_tab_advanced), this.getResources().getDrawable(android.R.drawable.ic_menu_preferences))
                .setContent(R.id.id_layout_tab_advanced));

        
        // The button only displays the id and is disabled. The null check lets the screen work
        // with a layout that omits it.
        Button btn = (Button)findViewById(R.id.id_btn_mobcam_id);
        if (null != btn)
        {
            if (0 == this.comments_id)
            {
                btn.setText(this.getResources().getString(R.string.ui_text_mobcam_id_0));
            }
            else
            {
                btn.setText(String.format(this.getResources().getString(R.string.ui_text_mobcam_id_1), this.comments_id));
            }     
            btn.setEnabled(false);
        }
                
        ((EditText)findViewById(R.id.id_edit_mobcam_name)).setText(AppSettings.GetSoftwareKeyValue(_instance, "NodeName", ""));
        ((EditText)findViewById(R.id.id_edit_mobcam_password)).setText(AppSettings.GetSoftwareKeyValue(_instance, "Password", ""));
        // tmpVal is reused for each flag; only a stored value of exactly 1 checks the box. The
        // second argument is the default when the key is absent, so AutoStart starts checked and
        // GCEnabled unchecked.
        int tmpVal = AppSettings.GetSoftwareKeyDwordValue(_instance, "GCEnabled", 0);
        ((CheckBox)findViewById(R.id.id_checkbox_enable_gc)).setChecked(1 == tmpVal);
        tmpVal = AppSettings.GetSoftwareKeyDwordValue(_instance, "AutoStart", 1);
        ((CheckBox)findViewById(R.id.id_checkbox_auto_start)).setChecked(1 == tmpVal);
        ((EditText)findViewById(R.id.id_edit_email_address)).setText(AppSettings.GetSoftwareKeyValue(_instance, "EmailAddress", ""));
        
        
        ((EditText)findViewById(R.id.id_edit_call_phone_num)).setText(AppSettings.GetSoftwareKeyValue(_instance, "CallPhoneNum", ""));
        ((EditText)findViewById(R.id.id_edit_sms_phone_num)).setText(AppSettings.GetSoftwareKeyValue(_instance, "SMSPhoneNum", ""));
        ((EditText)findViewById(R.id.id_edit_mms_phone_num)).setText(AppSettings.GetSoftwareKeyValue(_instance, "MMSPhoneNum", ""));

        // The red-alarm box reflects the stored flag, defaulting to 1, but is disabled.
        // saveSettings still writes its checked state back, so the value round-trips unchanged.
        tmpVal = AppSettings.GetSoftwareKeyDwordValue(_instance, "RedAlarmEnabled", 1);
        ((CheckBox)findViewById(R.id.id_checkbox_enable_red_alarm)).setChecked(1 == tmpVal);
        ((CheckBox)findViewById(R.id.id_checkbox_enable_red_alarm)).setEnabled(false);
        tmpVal = AppSettings.GetSoftwareKeyDwordValue(_instance, "VideoAlarmEnabled", 0);
        ((CheckBox)findViewById(R.id.id_checkbox_enable_video_alarm)).setChecked(1 == tmpVal);
        tmpVal = AppSettings.GetSoftwareKeyDwordValue(_instance, "AudioAlarmEnabled", 0);
        ((CheckBox)findViewById(R.id.id_checkbox_enable_audio_alarm)).setChecked(1 == tmpVal);
        
        tmpVal = AppSettings.GetSoftwareKeyDwordValue(_instance, "MQ2AlarmEnabled", 0);
        ((CheckBox)findViewById(R.id.id_checkbox_enable_mq2_alarm)).setChecked(1 == tmpVal);

        tmpVal = AppSettings.GetSoftwareKeyDwordValue(_instance, "AcceAlarmEnabled", 0);
        ((CheckBox)findViewById(R.id.id_checkbox_enable_acce_alarm)).setChecked(1 == tmpVal);

        // Stored index 0, 1 or 2 selects radio a, b or c. Any other stored value shows a, while a
        // missing key defaults to 1 and shows b.
        int video_threshold = AppSettings.GetSoftwareKeyDwordValue(_instance, "VideoAlarmThreshold", 1);
        switch ( video_threshold ) 
        {
        case 0:
            ((RadioGroup)findViewById(R.id.radiogroup_video_alarm_threshold)).check(R.id.radio_video_alarm_threshold_a);
            break;
        case 1:
            ((RadioGroup)findViewById(R.id.radiogroup_video_alarm_threshold)).check(R.id.radio_video_alarm_threshold_b);
            break;
        case 2:
            ((RadioGroup)findViewById(R.id.radiogroup_video_alarm_threshold)).check(R.id.radio_video_alarm_threshold_c);
            break;
        default:
            ((RadioGroup)findViewById(R.id.radiogroup_video_alarm_threshold)).check(R.id.radio_video_alarm_threshold_a);
        }


        // Numeric thresholds are shown as decimal text, for example 85 becomes "85". saveSettings
        // parses them back and ignores anything that isn't a positive int.
        tmpVal = AppSettings.GetSoftwareKeyDwordValue(_instance, "AudioAlarmThreshold", 85);
        ((EditText)findViewById(R.id.id_edit_audio_alarm_threshold)).setText(String.format("%d", tmpVal));

        tmpVal = AppSettings.GetSoftwareKeyDwordValue(_instance, "MQ2AlarmThreshold", 150);
        ((EditText)findViewById(R.id.id_edit_mq2_alarm_threshold)).setText(String.format("%d", tmpVal));
        
        tmpVal = AppSettings.GetSoftwareKeyDwordValue(_instance, "AcceAlarmThreshold", 3);
        ((EditText)findViewById(R.id.id_edit_acce_alarm_threshold)).setText(String.format("%d", tmpVal));
        
        
        // Index here equals the stored method code: 0 email, 1 call, 2 sms, 3 mms, 4 sms plus
        // call, 5 mms plus call, going by the string resource names.
        this.alarmMethodArray = new String[6];
        this.alarmMethodArray[0] = this.getResources().getString(R.string.ui_select_method_email);
        this.alarmMethodArray[1] = this.getResources().getString(R.string.ui_select_method_call);
        this.alarmMethodArray[2] = this.getResources().getString(R.string.ui_select_method_sms);
        this.alarmMethodArray[3] = this.getResources().getString(R.string.ui_select_method_mms);
        this.alarmMethodArray[4] = this.getResources().getString(R.string.ui_select_method_smscall);
        this.alarmMethodArray[5] = this.getResources().getString(R.string.ui_select_method_mmscall);
        
        // One adapter is shared by all five spinners. They present the same list, and each keeps
        // its own selection.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.alarmMethodArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner0 = (Spinner)findViewById(R.id.id_spinner_red_alarm_method);
        Spinner spinner1 = (Spinner)findViewById(R.id.id_spinner_video_alarm_method);
        Spinner spinner2 = (Spinner)findViewById(R.id.id_spinner_audio_alarm_method);
        Spinner spinner3 = (Spinner)findViewById(R.id.id_spinner_mq2_alarm_method);
        Spinner spinner4 = (Spinner)findViewById(R.id.id_spinner_acce_alarm_method);
        spinner0.setAdapter(adapter);
        spinner1.setAdapter(adapter);
        spinner2.setAdapter(adapter);
        spinner3.setAdapter(adapter);
        spinner4.setAdapter(adapter);
        // Each stored method code is used directly as the spinner position, defaulting to 0, the
        // first label.
        spinner0.setSelection(AppSettings.GetSoftwareKeyDwordValue(_instance, "RedAlarmMethod", 0));
        spinner1.setSelection(AppSettings.GetSoftwareKeyDwordValue(_instance, "VideoAlarmMethod", 0));
        spinner2.setSelection(AppSettings.GetSoftwareKeyDwordValue(_instance, "AudioAlarmMethod", 0));
        spinner3.setSelection(AppSettings.GetSoftwareKeyDwordValue(_instance, "MQ2AlarmMethod", 0));
        spinner4.setSelection(AppSettings.GetSoftwareKeyDwordValue(_instance, "AcceAlarmMethod", 0));


        // Picture size index 0, 1 or 2 selects radio a, b or c. Unknown values fall back to b,
        // matching the default of 1 and the fallback in saveSettings.
        int pic_size = AppSettings.GetSoftwareKeyDwordValue(_instance, "MmsPicSize", 1);
        switch ( pic_size )
        {
        case 0:
            ((RadioGroup)findViewById(R.id.radiogroup_mms_picture_size)).check(R.id.radio_mms_picture_size_a);
            break;
        case 1:
            ((RadioGroup)findViewById(R.id.radiogroup_mms_picture_size)).check(R.id.radio_mms_picture_size_b);
            break;
        case 2:
            ((RadioGroup)findViewById(R.id.radiogroup_mms_picture_size)).check(R.id.radio_mms_picture_size_c);
            break;
        default:
            ((RadioGroup)findViewById(R.id.radiogroup_mms_picture_size)).check(R.id.radio_mms_picture_size_b);
        }

        // Only the exact values 180, 300 and 480 map to radios a, b and c. A stored value such as
        // 240 shows b, and saving without changes then overwrites it with 300.
        int time_interval = AppSettings.GetSoftwareKeyDwordValue(_instance, "AlarmTimeInterval", 300);
        switch ( time_interval )
        {
        case 180:
            ((RadioGroup)findViewById(R.id.radiogroup_alarm_time_interval)).check(R.id.radio_alarm_time_interval_a);
            break;
        case 300:
            ((RadioGroup)findViewById(R.id.radiogroup_alarm_time_interval)).check(R.id.radio_alarm_time_interval_b);
            break;
        case 480:
            ((RadioGroup)findViewById(R.id.radiogroup_alarm_time_interval)).check(R.id.radio_alarm_time_interval_c);
            break;
        default:
            ((RadioGroup)findViewById(R.id.radiogroup_alarm_time_interval)).check(R.id.radio_alarm_time_interval_b);
        }
	}

	
	/**
	 * Reads every widget onCreate filled and writes each key back. Flags become 1 or 0, radio
	 * groups become their index or interval number, and spinners become their position. It needs
	 * the views inflated by onCreate and runs only from the Back dialog's positive button.
	 */
	private void saveSettings(){
	    // save basic settings
	    AppSettings.SaveSoftwareKeyValue(_instance, "NodeName", ((EditText)findViewById(R.id.id_edit_mobcam_name)).getText().toString());
        AppSettings.SaveSoftwareKeyValue(_instance, "Password", ((EditText)findViewById(R.id.id_edit_mobcam_password)).getText().toString());

        // Each checkbox is converted to 1 when checked, else 0. This matches the 1 == tmpVal test
        // used when loading.
        int tmpVal = 0;
        if (((CheckBox)findViewById(R.id.id_checkbox_enable_gc)).isChecked()){
            tmpVal = 1;
        } else {
            tmpVal = 0;
        }
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "GCEnabled", tmpVal);
        if (((CheckBox)findViewById(R.id.id_checkbox_auto_start)).isChecked()){
            tmpVal = 1;
        } else {
            tmpVal = 0;
        }
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "AutoStart", tmpVal);
        AppSettings.SaveSoftwareKeyValue(_instance, "EmailAddress", ((EditText)findViewById(R.id.id_edit_email_address)).getText().toString());

        // save phone
        AppSettings.SaveSoftwareKeyValue(_instance, "CallPhoneNum", ((EditText)findViewById(R.id.id_edit_call_phone_num)).getText().toString());
        AppSettings.SaveSoftwareKeyValue(_instance, "SMSPhoneNum", ((EditText)findViewById(R.id.id_edit_sms_phone_num)).getText().toString());
        AppSettings.SaveSoftwareKeyValue(_instance, "MMSPhoneNum", ((EditText)findViewById(R.id.id_edit_mms_phone_num)).getText().toString());

        // The red-alarm box is disabled in onCreate, so this writes back whatever state was
        // loaded.
        if (((CheckBox)findViewById(R.id.id_checkbox_enable_red_alarm)).isChecked())
        {
            tmpVal = 1;
        }
        else
        {
            tmpVal = 0;
        }
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "RedAlarmEnabled", tmpVal);
        if (((CheckBox)findViewById(R.id.id_checkbox_enable_video_alarm)).isChecked())
        {
            tmpVal = 1;
        }
        else
        {
            tmpVal = 0;
        }
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "VideoAlarmEnabled", tmpVal);
        if (((CheckBox)findViewById(R.id.id_checkbox_enable_audio_alarm)).isChecked())
        {
            tmpVal = 1;
        }
        else
        {
            tmpVal = 0;
        }
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "AudioAlarmEnabled", tmpVal);
        
        if (((CheckBox)findViewById(R.id.id_checkbox_enable_mq2_alarm)).isChecked())
        {
            tmpVal = 1;
        }
        else
        {
            tmpVal = 0;
        }
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "MQ2AlarmEnabled", tmpVal);

        
        if (((CheckBox)findViewById(R.id.id_checkbox_enable_acce_alarm)).isChecked())
        {
            tmpVal = 1;
        }
        else
        {
            tmpVal = 0;
        }
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "AcceAlarmEnabled", tmpVal);

        // If no radio is checked, getCheckedRadioButtonId returns -1 and the default case stores
        // 1, the same as radio b.
        int tmpId = ((RadioGroup)findViewById(R.id.radiogroup_video_alarm_threshold)).getCheckedRadioButtonId();
        switch (tmpId) 
        {
        case R.id.radio_video_alarm_threshold_a:
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "VideoAlarmThreshold", 0);
            break;
        case R.id.radio_video_alarm_threshold_b:
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "VideoAlarmThreshold", 1);
            break;
        case R.id.radio_video_alarm_threshold_c:
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "VideoAlarmThreshold", 2);
            break;
        default:
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "VideoAlarmThreshold", 1);
        }
        
        
        // -1 marks failure. Empty text, non-digits, or a number beyond the int range make parseInt
        // throw, and the catch keeps -1. Only values above 0 are written, so "90" stores 90, while
        // "0", "-5" or "" leave the previously stored threshold untouched.
        tmpVal = -1;
        try{
            tmpVal = Integer.parseInt(((EditText)findViewById(R.id.id_edit_audio_alarm_threshold)).getText().toString());
        } catch(Exception e) {
            tmpVal = -1;
        }
        if (tmpVal > 0){
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "AudioAlarmThreshold", tmpVal);
        }
        
        // Same parse-and-skip rule as the audio threshold: any input that is not a positive int
        // keeps the stored MQ2 value.
        tmpVal = -1;
        try{
            tmpVal = Integer.parseInt(((EditText)findViewById(R.id.id_edit_mq2_alarm_threshold)).getText().toString());
        } catch(Exception e) {
            tmpVal = -1;
        }
        if (tmpVal > 0){
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "MQ2AlarmThreshold", tmpVal);
        }
        
        // Same rule again for the acceleration threshold: for example "3" is saved, and "abc" is
        // skipped.
        tmpVal = -1;
        try{
            tmpVal = Integer.parseInt(((EditText)findViewById(R.id.id_edit_acce_alarm_threshold)).getText().toString());
        } catch(Exception e) {
            tmpVal = -1;
        }
        if (tmpVal > 0){
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "AcceAlarmThreshold", tmpVal);
        }
        
        // The selected position, 0 to 5, is saved as the method code, the inverse of the
        // setSelection calls in onCreate.
        Spinner spinner0 = (Spinner)findViewById(R.id.id_spinner_red_alarm_method);
        Spinner spinner1 = (Spinner)findViewById(R.id.id_spinner_video_alarm_method);
        Spinner spinner2 = (Spinner)findViewById(R.id.id_spinner_audio_alarm_method);
        Spinner spinner3 = (Spinner)findViewById(R.id.id_spinner_mq2_alarm_method);
        Spinner spinner4 = (Spinner)findViewById(R.id.id_spinner_acce_alarm_method);
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "RedAlarmMethod", spinner0.getSelectedItemPosition());
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "VideoAlarmMethod", spinner1.getSelectedItemPosition());
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "AudioAlarmMethod", spinner2.getSelectedItemPosition());
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "MQ2AlarmMethod", spinner3.getSelectedItemPosition());
        AppSettings.SaveSoftwareKeyDwordValue(_instance, "AcceAlarmMethod", spinner4.getSelectedItemPosition());

        // Maps the checked radio back to 0, 1 or 2. No selection falls through to 1.
        int picSize = ((RadioGroup)findViewById(R.id.radiogroup_mms_picture_size)).getCheckedRadioButtonId();
        switch ( picSize ) {
        case R.id.radio_mms_picture_size_a:
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "MmsPicSize", 0);
            break;
        case R.id.radio_mms_picture_size_b:
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "MmsPicSize", 1);
            break;
        case R.id.radio_mms_picture_size_c:
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "MmsPicSize", 2);
            break;
        default:
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "MmsPicSize", 1);
        }

        
        // Maps the checked radio back to the interval number 180, 300 or 480. No selection stores
        // 300, the same as the default used when loading.
        int tmId = ((RadioGroup)findViewById(R.id.radiogroup_alarm_time_interval)).getCheckedRadioButtonId();
        switch ( tmId ) {
        case R.id.radio_alarm_time_interval_a:
            AppSettings.SaveSoftwareKeyDwordValue(_instance, "AlarmTimeInterval", 180);
            break;
            case R.id.radio_alarm_time_interval_b:
                AppSettings.SaveSoftwareKeyDwordValue(_instance, "AlarmTimeInterval", 300);
                break;
            case R.id.radio_alarm_time_interval_c:
                AppSettings.SaveSoftwareKeyDwordValue(_instance, "AlarmTimeInterval", 480);
                break;
            default:
                AppSettings.SaveSoftwareKeyDwordValue(_instance, "AlarmTimeInterval", 300);
        }

	}
	
	// On Back, ask whether to save the settings before closing.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Returning true for Back consumes the key, so the activity does not close by default.
        // Closing happens only from the dialog buttons through finish.
        boolean retval = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {

            AlertDialog.Builder builder = new AlertDialog.Builder(_instance);
            builder.setTitle(_instance.getResources().getString(R.string.app_name));
            builder.setMessage(_instance.getResources().getString(R.string.msg_save_settings_or_not));
            // Yes persists all widget values before finishing. saveSettings runs first so the
            // widgets are still there to read.
            builder.setPositiveButton(_instance.getResources().getString(R.string.ui_yes_btn), new DialogInterface.OnClickListener() 
            {
                public void onClick(DialogInterface dialog, int whichButton)  
                {
                    saveSettings();
                        
                    dialog.dismiss();
                    _instance.finish();
                }
            });
            // No finishes without saving, discarding any edits made on the tabs.
            builder.setNegativeButton(_instance.getResources().getString(R.string.ui_no_btn), new DialogInterface.OnClickListener() 
            {
                public void onClick(DialogInterface dialog, int whichButton)  
                {
                    dialog.dismiss();
                    _instance.finish();
                }
            });
            // The dialog is shown without blocking, and onKeyDown returns at once. If the dialog
            // is cancelled instead of answered, the activity stays open with its edits.
            builder.show();
        } 
        else 
        {
            // All other keys keep the default TabActivity handling and its return value.
            retval = super.onKeyDown(keyCode, event);
        }
        
        return retval;
    }
}
