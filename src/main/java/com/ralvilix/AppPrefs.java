/*
 * Wraps one private SharedPreferences file, named after the app_name string resource, to read and
 * write boolean flags by key. Each getter falls back to a default when the key is absent.
 */
package com.ralvilix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.barcodereader.qrcodereader.R;

public class AppPrefs {

	/**
	 * Static, so each new AppPrefs replaces the context seen by every instance.
	 */
	static Context context;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	int mode = Context.MODE_PRIVATE;
	
	@SuppressLint("CommitPrefEdits")
	public AppPrefs(Context context) {

		AppPrefs.context = context;
		String strAppName = AppPrefs.context.getResources().getString(
				R.string.app_name);
		preferences = AppPrefs.context.getSharedPreferences(strAppName, mode);
		editor = preferences.edit();

	}


	public boolean getFlag(String key) {
		// An absent key reads as true, so unset options start enabled.
		return preferences.contains(key) ? preferences.getBoolean(key, true) : true;
	}

	public boolean getFlagWithDefault(String key, boolean defValue)
	{
		return preferences.contains(key) ? preferences.getBoolean(key, defValue) : defValue;		

	}

	public void setFlag(String key, boolean value) {
		// Uses a fresh editor and commit, so the value is written synchronously before this
		// returns.
		preferences.edit().putBoolean(key, value).commit();
	}

}
