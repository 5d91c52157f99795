/*
 * Writes debug messages under the log tag "Unity", which tests read.
 */
package com.solvotec.util;

import android.util.Log;

public class Util
{
	public static void LogUnity( String message )
	{
		Log.d( "Unity", message );
	}
}
