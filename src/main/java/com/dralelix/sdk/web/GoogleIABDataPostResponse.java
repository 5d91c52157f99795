/*
 * Reports a completed in-app purchase to the billing server. postGoogleData packs the session id,
 * game, server, order and product ids, price, quantity, currency and time into form parameters and
 * sends them as a POST through HttpAsyncRunner. The reply, or any IOException, is only written to
 * the log, so the caller gets no result back.
 */
package com.dralelix.sdk.web;

import android.util.Log;

import com.dralelix.sdk.main.Jaguar;
import com.dralelix.sdk.main.SelectId;
import com.dralelix.sdk.save.SaveData;
import com.dralelix.sdk.tools.HttpAsyncRunner;
import com.dralelix.sdk.tools.HttpParameters;
import com.dralelix.sdk.tools.HttpRequestListener;

import java.io.IOException;

public class GoogleIABDataPostResponse {


	
	Jaguar jaguar;
	SaveData sf;
	SelectId select;	
	
	public void postGoogleData(String sid,String gameName,String serverId,String google_orderID,String price,int qty,String google_productID,String currencyCode,String time){
		
		String url = "http://www.billing-host.example/jaguar_SDK/v2/billing_Google.ashx";
		
		HttpParameters params = new HttpParameters();
        params.add("id", sid);
        params.add("game_name", gameName);
        params.add("server_id", serverId);
        // mode is fixed at 2, the same value every URL built in OpenWeb carries.
        params.add("mode", "2");
        params.add("google_orderID", google_orderID);
        params.add("google_productID",google_productID);
        params.add("price",price);
        params.add("qty",qty);
        params.add("currencyCode",currencyCode);
        params.add("time",time);
        
       HttpAsyncRunner.request(url, params, "POST", new HttpRequestListener() {
			
			@Override
			public void onIOException(IOException e) {
				Log.e("XXXXXXXXXXXXXXXX",e.toString());
				
			}
			
			@Override
			public void onComplete(String response) {
				Log.d("server Response",response.toString());
			}
		});
        
		
	}
	
}
