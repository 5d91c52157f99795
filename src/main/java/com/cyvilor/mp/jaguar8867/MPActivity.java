/*
 * Hosts the Unity game on top of the SDK entry activity and connects it to in-app billing.
 * onCreate publishes the instance in SelfActivity, initializes GlobalData, and logs the
 * configuration values and a signature hash. The public methods hand each billing step to the
 * IABHelper singleton, and onActivityResult returns purchase results to that same helper.
 */
package com.cyvilor.mp.jaguar8867;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.dralelix.sdk.main.UnitySDKEntryActivity;
import com.solvotec.inappbilling.IABHelper;
import com.solvotec.util.GlobalData;
import com.solvotec.util.Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MPActivity extends UnitySDKEntryActivity {

	/**
	 * Holds the instance from the most recent onCreate and stays null before that.
	 */
	public static MPActivity SelfActivity = null;
	
	
	@Override
	public void onCreate( Bundle savedInstanceState ) 
	{
		// SelfActivity and GlobalData are both set before the superclass onCreate runs. The values
		// read below all come from GlobalData after that Initialize call.
		SelfActivity = this;
		GlobalData.Initialize( this );
		super.onCreate( savedInstanceState );
	    LogKeyHash();
	    
	    String market = GlobalData.GetMarket();
	    String packageName = GlobalData.GetPackageName();
	    String classNameWithPackage = GlobalData.GetClassNameWithPackage();
	    String clientVersion = Integer.toString( GlobalData.GetClientVersion() );
	    String marketID = GlobalData.GetCyvilorMarketID();
	    String gameID = GlobalData.GetCyvilorGameID();
	    
    	Log.d("Unity", "Market : " + market );
	    Log.d("Unity", "packageName : " + packageName );
	    Log.d("Unity", "classNameWithPackage : " + classNameWithPackage );
	    Log.d("Unity", "clientVersion : " + clientVersion );
	    Log.d("Unity", "marketID : " + marketID );
	    Log.d("Unity", "gameID : " + gameID );
	}
	
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
	  // Only results whose request code IABHelper recognises are handled there. All others go to
	  // the superclass, so other flows still receive their results.
	  if ( IABHelper.GetInstance().IsSameRequestCode( requestCode )  )
	  {
	  	IABHelper.GetInstance().HandleActivityResult( requestCode, resultCode, data );
	  }
	  else super.onActivityResult( requestCode, resultCode, data );		
	}
	
	
	public void OpenMarket()
	{
		// Initializes the helper with the application context rather than this activity.
		// CloseMarket releases the helper through Dispose.
		IABHelper.GetInstance().Initialize( getApplicationContext() );
	}
	
	
	public void CloseMarket()
	{
		IABHelper.GetInstance().Dispose();
	}
	
	
	public void Purchase( String productId, int price)
	{
		// Starts the flow with this activity, whose onActivityResult later forwards the outcome
		// back to the helper.
		IABHelper.GetInstance().LaunchPurchaseFlow( this, productId );
	}
	
	
	public void GetInventory()
	{
		IABHelper.GetInstance().QueryInventory( this );
	}	
	
	
	public void Consume( String productId )
	{
		IABHelper.GetInstance().ConsumePurchase( this, productId );
	}
	
	
	public void AddSkuForDetailInfo( String skuID )
	{
		IABHelper.GetInstance().AddSkuForDetailInfo( skuID );
	}
	
		
	public void GetSkuDetailInfo()
	{
		IABHelper.GetInstance().GetSkuDetailInfo();
	}
	
	
	public String RequestSourcePath()
	{
		// Returns the installed APK path from sourceDir, or an empty string when the package
		// lookup fails. The package-name starting value is replaced on both paths.
		PackageManager packageManager = getPackageManager();
		String packageName = getPackageName();
		String sourcePath = packageName;
		
		try
		{
			PackageInfo packageInfo = packageManager.getPackageInfo( packageName, 0 );
			sourcePath = packageInfo.applicationInfo.sourceDir;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Util.LogUnity( "Error SourcePath" );
			sourcePath = "";
		}
		
		return sourcePath;
	}
	
	
	public void LogKeyHash()
	{
		String packageName = getPackageName();
		try {
        PackageInfo info = getPackageManager().getPackageInfo(
                packageName, 
                PackageManager.GET_SIGNATURES);
        for (Signature signature : info.signatures) {
                // Digests each signing certificate with SHA and Base64-encodes the digest with the
                // DEFAULT flag, which appends a newline. A failed lookup or a missing algorithm is
                // caught, and nothing is logged in that case.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("Unity", "facebook hash key : " + hashKey );
                }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }		
	}
}
