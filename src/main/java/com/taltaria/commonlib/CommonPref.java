/*
 * Keeps lists of strings in the app's default SharedPreferences, with each key holding one JSON
 * array. getPreference decodes the array, and getPreferenceCommaSeparated joins what it decodes.
 * addPreference and removePreference read the whole list, change it and write it back with a
 * synchronous commit.
 */
package com.taltaria.commonlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;

/** String lists in the default preferences, one JSON array a key, so that any value round-trips. */
public class CommonPref {

	public static ArrayList<String> getPreference(Context context, String key)
	{
		ArrayList<String> values=new ArrayList<String>();
		try {
			// A key that was never written reads as "[]" and so gives an empty list; text that
			// fails to parse is caught and also gives an empty list.
			JSONArray array=new JSONArray(prefs(context).getString(key, "[]"));
			for(int i=0;i<array.length();i++)values.add(array.getString(i));
		} catch (Exception e) {e.printStackTrace();}
		return values;
	}

	public static String getPreferenceCommaSeparated(Context context, String key)
	{
		return TextUtils.join(",", getPreference(context, key));
	}

	public static void addPreference(Context context, String key, String value)
	{
		ArrayList<String> values=getPreference(context, key);
		// A value already present is skipped, so adding "2" twice stores it once.
		if(!values.contains(value))values.add(value);
		prefs(context).edit().putString(key, new JSONArray(values).toString()).commit();
	}

	public static void removePreference(Context context, String key, String value)
	{
		ArrayList<String> values=getPreference(context, key);
		// Only the first equal element is dropped; an absent value leaves the list unchanged,
		// though it is still written back.
		values.remove(value);
		prefs(context).edit().putString(key, new JSONArray(values).toString()).commit();
	}

	private static SharedPreferences prefs(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
