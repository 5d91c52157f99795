/*
 * Wraps the Google Play in-app billing service (API version 3) as a lazily created singleton and
 * reports every outcome to an IABProcessor. Initialize must run first: it binds to the service,
 * and the connection callback checks billing support before reporting setup. Purchases, consumes
 * and inventory queries share one async slot through StartAsync and EndAsync, so a second
 * operation started before the first ends throws IllegalStateException. A purchase stays open
 * until the hosting activity forwards its result to HandleActivityResult. Purchases are kept in a
 * shared IABInventory, which consumes remove from and QueryInventory rebuilds.
 */
package com.solvotec.inappbilling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.vending.licensing.util.Base64DecoderException;
import com.solvotec.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class IABHelper
{
	/**
	 * Request code passed to startIntentSenderForResult; HandleActivityResult ignores results that
	 * carry any other code.
	 */
	public final int RequestCode = 10001;
	
	private static IABHelper s_instance = null;
	
	private ServiceConnection m_iabServiceConnection = null;
	/**
	 * Binder proxy for the billing service, set in onServiceConnected and cleared on disconnect or
	 * Dispose; every remote billing call goes through it.
	 */
	private IInAppBillingService m_iabService = null;
	private Context m_context = null;
	private IABProcessor m_iabProcessor = null;
	

	/**
	 * Receives successful purchases and queried owned items, and loses entries as they are
	 * consumed; QueryInventory swaps in a fresh instance.
	 */
	private IABInventory m_inventory = new IABInventory( );

	private int m_requestCode = RequestCode;
	/**
	 * Item type of the purchase in flight, stored before the buy screen opens and read back in
	 * HandleActivityResult to build the IABPurchase.
	 */
	private String m_purchasingItemType = "";
	private boolean m_isSubscriptionSupported = false;
	private boolean m_isInitialized = false;
	
	// Is an asynchronous operation in progress?
    // (only one at a time can be in progress)
    private boolean m_asyncInProgress = false;
    
    // What asynchronous operation is in progress?
    // (only used for error reporting)
    private String m_asyncOperation = "";
    
    /**
     * SKUs collected by AddSkuForDetailInfo, with no empty strings or duplicates; the whole list
     * is sent on every GetSkuDetailInfo call and is never cleared here.
     */
    private ArrayList<String> m_skuList = new ArrayList<String>();

	private IABHelper( )
	{
	}

	public static IABHelper GetInstance( )
	{
		if( s_instance == null )
		{
			s_instance = new IABHelper( );
		}
		return s_instance;
	}

	/**
	 * Does nothing once initialized; otherwise it keeps any processor already set through
	 * SetIABProcessor and creates a default one only when none exists.
	 */
	public void Initialize( Context context )
	{
		if( !m_isInitialized )
		{
			m_context = context;
			if(m_iabProcessor == null)
			{
				m_iabProcessor = new IABProcessor();
			}
			m_iabServiceConnection = new ServiceConnection( ) {
				@Override
				public void onServiceDisconnected( ComponentName name ) {
					m_iabService = null;
				}

				@Override
				public void onServiceConnected( ComponentName name, IBinder service ) {
					// The connection callback converts the binder and then reports exactly one
					// SetupFinished result, whichever path it takes.
					m_iabService = IInAppBillingService.Stub.asInterface( service );
					String packageName = m_context.getPackageName( );

					int response = 0;
					try {
						Log.i("Unity", "packageName : " + packageName);
						// In-app support is required: any nonzero response fails setup with that
						// code and leaves m_isInitialized false.
						response = m_iabService.isBillingSupported( 3, packageName, "inapp" );
						Log.i("Unity", "Respose 1 : " + response);
						if ( response != 0 ) {
							// Billing API v3를 사용할 수 없음.
							m_iabProcessor.SetupFinished( new IABResult(response, "Error checking for billing v3 support.") );
							m_isSubscriptionSupported = false;
							return;
						} else {
							// The subscription check only sets m_isSubscriptionSupported; a
							// nonzero answer here still ends in "Setup successful".
							response = m_iabService.isBillingSupported( 3, packageName, "subs" );
							Log.i("Unity", "Respose 2 : " + response);
							if ( response == 0 ) {
								// 구독상품 구매가 가능함.
								m_isSubscriptionSupported = true;
							}
							
							// Set only after in-app support is confirmed, so IsSameRequestCode
							// returns false until the service has connected and passed that check.
							m_isInitialized = true;
						}
					} catch( RemoteException e ) {
						// -1001 marks a remote call failure, the same code the purchase, consume
						// and inventory paths use.
						m_iabProcessor.SetupFinished( new IABResult(-1001, "RemoteException while setting up in-app billing.") );
						e.printStackTrace( );

						return;
					}

					// Setup successfully completed.
					m_iabProcessor.SetupFinished( new IABResult(0, "Setup successful.") );
				}
			};

			Intent serviceIntent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
			// Restricting the intent to the Play Store package means only that package's billing
			// service can be bound.
			serviceIntent.setPackage( "com.android.vending" );

			// Without a matching service the bind is skipped and setup is reported at once with
			// response 3.
			if( !m_context.getPackageManager( ).queryIntentServices( serviceIntent, 0 ).isEmpty( ) ) {
				m_context.bindService( serviceIntent, m_iabServiceConnection, Context.BIND_AUTO_CREATE );
			} else {
				// 구글 빌링서비스를 사용할 수 없음.
				m_iabProcessor.SetupFinished( new IABResult( 3, "Billing service unavailable on device." ) );
			}
		}
	}

	public boolean IsSameRequestCode(int requestCode)
	{
		// True only for an initialized helper and code 10001, e.g. (10001) gives true before
		// Dispose and false after it.
		if(m_isInitialized == true && m_requestCode == requestCode)
			{ return true; }
		else
			{ return false; }
	}
	
	public void SetIABProcessor( IABProcessor iabProcessor )
	{
		m_iabProcessor = iabProcessor;
	}

	/**
	 * Unbinds and clears the service, and clears the initialized flag so Initialize can bind
	 * again; the processor, inventory and SKU list are kept.
	 */
	public void Dispose( )
	{
		m_isInitialized = false;
		if( m_iabServiceConnection != null )
		{
			if( m_context != null )
			{
				m_context.unbindService( m_iabServiceConnection );
			}
			
			m_iabServiceConnection = null;
			m_iabService = null;
		}
	}
	
	// 비동기 작업이 시작됨을 지정
    // - 다른 비동기 작업이 일어나지 않았음을 검증함.
    private void StartAsync( String operation )
    {
        // The guard for the single async slot; the message names both the requested operation and
        // the running one.
        if ( m_asyncInProgress )
        {
        	throw new IllegalStateException( "Can't start async operation (" + operation + ") " +
                    		"because another async operation(" + m_asyncOperation + ") is in progress." );
        }
        
        LogUnity( "Starting async operation: " + operation );
        m_asyncOperation = operation;
        m_asyncInProgress = true;
    }
    
    // 비동기 작업이 완료됨을 지정
    private void EndAsync( )
    {
    	LogUnity( "Ending async operation: " + m_asyncOperation );
    	m_asyncOperation = "";
    	m_asyncInProgress = false;
    }
    
    // 구독상품 구매가 가능한지 알려줌.
    public boolean IsSupported( )
    {
    	return m_isSubscriptionSupported;
    }
    
    private void LogUnity( String message )
    {
    	Log.i( "Unity", message + "In Eclipse..!" );
    }
    
    // Bundle에서 리스폰스 코드를 반환함.
    private int GetResponseCodeFromBundle(Bundle b) {
        // A missing code counts as 0 (OK), a Long such as 7L is narrowed to 7, and any other type
        // throws RuntimeException.
        Object code = b.get( "RESPONSE_CODE" );
        if ( code == null )
        {
            LogUnity( "Bundle with null response code, assuming OK (known issue)" );
            return 0;
        }
        else if ( code instanceof Integer )
        	{ return( (Integer) code ).intValue( ); }
        else if ( code instanceof Long )
        	{ return (int) ( (Long) code ).longValue( ); }
        else
        {
        	LogUnity( "Unexpected type for bundle response code." );
        	LogUnity( code.getClass().getName( ) );
            throw new RuntimeException( "Unexpected type for bundle response code: " + code.getClass( ).getName( ) );
        }
    }
	
    // Intent에서 리스폰스 코드를 반환함.
    private int GetResponseCodeFromIntent(Intent i) {
    	// Same conversion as the bundle version, applied to the result intent's extras.
    	Object code = i.getExtras().get("RESPONSE_CODE");
    	if (code == null) {
    		LogUnity( "Intent with no response code, assuming OK (known issue)" );
    		return 0;
    	}
    	else if (code instanceof Integer) 
    		{ return ((Integer) code).intValue(); }
    	else if (code instanceof Long) 
    		{ return (int)((Long) code).longValue(); }
    	else {
    		LogUnity( "Unexpected type for intent response code." );
    		LogUnity(code.getClass().getName());
            throw new RuntimeException("Unexpected type for intent response code: " + code.getClass().getName());
        }
    }
	
	// 구글 플레이에서 유저가 구매하기 위한 인앱상품에 구매를 시도하여 결제화면을 띄움.
	// (ItemType = "inapp" -> inApp 상품 구매 )
	public void LaunchPurchaseFlow( final Activity activity, final String sku )
	{
		// Defaults to an empty developer payload and, through the next overload, to item type
		// "inapp".
		LaunchPurchaseFlow( activity, sku, "" );
	}
	
	public void LaunchPurchaseFlow( final Activity activity, final String sku, final String extraData )
	{
		LaunchPurchaseFlow( activity, sku, "inapp", extraData );
	}
	
	//sku를 저장하기위한 함수
	public void AddSkuForDetailInfo( final String sku )
	{
		// Null and empty SKUs are ignored, and a SKU already in the list is not added twice.
		if(sku == null || sku.length() == 0)
			return;
		Log.i("Unity", "Add Sku For DetailInfo : " + sku);
		if(m_skuList.contains(sku))
			{ return; }
		m_skuList.add(sku);
	}
	
	// 구글 플레이에서 등록된 아이템의 상세 정보를 불러오기 위함.
	public void GetSkuDetailInfo( )
	{
		Log.i("Unity", "RequestSkuDetailInfo");
		Log.i("Unity", "m_skuList Count : " + m_skuList.size());
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", m_skuList);
		
		ArrayList<String> responseList;
		Bundle skuDetails;
		
		try{
			// Synchronous remote call on the caller's thread; a RemoteException is reported as a
			// null list, with no exception passed upward.
			skuDetails = m_iabService.getSkuDetails(3, m_context.getPackageName(), "inapp", querySkus);
		}
		catch(RemoteException e)
		{
			m_iabProcessor.GetSkuDetailInfoFinished(null);
			return;
		}
		// Bundle.getInt yields 0 when the key is absent, so a bundle without RESPONSE_CODE counts
		// as success here.
		int skuDetailResponse = skuDetails.getInt("RESPONSE_CODE");
        if (skuDetailResponse == 0) {
            responseList = skuDetails.getStringArrayList("DETAILS_LIST");
            Log.i("Unity", "getSkuDetails() - \"DETAILS_LIST\" return " + responseList.toString());
            // An empty details list is reported as null, so the processor gets the same failure
            // signal as for a nonzero response.
            if(responseList.size() == 0)
            	{ m_iabProcessor.GetSkuDetailInfoFinished(null); }
            else
            	{ m_iabProcessor.GetSkuDetailInfoFinished(responseList); }
        } else {
        	m_iabProcessor.GetSkuDetailInfoFinished(null);
        }
	}
	
	// 구글 플레이에서 유저가 구매하기 위한 인앱상품에 구매를 시도하여 결제화면을 띄움.
	private void LaunchPurchaseFlow( final Activity activity, final String sku, final String itemType, final String extraData ) {
		// Takes the async slot; each failure branch below releases it before reporting, while the
		// success branch leaves it held until HandleActivityResult.
		StartAsync( "launchPurchaseFlow" );

		// Subscription Items인 경우, 조회가 가능한지 체크한다.
		if( itemType.equals( "subs" ) && !m_isSubscriptionSupported )
		{
			IABResult r = new IABResult( -1009, "Subscriptions are not available." );
			EndAsync();
			//Unity에 메시지 전송.
			m_iabProcessor.PurchaseFinished(r, null);
		}
		else
		{
			try
			{
				// 아이템 id 구매를 시도함.
				Bundle buyIntentBundle = m_iabService.getBuyIntent( 3, m_context.getPackageName( ), sku, itemType, extraData );
				// Read through GetResponseCodeFromBundle, so a missing code counts as OK and an
				// unexpected type throws.
				int response = GetResponseCodeFromBundle( buyIntentBundle );
				if( response != 0 )
				{
					// 구매 진행이 불가능한 경우.
					LogUnity( "Unable to buy item, Error response: " + IABUtil.GetResponseDesc( response ) );
					IABResult r = new IABResult( response, "Unable to buy item" );
					EndAsync();
					//Unity에 메시지 전송.
					m_iabProcessor.PurchaseFinished(r, null);
				}
				else
				{
					// 구매 진행이 가능한 경우.
					PendingIntent pendingIntent = buyIntentBundle.getParcelable( "BUY_INTENT" );
					m_purchasingItemType = itemType;
					// Opens the buy screen with no extra intent flags; its result reaches the
					// activity under m_requestCode, and the activity must pass it to
					// HandleActivityResult.
					activity.startIntentSenderForResult(
							pendingIntent.getIntentSender(),
							m_requestCode,
							new Intent( ),
							Integer.valueOf( 0 ),
							Integer.valueOf( 0 ),
							Integer.valueOf( 0 ) );
				}
			}
			catch( IntentSender.SendIntentException e )
			{
				LogUnity( "SendIntentException while launching purchase flow for sku " + sku );
				e.printStackTrace( );

				IABResult r = new IABResult( -1004, "Failed to send intent." );
				EndAsync();
				//Unity에 메시지 전송.
				m_iabProcessor.PurchaseFinished(r, null);
			}
			catch(RemoteException e )
			{
				LogUnity( "RemoteException while launching purchase flow for sku " + sku );
				e.printStackTrace( );

				IABResult r = new IABResult( -1001, "Remote exception while starting purchase flow" );
				EndAsync();
				//Unity에 메시지 전송.
				m_iabProcessor.PurchaseFinished(r, null);
			}
		}
	}
	
	// ActivityResult에 대한 핸들러.
	public boolean HandleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Returning false lets the caller pass results with other request codes to its own
		// handling.
		if(requestCode != m_requestCode)
		{
			return false;
		}
		// The slot is released first, so every branch below, including the null-data one, leaves
		// no async operation running.
		EndAsync();
		
		if( data == null )
		{
			LogUnity( "Null data in IAB activity result." );
			IABResult r = new IABResult( -1002, "Null data in IAB result" );
			//Unity에 메시지 전송.
			m_iabProcessor.PurchaseFinished(r, null);
			return true;
		}

		int responseCode = GetResponseCodeFromIntent( data );
		String purchaseData = data.getStringExtra( "INAPP_PURCHASE_DATA" );
		String dataSignature = data.getStringExtra( "INAPP_DATA_SIGNATURE" );

		// Example outcomes: RESULT_OK with 0 is a success, RESULT_OK with 7 is reported as 7,
		// RESULT_CANCELED becomes -1005, and any other result code becomes -1006.
		if( resultCode == Activity.RESULT_OK && responseCode == 0 )
		{
			LogUnity( "Successful resultcode from purchase activity." );

			LogUnity( "Purchase data: " + purchaseData );
			LogUnity( "Data signature: " + dataSignature );
			LogUnity( "Extras: " + data.getExtras() );
			LogUnity( "Expected item type: " + m_purchasingItemType );

			if( purchaseData == null || dataSignature == null )
			{
				LogUnity( "BUG: either purchaseData or dataSignature is null." );
				LogUnity( "Extras: " + data.getExtras( ).toString( ) );
				IABResult r = new IABResult( -1008, "IAB returned null purchaseData or dataSignature" );
				//Unity에 메시지 전송.
				m_iabProcessor.PurchaseFinished(r, null);
				return true;
			}

			IABPurchase purchase = null;
			byte[] decodedSig = null;
			try {
				// The IABPurchase constructor parses the JSON purchase data; a JSONException there
				// is reported as -1002.
				purchase = new IABPurchase(m_purchasingItemType, purchaseData, dataSignature);

				try {
					decodedSig = IABBase64.decode(dataSignature);
				} catch (Base64DecoderException ex) {
				}

				for (int i = 0; i < decodedSig.length; i++) {
					Util.LogUnity("DecodedSig Index : " + i + " code : " + decodedSig[i]);
				}
				
				byte[] plainBytes = purchaseData.getBytes();
				for (int i = 0; i < plainBytes.length; i++) {
					Util.LogUnity("PlainBytes Index : " + i + " code : " + plainBytes[i]);
				}

				LogUnity("Purchase signature successfully verified.");
			} catch (JSONException e) {
				LogUnity("Failed to parse purchase data.");
				e.printStackTrace();
				IABResult r = new IABResult(-1002, "Failed to parse purchase data.");
				//Unity에 메시지 전송.
				m_iabProcessor.PurchaseFinished(r, null);
				return true;
			}

			// Recording the purchase lets ConsumePurchase later find it by SKU.
			m_inventory.AddPurchase(purchase);
			//Unity에 메시지 전송.
			m_iabProcessor.PurchaseFinished(new IABResult( 0, "Success" ), purchase);
		}
		
		else if (resultCode == Activity.RESULT_OK) {
			LogUnity("Result code was OK but in-app billing response was not OK: " + IABUtil.GetResponseDesc(responseCode));
			IABResult r = new IABResult(responseCode, "Problem purchashing item.");
			//Unity에 메시지 전송.
			m_iabProcessor.PurchaseFinished(r, null);
		}
		else if (resultCode == Activity.RESULT_CANCELED)
		{
			LogUnity("Purchase canceled - Response: " + IABUtil.GetResponseDesc(responseCode));
			IABResult r = new IABResult(-1005, "User canceled.");
			//Unity에 메시지 전송.
			m_iabProcessor.PurchaseFinished(r, null);
		}
		else
		{
			LogUnity("Purchase failed. Result code: " + Integer.toString(resultCode)
					+ ". Response: " + IABUtil.GetResponseDesc(responseCode));
			IABResult r = new IABResult(-1006, "Unknown purchase response.");
			//Unity에 메시지 전송.
			m_iabProcessor.PurchaseFinished(r, null);
		}
		return true;
	} 
	
	public void ConsumePurchase( Activity activity, String sku )
    {
		// Wraps the stored purchase for this SKU in a one-item list so consuming one item and
		// consuming all share ConsumeInternal.
		IABPurchase iabPurchase = m_inventory.GetPurchase( sku );
		List<IABPurchase> temp = new ArrayList<IABPurchase>();
		temp.add( iabPurchase );
        ConsumeInternal( activity, temp );
    }
    
    public void ConsumeAllPurchases( Activity activity )
    {
    	List<IABPurchase> temp = m_inventory.GetAllPurchases();
        ConsumeInternal( activity, temp );
    }
	
	private void ConsumeInternal( final Activity activity, final List<IABPurchase> purchases)
    {
        // The slot is taken on the calling thread, but the consume calls and EndAsync run later on
        // the activity's UI thread.
        StartAsync("consume");
        Runnable runnable = new Runnable() {
        	final List<IABPurchase> purchases_ = purchases;
            @Override
            public void run()
            {
                List<IABResult> results = new ArrayList<IABResult>();
                for (IABPurchase purchase : purchases_)
                {
                    try
                    {
                        // Every purchase is tried in order, and a failure does not stop the later
                        // ones; each one gets its own result.
                        Consume(purchase);
                        results.add(new IABResult(0, "Successful consume of sku " + purchase.GetSku( )));
                    }
                    catch (IABException ex)
                    {
                        results.add(ex.getResult());
                    }
                }
                EndAsync();
                // Only the first purchase and its result are reported to the processor.
                m_iabProcessor.ConsumeFinished(purchases_.get(0), results.get(0));
            }
        };
        activity.runOnUiThread(runnable);
    }
	
	private void Consume( IABPurchase itemPurchase ) throws IABException
    {
        // Only "inapp" items can be consumed; any other type fails with -1010 before the service
        // is called.
        if ( !itemPurchase.GetItemType( ).equals( "inapp" ) )
            throw new IABException(-1010, "Items of type '" + itemPurchase.GetItemType( ) + "' can't be consumed.");
        try
        {
            String token = itemPurchase.GetToken( );
            String sku = itemPurchase.GetSku( );
            // A null or empty token fails with -1007 before any remote call is made.
            if (token == null || token.equals(""))
            {
                LogUnity( "Can't consume " + sku + ". No token.");
                throw new IABException(-1007,
                        "PurchaseInfo is missing token for sku: " + sku + " " + itemPurchase );
            }

            LogUnity("Consuming sku: " + sku + ", token: " + token);
            int response = m_iabService.consumePurchase(3, m_context.getPackageName( ), token);
            if (response == 0)
            {
            	// On response 0 the SKU leaves the local inventory; a nonzero response throws with
            	// that code and keeps the entry.
            	m_inventory.ErasePurchase(itemPurchase.GetSku());
                LogUnity("Successfully consumed sku: " + sku);
            }
            else
            	{ LogUnity( "Error consuming consuming sku " + sku + ". " + IABUtil.GetResponseDesc( response ) ); throw new IABException( response, "Error consuming sku " + sku ); }
        }
        catch (RemoteException e)
            { throw new IABException(-1001, "Remote exception while consuming. PurchaseInfo: " + itemPurchase, e); }
    }
	
	public void QueryInventory(Activity activity)
	{
		Util.LogUnity("QueryInventory..!");
		// The old inventory is dropped before the query, so the result holds only what this query
		// finds.
		m_inventory = new IABInventory( );
		Runnable runnable = new Runnable() {
        	public void run()
        	{
        		// Built inside the UI-thread runnable, this Handler posts the final callback back
        		// to that thread.
        		final Handler handler = new Handler( );
        		StartAsync("refresh inventory");
        		Runnable queryRunnable = new Runnable( ) {

					public void run() {
						IABResult result = new IABResult(0,
                                "Inventory refresh successful.");
						try
						{
							try
							{
								// The remote paging runs on a new background thread, and only
								// in-app items are queried.
								int r = QueryPurchases( m_inventory, "inapp" );
	                            if (r != 0)
	                                { throw new IABException(r, "Error refreshing inventory (querying owned items)."); }
							}
	                        catch (RemoteException e)
	                            { throw new IABException(-1001, "Remote exception while refreshing inventory.", e); }
	                        catch ( JSONException e )
	                            { throw new IABException(-1002, "Error parsing JSON response while refreshing inventory.", e); }
						}
                        catch ( IABException ex )
                            { result = ex.getResult(); }

                        // The slot is released on the worker thread before the result is posted,
                        // whether the query succeeded or failed.
                        EndAsync();
						final IABResult finalResult = result;
						// The field is captured into a final local before posting, so the callback
						// receives the inventory this query filled.
						final IABInventory finalInventory = m_inventory;
						Util.LogUnity("!!!!!!!");
						Util.LogUnity(result.GetMessage());
						handler.post(new Runnable() { 
							@Override
							public void run(){
								m_iabProcessor.QueryInventoryFinished(finalResult, finalInventory);
							}
						});
					}
				};
				Thread queryThread = new Thread(queryRunnable);
				queryThread.start();
        	}
		};
		activity.runOnUiThread(runnable);
	}
	
	private int QueryPurchases( IABInventory inv, String itemType ) throws JSONException, RemoteException
    {
    	LogUnity( "Querying owned items, item type: " + itemType );
    	LogUnity( "Package name: " + m_context.getPackageName( ) );
        // A null token asks for the first page, and each later call passes the token from the
        // previous page.
        String continueToken = null;
        int response;
        do
        {
        	LogUnity( "Calling getPurchases with continuation token: " + continueToken );
			Bundle ownedItems = m_iabService.getPurchases( 3, m_context.getPackageName( ), itemType, continueToken );
			response = GetResponseCodeFromBundle( ownedItems );
			LogUnity( "Owned items response: " + String.valueOf( response ) );
			if(response != 0)
			{
				LogUnity("getPurchases() failed: " + IABUtil.GetResponseDesc(response));
				return response;
			}
			// All three lists are required; a page missing any of them stops paging with -1002.
			if(ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") &&
					ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") &&
					ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST"))
			{   
				ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

				// The three lists are read by the same index, so item i of each belongs to the
				// same purchase.
				for(int i=0; i < purchaseDataList.size(); ++i)
				{ 
					String purchaseData = purchaseDataList.get(i);
					String signature = signatureList.get(i);
					String sku = ownedSkus.get(i);

					IABPurchase purchase = new IABPurchase(itemType, purchaseData, signature);
					LogUnity("Sku is owned: " + sku);
					// An empty token is only logged; the purchase is still recorded.
					if (TextUtils.isEmpty(purchase.GetToken()))
					{
						LogUnity("BUG: empty/null token!");
						LogUnity("Purchase data: " + purchaseData);
					}
					// Record ownership and token
					inv.AddPurchase(purchase);
				}

				// For example, a page returning token "t1" leads to another call with "t1", while
				// a null or empty token ends the loop with response 0.
				continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
				LogUnity("Continuation token: " + continueToken);
			}
			else
			{
				LogUnity("Bundle returned from getPurchases() doesn't contain required fields.");
				response = -1002;
				break;
			}
        } while(!TextUtils.isEmpty(continueToken));
        return response;
	}
}
