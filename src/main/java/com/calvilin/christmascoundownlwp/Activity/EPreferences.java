/*
 * Wraps one named SharedPreferences file, opened once in the constructor and held in m_csPref,
 * behind typed get and set calls plus a clear. The string constants name the file and its keys.
 * Every write uses its own editor and commit, so the value is on disk when the setter returns.
 */
package com.calvilin.christmascoundownlwp.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class EPreferences {
	private SharedPreferences m_csPref = null;
	public static final String KEY_DAY = "key_day";
	public static final String KEY_MONTH = "key_month";
	public static final String KEY_YEAR = "key_year";
	public static final String KEY_DIALOG_TYPE = "key_dialog_type";
	public static final String KEY_HOUR = "key_hour";
	public static final String KEY_MINUTE = "key_minute";
	public static final String KEY_CBG_HEIGHT = "key_cbg_height";
	public static final String KEY_FIREWORKS_ON_OFF = "fireworks_on_off";
	public static final String KEY_FIREWORKS_SOUND_ON_OFF = "fireworks_sound_on_off";
	public static final String KEY_FALLING_PARTICLE_ON_OFF = "falling_particle_on_off";
	/**
	 * File name for the countdown settings; GalleryActivity opens the same file by passing the
	 * literal "countdown" instead of this constant.
	 */
	public static final String KEY_PREF_NAME = "countdown";
	
	public EPreferences(Activity activity, String csPrefName, int nMode) {
		m_csPref = activity.getSharedPreferences(csPrefName, nMode);
	}

	public EPreferences(Context context,String csPrefName, int nMode) {
		m_csPref = context.getSharedPreferences(csPrefName, nMode);
	}
	
	/**
	 * Removes every key in this file, not only the ones named above, and commits synchronously.
	 */
	public void clear() {
		m_csPref.edit().clear().commit();
	}
	
	/**
	 * Like the other getters, returns the default when the key is absent; a key stored under a
	 * different type makes SharedPreferences throw ClassCastException.
	 */
	public boolean getPreferencesBoolean(String csKey, boolean bDfValue) {
		return m_csPref.getBoolean(csKey, bDfValue);
	}

	public int getPreferencesInt(String csKey, int nDfValue) {
		return m_csPref.getInt(csKey, nDfValue);
	}

	public long getPreferencesLong(String csKey, long lDfValue) {
		return m_csPref.getLong(csKey, lDfValue);
	}

	public String getPreferencesStr(String csKey, String csDfValue) {
		return m_csPref.getString(csKey, csDfValue);
	}

	/**
	 * commit() writes synchronously on the calling thread; its success flag is dropped, so every
	 * setter returns 0 whatever happens.
	 */
	public int setPreferencesBoolean(String csKey, boolean bValue) {
		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putBoolean(csKey, bValue);
		editor.commit();
		return 0;
	}

	public int setPreferencesInt(String csKey, int nValue) {
		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putInt(csKey, nValue);
		editor.commit();
		return 0;
	}

	public int setPreferencesLong(String csKey, long lValue) {
		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putLong(csKey, lValue);
		editor.commit();
		return 0;
	}

	public int setPreferencesStr(String csKey, String csValue) {
		SharedPreferences.Editor editor = m_csPref.edit();
		editor.putString(csKey, csValue);
		editor.commit();
		return 0;
	}
}
