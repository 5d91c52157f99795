/*
 * Translates billing results into NativeMessage sends, with one channel per operation: setup,
 * payment, consume, SKU details and inventory. Each channel gets "true" on success, or "false"
 * plus the response code and message on failure. Receipts, made of SKU, signature and raw JSON,
 * are sent on "GooglePlayAddReceipt" before the matching success flag.
 */
package com.solvotec.inappbilling;

import android.util.Log;

import com.solvotec.util.NativeMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IABProcessor {
	
	public IABProcessor()
	{
		
	}
	
	//============= Setup Finish Process =============
	public void SetupFinished( IABResult result )
	{
		if( result.IsSuccess( ) )
		{
			NativeMessage.Send("GooglePlayOpenMarket", "true" );
		}
		else
		{
			NativeMessage.Send("GooglePlayOpenMarket", "false", Integer.toString( result.GetResponse( ) ), result.GetMessage( ) );
		}
	}
	
	//============= Purchase Finish Process =============
	public void PurchaseFinished( IABResult result, IABPurchase info )
	{
		if( result.IsSuccess( ) )
		{
			// 결제가 성공한 경우 영수증 정보를 저장하는 작업을 Unity쪽에서 진행함.
			// 영수증 정보를 Unity로 넘김.
			NativeMessage.Send("GooglePlayAddReceipt", info.GetSku( ), info.GetSignature( ), info.GetOriginalJson( ) );
			NativeMessage.Send("GooglePlayPayment", "true" );
		}
		else
		{
			NativeMessage.Send("GooglePlayPayment", "false", Integer.toString( result.GetResponse( ) ), result.GetMessage( ) );
		}
	}

	//============= Consume Finish Process =============
	public void ConsumeFinished( IABPurchase purchase, IABResult result )
	{
		if( result.IsSuccess( ) )
		{
			NativeMessage.Send("GooglePlayConsume", "true");
		}
		else
		{
			NativeMessage.Send("GooglePlayConsume", "false", Integer.toString( result.GetResponse( ) ), result.GetMessage( ) );
		}
	}
	
	public void GetSkuDetailInfoFinished(ArrayList<String> responseList)
	{
		// A null and an empty list both give one "false" message and nothing else.
		if(responseList == null || responseList.size() == 0)
		{
			NativeMessage.Send("GooglePlayGetSkuDetailInfo", "false");
			return;
		}
		
		for (int i = 0; i < responseList.size(); ++i) {
            String thisResponse = responseList.get(i);
            try {
				// Each entry is parsed on its own; an entry missing productId, price_currency_code
				// or price is skipped, and the rest are still sent.
				JSONObject object = new JSONObject(thisResponse);
	            String productId = object.getString("productId");
	            String currencyCode = object.getString("price_currency_code");
	            String price = object.getString("price");
	            Log.d("Unity", "ProducID : " + productId);
				Log.d("Unity", "CurrencyCode : " + currencyCode);
				Log.d("Unity", "Price : " + price);
				NativeMessage.Send("GooglePlayAddSkuDetailInfo", productId, currencyCode, price);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
		// Sent after the loop even if some entries were skipped.
		NativeMessage.Send("GooglePlayGetSkuDetailInfo", "true");
	}
	
	//============= Query Inventory Finished Process =============
	public void QueryInventoryFinished( IABResult result, IABInventory inventory )
	{
		if( result.IsSuccess( ) )
		{
			List<IABPurchase> purchases = inventory.GetAllPurchases( );
			
			for(IABPurchase p : purchases)
			{
				// One receipt message is sent for each owned purchase, then a single completion
				// flag.
				NativeMessage.Send("GooglePlayAddReceipt", p.GetSku( ), p.GetSignature( ), p.GetOriginalJson( ) );
			}
			NativeMessage.Send( "GooglePlayGetInventory", "true" );
		}
		else
			{ NativeMessage.Send( "GooglePlayGetInventory", "false", Integer.toString( result.GetResponse( ) ), result.GetMessage( ) ); }
	}
}
