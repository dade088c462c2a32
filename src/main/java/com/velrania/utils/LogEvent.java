/*
 * Sends info-level logs through one switch; setting DISPLAYLOGS false silences every call.
 */
package com.velrania.utils;

import android.util.Log;

public class LogEvent {
	
	private static boolean DISPLAYLOGS = true;
	
	public static void Log(String TAG, String LOG){
		if(DISPLAYLOGS)
			Log.i(TAG, LOG);
	}

}
