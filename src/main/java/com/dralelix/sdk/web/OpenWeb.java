/*
 * Builds billing-page URLs and loads them into a WebView. The constructor reads the game name from
 * SaveData once. Each go…Page method then joins the session id, server id, game name and, where
 * that page needs them, a point count, service code or card data into a query string, and calls
 * loadUrl on the WebView the caller passes. Every URL carries mode=2, and values are joined
 * exactly as given. WebviewActivity picks which method to call from the provider name it receives.
 */
package com.dralelix.sdk.web;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import com.dralelix.sdk.save.SaveData;

public class OpenWeb {

	/**
	 * Field initializers run before this body, so sf already exists here; gameName is read once
	 * and reused by every URL below.
	 */
	public OpenWeb(Activity act){
		gameName = sf.loadGameName(act);		
	}
	
	
	String sid ="";
	String gameName = "";
	SaveData sf = new SaveData();
	/**
	 * Maps a provider name to the serviceCode that goWebPage sends. Each check is independent, and
	 * an unmatched name returns an empty string. For example, "TaiwanMobile" gives "m13". A null
	 * name throws NullPointerException.
	 */
	public String tansNameToUnit(String name){
		String factoryCode = "";
		   if (name.equals("Chunghwa"))
			   factoryCode = "m1";
		   
		   if (name.equals("ChunghwaEasyPay")) 
			   factoryCode = "m17";
		   
		   if (name.equals("TaiwanMobile"))
			   factoryCode = "m13";
		   
		   if (name.equals("AsiaPacificMobile")) 
			   factoryCode = "m14";
		   
		   if (name.equals("ViboMobile")) 
			   factoryCode = "m15";
		   
		   if (name.equals("FarEasToneBillingPay")) 
			   factoryCode = "m26";
		   
		   if (name.equals("PointCard")) 
			   factoryCode = "PointCard";
		   
		   return factoryCode;
	}
	   
	
	
	public void goWebPage(String factoryName,int selectedPoint,String sid,String severId,WebView web){
		
		String factoryNamePlus = tansNameToUnit(factoryName);
		   
		   String url = "http://www.billing-host.example/jaguar_SDK/v2/billing_Phone.ashx?id="
	   			+ sid + "&mode=2&gamename="+gameName+"&count="+ selectedPoint + "&serverid="
	   			+ severId + "&serviceCode="+factoryNamePlus;
		   Log.e("pointURL~~~~~~~~~~~~~~~~~~~~~~",url);
		   web.loadUrl(url);
	   
	}
	
	public void goPointWebPage(String sid,String severId,WebView web) {
			String url = "http://www.billing-host.example/jaguar_SDK/v2/billing_Card.ashx?id="
					+ sid+ "&gamename="+gameName+"&serverid="+severId+"&mode=2";
		    Log.e("pointURL~~~~~~~~~~~~~~~~~~~~~~",url);
			web.loadUrl(url);
	}


	public void goMycardMemberWebPage(int selectedPoint,String sid,String severId,WebView web) {
		String url = "http://www.billing-host.example/jaguar_SDK/v2/billing_mycard_Member.ashx?id="
				+ sid + "&count="+ selectedPoint + "&mode=2&gamename="+gameName+"&serverid="
				+ severId;
		web.loadUrl(url);
		
	}


	public void goTelePayWebPage(int selectedPoint,String sid,String severId,WebView web) {
		String url = "http://www.billing-host.example/jaguar_SDK/v2/billing_CP.ashx?id="
				+ sid + "&count="+ selectedPoint + "&mode=2&gamename="+gameName+"&serverid="+severId;
		web.loadUrl(url);
		
	}


	/**
	 * Uses the same endpoint as goMolMemberWebPage but sends an empty count.
	 */
	public void goMolPointWebPage(String sid,String severId,WebView web) {
		String url = "http://www.billing-host.example/jaguar_SDK/v2/billing_MOL.ashx?id="
				+ sid + "&mode=2&gamename="+gameName+"&count="+""+"&serverid="+severId;
		web.loadUrl(url);
		
		
	}


	public void goMolMemberWebPage(int selectedPoint,String sid,String severId,WebView web) {
		String url = "http://www.billing-host.example/jaguar_SDK/v2/billing_MOL.ashx?id="
				+ sid + "&mode=2&gamename="+gameName+"&count="+selectedPoint+"&serverid="+severId;
		web.loadUrl(url);
		
	}


	/**
	 * This is the only https URL here; the billing path is nested under another host's path rather
	 * than requested directly.
	 */
	public void goFetMemberWebPage(int selectedPoint,String sid,String severId,WebView web) {
		String url = "https://login.fetnet.net/IDConvert2/www.billing-host.example/jaguar_SDK/v2/billing_FET.ashx?id="
				+ sid + "&mode=2&gamename="+gameName+"&count="+selectedPoint+"&serverid="+severId;
		web.loadUrl(url);
		
	}


	public void gojCardPointPage(String sid,String severId,String cardNo,String cardPass,WebView web) {
					String url = "http://www.billing-host.example/jaguar_SDK/v2/billing_jcard.ashx?id="
							+ sid + "&mode=2&gamename="+gameName+"&serverid="+severId+
							"&jcardNo="+cardNo+"&jcardPass="+cardPass;
					web.loadUrl(url);
	}

}
