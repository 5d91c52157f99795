/*
 * The constructor parses the purchase JSON once, caching "productId" as the sku and
 * "purchaseToken" as the token. optString makes a missing key an empty string, and malformed JSON
 * throws from the constructor. The raw JSON and the signature are kept as given.
 */
package com.solvotec.inappbilling;

import org.json.JSONException;
import org.json.JSONObject;

// 구매한 아이템 정보 (구매 데이터 JSON과 서명).
public class IABPurchase
{
	private String m_itemType = "";
	private String m_originalJson = "";
	private String m_signature = "";
	private String m_sku = "";
	private String m_token = "";

	public IABPurchase( String itemType, String json, String signature ) throws JSONException
	{
		m_itemType = itemType;
		m_originalJson = json;
		m_signature = signature;
		JSONObject object = new JSONObject( json );
		m_sku = object.optString( "productId" );
		m_token = object.optString( "purchaseToken" );
	}

	public String GetItemType( )
	{
		return m_itemType;
	}

	public String GetSku( )
	{
		return m_sku;
	}

	public String GetToken( )
	{
		return m_token;
	}

	public String GetSignature( )
	{
		return m_signature;
	}

	public String GetOriginalJson( )
	{
		return m_originalJson;
	}
}
