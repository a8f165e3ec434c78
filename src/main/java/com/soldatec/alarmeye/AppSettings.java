/*
 * Reads and writes the app's settings as string or int values in one SharedPreferences file,
 * addressed by the key-name constants declared here. Each method opens the same file by name with
 * the private mode. The getters return the caller's default when a key is absent. Each saver
 * writes a single key per call and commits before returning, so a get that follows sees the new
 * value.
 */
package com.soldatec.alarmeye;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

	/**
	 * Key names used as the keyName argument of the getters and savers below; a value is read back
	 * only under the exact name it was saved with.
	 */
	public static final String STRING_REGKEY_NAME_CAM_AVPARAM_VIDEOSIZE =
		     "_AvParam_VideoSize";
	public static final String STRING_REGKEY_NAME_CAM_AVPARAM_FRAMERATE = 
	         "_AvParam_Framerate";
	public static final String STRING_REGKEY_NAME_CAM_AVPARAM_VIDEODEVICE =
		     "_AvParam_VideoDevice";
	public static final String STRING_REGKEY_NAME_CAM_AVPARAM_AUDIODEVICE =
			"_AvParam_AudioDevice";
	public static final String STRING_REGKEY_NAME_CAM_AVPARAM_VIDEOMODE = 
		    "_AvParam_VideoMode";
	public static final String STRING_REGKEY_NAME_CAM_AVPARAM_VIDEORELIABLE =
		    "_AvParam_VideoReliable";
	public static final String STRING_REGKEY_NAME_CAM_AVPARAM_AUDIOREDUNDANCE = 
		       "_AvParam_AudioRedundance";
	public static final String STRING_REGKEY_NAME_CAM_AVPARAM_VIDEOENABLE = 
		       "_AvParam_VideoEnable";	
	public static final String STRING_REGKEY_NAME_CAM_AVPARAM_AUDIOENABLE = 
		       "_AvParam_AudioEnable";
	public static final String STRING_REGKEY_NAME_CAM_PASSWORD = "_Password";
	
	public static final String STRING_REGKEY_NAME_NODENAME = "NodeName";
	public static final String STRING_REGKEY_NAME_VIEWERNODEID = "ViewerNodeId";
	public static final String STRING_REGKEY_NAME_NODEID = "NodeId";
	public static final String STRING_REGKEY_NAME_GC_ENABLED = "GCEnabled";
	public static final String STRING_REGKEY_NAME_PASSWORD = "Password";
	public static final String STRING_REGKEY_NAME_EMAILADDRESS = "EmailAddress";
	public static final String STRING_REGKEY_NAME_SMSPHONENUM = "SMSPhoneNum";
	public static final String STRING_REGKEY_NAME_MMSPHONENUM = "MMSPhoneNum";
	public static final String STRING_REGKEY_NAME_CALLPHONENUM = "CallPhoneNum";
	public static final String STRING_REGKEY_NAME_ALARMTIMEINTERVAL = "AlarmTimeInterval";
	public static final String STRING_REGKEY_NAME_MMSPICSIZE = "MmsPicSize";
	public static final String STRING_REGKEY_NAME_PICROTATION = "PicRotation";
	public static final String STRING_REGKEY_NAME_AUTO_START = "AutoStart";
	public static final String STRING_REGKEY_NAME_QUERYIDS = "QueryIds";
	public static final String STRING_REGKEY_NAME_BT_ADDRESS = "BtAddress";
	
	public static final String STRING_REGKEY_NAME_AUDIO_ALARM_ENABLED = "AudioAlarmEnabled";
	public static final String STRING_REGKEY_NAME_AUDIO_ALARM_THRESHOLD = "AudioAlarmThreshold";
	public static final String STRING_REGKEY_NAME_AUDIO_ALARM_METHOD = "AudioAlarmMethod";
	
	public static final String STRING_REGKEY_NAME_VIDEO_ALARM_ENABLED = "VideoAlarmEnabled";
	public static final String STRING_REGKEY_NAME_VIDEO_ALARM_THRESHOLD = "VideoAlarmThreshold";
	public static final String STRING_REGKEY_NAME_VIDEO_ALARM_METHOD = "VideoAlarmMethod";
	
	public static final String STRING_REGKEY_NAME_ACCE_ALARM_ENABLED = "AcceAlarmEnabled";
	public static final String STRING_REGKEY_NAME_ACCE_ALARM_THRESHOLD = "AcceAlarmThreshold";
	public static final String STRING_REGKEY_NAME_ACCE_ALARM_METHOD = "AcceAlarmMethod";
	
	public static final String STRING_REGKEY_NAME_RED_ALARM_ENABLED = "RedAlarmEnabled";
	public static final String STRING_REGKEY_NAME_RED_ALARM_METHOD = "RedAlarmMethod";
	
	public static final String STRING_REGKEY_NAME_MQ2_ALARM_ENABLED = "MQ2AlarmEnabled";
	public static final String STRING_REGKEY_NAME_MQ2_ALARM_THRESHOLD = "MQ2AlarmThreshold";
	public static final String STRING_REGKEY_NAME_MQ2_ALARM_METHOD = "MQ2AlarmMethod";
	
    /**
     * Name of the one preferences file every method opens; changing it leaves values already saved
     * under the old name unreachable.
     */
    private static final String fileName = "alarmeye_settings";
	
	/**
	 * Returns the string stored under keyName, or defValue when the key does not exist; if the key
	 * holds an int written by SaveSoftwareKeyDwordValue, getString throws ClassCastException
	 * instead of returning the default.
	 */
	public static String GetSoftwareKeyValue(Context ctx,String keyName,String defValue)
	{
		// Only this app can read the file.
		SharedPreferences settings = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		
		return settings.getString(keyName,defValue);
	};
	
	/**
	 * Int counterpart of GetSoftwareKeyValue: returns defValue for a missing key and throws
	 * ClassCastException when the key holds a string.
	 */
	public static int GetSoftwareKeyDwordValue(Context ctx,String keyName, int defValue)
	{
		SharedPreferences settings = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		
		return settings.getInt(keyName, defValue);
	}
	
	/**
	 * Writes one string and calls commit, which writes to storage synchronously before returning;
	 * the success flag commit returns is not passed on, so callers cannot tell whether the write
	 * succeeded.
	 */
	public static void SaveSoftwareKeyValue(Context ctx,String keyName,String value)
	{
		SharedPreferences settings = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(keyName, value);
		editor.commit();
	};
	
	/**
	 * Saving an int under a key that held a string replaces the string, for example saving 5 under
	 * a key that held "5"; after that, GetSoftwareKeyValue on that key throws.
	 */
	public static void SaveSoftwareKeyDwordValue(Context ctx,String keyName,int value)
	{
		SharedPreferences settings = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(keyName, value);
		editor.commit();
	};
}
