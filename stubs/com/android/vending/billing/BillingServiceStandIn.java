// Stand-in for Google Play's in-app billing service (the Play Store app behind the BIND intent
// "com.android.vending.billing.InAppBillingService.BIND"), not rebuilt here. It answers unpaid:
// billing is supported, it gives details of the products it was given, getBuyIntent hands back a
// buy intent for a purchase screen, but nothing is owned and consuming what isn't owned fails.
// Only a test's own call, recordPaid, records a purchase as paid and returns the result the
// purchase screen would hand back (purchase data JSON and a signature; the signature is the Base64
// of the data, nothing is really signed).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
	private static final String TAG = "BillingStandIn";

	private final Context context;
	private final Map<String, String> products = new LinkedHashMap<String, String>();
	private final Map<String, String> ownedData = new LinkedHashMap<String, String>();
	private final Map<String, String> ownedSignature = new LinkedHashMap<String, String>();
	private final Map<String, String> ownedByToken = new LinkedHashMap<String, String>();
	private int orders = 0;

	public BillingServiceStandIn(Context context) {
		this.context = context;
	}

	/** Gives the service a product it can describe. */
	public synchronized void addProduct(String productId, String price, String currencyCode) throws JSONException {
		JSONObject details = new JSONObject();
		details.put("productId", productId);
		details.put("type", "inapp");
		details.put("price", price);
		details.put("price_currency_code", currencyCode);
		products.put(productId, details.toString());
	}

	/** A test's own call: records sku as paid and owned; returns the purchase screen's result. */
	public synchronized Intent recordPaid(String sku) throws JSONException {
		orders++;
		JSONObject data = new JSONObject();
		data.put("orderId", "standin." + orders);
		data.put("packageName", context.getPackageName());
		data.put("productId", sku);
		data.put("purchaseTime", System.currentTimeMillis());
		data.put("purchaseState", 0);
		String token = "token." + sku + "." + orders;
		data.put("purchaseToken", token);
		String json = data.toString();
		String signature = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
		ownedData.put(sku, json);
		ownedSignature.put(sku, signature);
		ownedByToken.put(token, sku);
		Log.i(TAG, "recordPaid " + sku);
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", json)
				.putExtra("INAPP_DATA_SIGNATURE", signature);
	}

	public synchronized boolean isOwned(String sku) {
		return ownedData.containsKey(sku);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		Log.i(TAG, "isBillingSupported " + apiVersion + " " + packageName + " " + type);
		return 0;
	}

	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		Log.i(TAG, "getSkuDetails " + skusBundle.getStringArrayList("ITEM_ID_LIST"));
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (products.containsKey(sku)) {
				details.add(products.get(sku));
			}
		}
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		result.putStringArrayList("DETAILS_LIST", details);
		return result;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Log.i(TAG, "getBuyIntent " + sku + " " + type);
		Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		result.putParcelable("BUY_INTENT",
				PendingIntent.getActivity(context, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
		return result;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Log.i(TAG, "getPurchases " + type);
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(ownedData.keySet()));
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(ownedData.values()));
		result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(ownedSignature.values()));
		return result;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		Log.i(TAG, "consumePurchase " + purchaseToken);
		String sku = ownedByToken.remove(purchaseToken);
		if (sku == null) {
			return 8; // item not owned
		}
		ownedData.remove(sku);
		ownedSignature.remove(sku);
		return 0;
	}
}
