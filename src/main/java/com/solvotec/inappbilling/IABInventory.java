/*
 * Purchases keyed by sku in insertion order. Adding a second purchase with the same sku replaces
 * the first but keeps its position. GetPurchase gives null for an unknown sku. GetAllPurchases
 * returns a new list each time.
 */
package com.solvotec.inappbilling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 유저가 보유한 아이템 목록 (sku별 구매 정보).
public class IABInventory
{
	private Map<String, IABPurchase> m_purchaseMap = new LinkedHashMap<String, IABPurchase>( );

	public void AddPurchase( IABPurchase purchase )
	{
		m_purchaseMap.put( purchase.GetSku( ), purchase );
	}

	public IABPurchase GetPurchase( String sku )
	{
		return m_purchaseMap.get( sku );
	}

	public List<IABPurchase> GetAllPurchases( )
	{
		return new ArrayList<IABPurchase>( m_purchaseMap.values( ) );
	}

	public void ErasePurchase( String sku )
	{
		m_purchaseMap.remove( sku );
	}
}
