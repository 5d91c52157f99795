/*
 * Static holder that Initialize fills once from a Context; until it runs, the getters return empty
 * strings and 0. The class name is that of the Context passed in, so passing an Activity records
 * the activity's class. The version code and the three <meta-data> values are read inside one try.
 * When the package lookup throws, the rest of the block is skipped: the failure is logged through
 * Util.LogUnity and the remaining fields keep their earlier values.
 */
package com.solvotec.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 游戏进程全局数据: 包名, 类名, 版本号来自 Context 与 PackageManager,
 * 市场, 市场ID 与 游戏ID 来自 AndroidManifest 的 <meta-data>.
 */
public class GlobalData
{
	private static String s_market = "";
	private static String s_packageName = "";
	private static String s_classNameWithPackage = "";
	private static int s_clientVersion = 0;
	private static String s_cyvilorMarketID = "";
	private static String s_cyvilorGameID = "";

	public static void Initialize( Context context )
	{
		PackageManager packageManager = context.getPackageManager( );
		s_packageName = context.getPackageName( );
		s_classNameWithPackage = context.getClass( ).getName( );
		try
		{
			s_clientVersion = packageManager.getPackageInfo( s_packageName, 0 ).versionCode;
			ApplicationInfo appInfo = packageManager.getApplicationInfo( s_packageName, PackageManager.GET_META_DATA );
			// An app without any <meta-data> has a null bundle; the empty Bundle makes each key
			// read back as "".
			Bundle metaData = appInfo.metaData != null ? appInfo.metaData : new Bundle( );
			s_market = GetMetaData( metaData, "market" );
			s_cyvilorMarketID = GetMetaData( metaData, "cyvilorMarketID" );
			s_cyvilorGameID = GetMetaData( metaData, "cyvilorGameID" );
		}
		catch( PackageManager.NameNotFoundException e )
		{
			Util.LogUnity( "GlobalData : package not found " + s_packageName );
		}
	}

	// aapt stores a numeric value as a number, so the value is read as an Object.
	private static String GetMetaData( Bundle metaData, String key )
	{
		// For example, a manifest value of 1 comes back as an Integer and is returned as "1".
		Object value = metaData.get( key );
		return value == null ? "" : value.toString( );
	}

	public static String GetMarket( ) { return s_market; }

	public static String GetPackageName( ) { return s_packageName; }

	public static String GetClassNameWithPackage( ) { return s_classNameWithPackage; }

	public static int GetClientVersion( ) { return s_clientVersion; }

	public static String GetCyvilorMarketID( ) { return s_cyvilorMarketID; }

	public static String GetCyvilorGameID( ) { return s_cyvilorGameID; }
}
