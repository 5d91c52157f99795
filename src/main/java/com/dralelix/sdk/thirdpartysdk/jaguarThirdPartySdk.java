/*
 * Wraps several ad and analytics SDKs (InMobi, Tapjoy, Chartboost, Facebook through SimpleFacebook
 * and AppEventsLogger, and PartyTrack) behind static methods grouped into one nested class per
 * service. initSDK sets up InMobi, Tapjoy, Chartboost and PartyTrack in one call; the nested
 * classes expose the finer steps such as lifecycle forwarding, event logging, ads and point
 * balances. App ids and keys are read from static fields of SdkAppParameters, except where a
 * method takes them as arguments. Two orders matter: FXFacebook's static SimpleFacebook handle
 * must be set by FBActivityOnResume before the share, invite and result methods use it, and every
 * Tapjoy call that goes through getTapjoyConnectInstance needs a prior connect request. Many
 * listeners only log or do nothing.
 */
package com.dralelix.sdk.thirdpartysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import bolts.AppLinkNavigation;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookAppLinkResolver;
import com.facebook.Session;
import com.facebook.Settings;
import com.inmobi.analytics.InMobiAnalytics;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.inmobi.monetization.IMNative;
import com.inmobi.monetization.IMNativeListener;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Privacy;
import com.sromku.simple.fb.listeners.OnInviteListener;
import com.sromku.simple.fb.listeners.OnNewPermissionsListener;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.tapjoy.TJError;
import com.tapjoy.TJEvent;
import com.tapjoy.TJEventCallback;
import com.tapjoy.TJEventRequest;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyViewNotifier;
import com.tapjoy.TapjoyVideoNotifier;

import it.partytrack.sdk.Track;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Final, so it cannot be subclassed; all behaviour sits in static methods and nested static
 * classes, so callers never need an object of this type.
 */
public final class jaguarThirdPartySdk {
	
/**
 * Log tag for most Log calls here; the setInMobiAdInterstitial listener and the Tapjoy spend and
 * award notifiers log under the literal tag "TAG" instead, so filter on both when reading logcat.
 */
public static final String TAG = "jaguarThirdPartySdk.java";
		
	/**
	 * Initialises InMobi with the configured app id; it needs an Activity rather than a plain
	 * Context, which is why initSDK takes both.
	 */
	private static void inMobiInit(Activity act){
		InMobi.initialize(act,SdkAppParameters.inmobiAppId);
	}

	/**
	 * Opens a Tapjoy connection with the configured id and secret, without flags or a notifier, so
	 * no success or failure callback reaches this class from this path.
	 */
	private static void tapJoyInit(Context act) {
		TapjoyConnect.requestTapjoyConnect(act,SdkAppParameters.tapJoyAppId ,SdkAppParameters.tapJoySecretKey);
	}

	/**
	 * Works on Chartboost.sharedChartboost(): onCreate binds it to the activity, the configured id
	 * and signature and the caller's delegate, and only then is startSession called, so a session
	 * always starts on an instance that has already been created.
	 */
	private static void chartBoostInit(final Chartboost cb,
			final Activity chActivity,ChartboostDelegate chartDelegate) {
		//instantiate chartboost instance 
		final Chartboost sharedChartboost = 
				Chartboost.sharedChartboost();
		// call lifcycle method
		sharedChartboost.onCreate(chActivity,SdkAppParameters.chartBoostAppId,
				SdkAppParameters.chartBoostAppSignature,chartDelegate);
    	// start a session
		sharedChartboost.startSession();
		
		// Builds a separate delegate object in which every should... callback answers false and
		// every did... callback has an empty body; the delegate handed to onCreate is the caller's
		// chartDelegate, not this one.
		ChartboostDelegate delegate = new ChartboostDelegate(){
          
 			@Override
 			public void didCloseInterstitial(String arg0) {
 			}
 			@Override
 			public void didClickInterstitial(String arg0) {
 			}
 			
 			public void didFailToRecordClick(String uri,CBError.CBClickError error){
 				
 			}
 			
 			public void didFailToLoadInterstitial(String location,CBError.CBImpressionError error){
 				
 			}
 			
 			// Answering false here means a click is not held back for an age-gate confirmation.
 			public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation){
 				return false;
 			}
 			// Answering false refuses display of an interstitial at any location for this delegate
 			// object.
 			public boolean shouldDisplayInterstitial(String location){
				return false;
 			}
       
	        public void didCloseMoreApps(){
		    }
			public boolean shouldRequestMoreApps() {
				return false;
			}
			public boolean shouldDisplayMoreApps() {
				return false;
			}
			public boolean shouldDisplayLoadingViewForMoreApps() {
				return false;
			}
			public boolean shouldRequestInterstitialsInFirstSession() {
				return false;
			}
			public boolean shouldRequestInterstitial(String arg0) {
				return false;
			}
			public void didCacheMoreApps() {
			}
			public void didCacheInterstitial(String arg0) {
				
			}
			public void didShowMoreApps() {
				
			}
			public void didShowInterstitial(String arg0) {
			}
			public void didFailToLoadMoreApps(CBError.CBImpressionError arg0) {
				
			}
			public void didClickMoreApps() {
				
			}
			public void didDismissMoreApps() {
				
			}
			public void didDismissInterstitial(String arg0) {
				
			}
				
		 };	
	}
	
	/**
	 * Starts PartyTrack tracking with the given numeric app id and key; initSDK passes the
	 * configured values, while FXPartySdk.partyTrackStart reads them itself and also sets debug
	 * mode first.
	 */
	private static void partyInit(Context ctx,int partyAppId,String partyAppKey){

		Track.start(ctx,partyAppId,partyAppKey);
		
	}
	
	/**
	 * Runs the four set-ups in a fixed order: InMobi and Chartboost take the Activity, Tapjoy and
	 * PartyTrack take the Context. Because the Chartboost step calls Chartboost's onCreate, this
	 * belongs where the activity is created, and the FXChartBoost lifecycle methods should then be
	 * forwarded for the same activity.
	 */
	public static void initSDK(Activity jaguarActivity,Context jaguarContext,
			Chartboost cb,ChartboostDelegate chartBoostDelegate){
		inMobiInit(jaguarActivity);
		tapJoyInit(jaguarContext);	
		chartBoostInit(cb,jaguarActivity,chartBoostDelegate);
		partyInit(jaguarContext,SdkAppParameters.partyAppId,SdkAppParameters.partyAppKey);
	}
	

	/**
	 * Static forwarders for Chartboost's activity lifecycle; the caller passes its Chartboost
	 * object and activity from each matching Activity callback (start, stop, destroy, back press).
	 */
	public static class FXChartBoost{
		
		/**
		 * Each object's Instance refers to itself; the only non-static method in this class is
		 * chartBoostOnBackPressed, so an object is needed only for that call.
		 */
		public FXChartBoost Instance = this;
		/*
		 * Chartboost
		 */
		public static void chartBoostOnCreate(final Chartboost cb,final Activity cbActivty,ChartboostDelegate chartDelegate){
			
			//instantiate chartboost instance 
			final Chartboost sharedChartboost = 
					Chartboost.sharedChartboost();

	        // call lifcycle method
			sharedChartboost.onCreate(cbActivty,SdkAppParameters.chartBoostAppId,
					SdkAppParameters.chartBoostAppSignature,chartDelegate);
			
	    	// start a session
			sharedChartboost.startSession();
		    	
			// Like the delegate in chartBoostInit, this delegate answers false to every should...
			// question and ignores every did... event; onCreate receives the caller's
			// chartDelegate instead.
			ChartboostDelegate delegate =new ChartboostDelegate(){
	 			public void didCloseInterstitial(String arg0) {
	 				
	 			}
	 			public void didClickInterstitial(String arg0) {
	 					
	 			}
	 			
	 			public void didFailToRecordClick(String uri,CBError.CBClickError error){
	 				
	 			}
	 			
	 			public void didFailToLoadInterstitial(String location,CBError.CBImpressionError error){
	 				
	 			}
	 			
	 			public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation){
	 				return false; 
	 			}
	 			public boolean shouldDisplayInterstitial(String location){
					return false;
	 			}
	 			
 		        public void didCloseMoreApps(){
			    }

				public boolean shouldRequestMoreApps() {
					return false;
				}

				public boolean shouldDisplayMoreApps() {
					return false;
				}

				public boolean shouldDisplayLoadingViewForMoreApps() {
					return false;
				}

				public boolean shouldRequestInterstitialsInFirstSession() {
					return false;
				}

				public boolean shouldRequestInterstitial(String arg0) {
					return false;
				}

				public void didCacheMoreApps() {
					
				}

				public void didCacheInterstitial(String arg0) {
					
				}

				public void didShowMoreApps() {
					
				}

				public void didShowInterstitial(String arg0) {
					
				}

				public void didFailToLoadMoreApps(CBError.CBImpressionError arg0) {
					
				}

				public void didClickMoreApps() {
					
				}

				public void didDismissMoreApps() {
					
				}

				public void didDismissInterstitial(String arg0) {
				}
	         };
		}	
		
			
		/**
		 * Forwards onStart and then asks Chartboost to show an interstitial, so an interstitial is
		 * requested every time the activity becomes visible, not only on first launch.
		 */
		public static void chartBoostOnStart(final Chartboost cb,
				Activity chActivity){
			cb.onStart(chActivity);	
			cb.showInterstitial();
		}

		/**
		 * Forwards the activity's onStop so Chartboost can release what it holds for that
		 * activity.
		 */
		public static void chartBoostOnStop(final Chartboost cb,
				Activity chActivity) {
            cb.onStop(chActivity);
			
		}

		/**
		 * Forwards onDestroy; call it with the same activity that was passed to onCreate.
		 */
		public static void chartBoostOnDestory(final Chartboost cb,Activity chActivity) {
			cb.onDestroy(chActivity);		
		}

		/**
		 * Starts a Chartboost session on the given object; chartBoostOnCreate already starts one
		 * on the shared instance, so this is for extra sessions such as after a resume.
		 */
		public static void chartBoostSessionStart(final Chartboost cb) {
            cb.startSession();
		}


		/**
		 * Returns true when Chartboost consumed the back press because one of its views was
		 * showing; the caller should then skip its own back handling, and on false continue with
		 * the default behaviour.
		 */
		public boolean chartBoostOnBackPressed(Chartboost cb){
			if (cb.onBackPressed()) {
			// If a view is visible, we have handled
			// the event, so do nothing!
				return true;
			}
			return false;
		}
		
		
	}
	
	/**
	 * Facebook sharing and invites through SimpleFacebook. FBConfigurationSettings stores a global
	 * configuration through a static setter, FBActivityOnResume fetches the instance for the
	 * current activity, and the remaining methods act on that instance.
	 */
	public static class FXFacebook{
		
        /**
         * Null until FBActivityOnResume runs; FBOnActivityResult, FBAppShare and FBAppInvite
         * dereference it without a check, so calling any of them first throws
         * NullPointerException.
         */
        public static SimpleFacebook mSimpleFacebook;
        /**
         * Self-reference per object; every other member of this class is static.
         */
        public FXFacebook Instance = this;
			
		/*
		 * Facebook
		 */	
		public static void FBActivateApp(Context ctx,String appID){
			// Reports an app activation to Facebook App Events for this context and app id;
			// FXFacebookAppEventLogger.FBAppEventLoggerActivteApp instead logs an event named
			// fb_mobile_activate_app through a logger.
			AppEventsLogger.activateApp(ctx,appID);
		}
		
		/**
		 * Builds the configuration from the configured Facebook app id, the caller's app name as
		 * namespace and the caller's permission list.
		 */
		public static void FBConfigurationSettings(String appName,Permission[] permission){
			SimpleFacebookConfiguration configuration 
	        = new SimpleFacebookConfiguration.Builder()
	        .setAppId(SdkAppParameters.fbAppId)
	        .setNamespace(appName)
	        .setPermissions(permission)
	        .build();
			// The configuration is stored statically inside SimpleFacebook, so it applies to every
			// later getInstance call, not just to one activity.
			SimpleFacebook.setConfiguration(configuration);
		}
		
		/**
		 * Refetches the handle on every resume so it is tied to the activity now in front;
		 * SimpleFacebook operations that show dialogs run against that activity.
		 */
		public static void FBActivityOnResume(Activity fbActivity){
			mSimpleFacebook = SimpleFacebook.getInstance(fbActivity);
		}
		
		/**
		 * Forwards the activity's onActivityResult so login, permission and dialog flows started
		 * by SimpleFacebook can finish; without it their listeners never hear the outcome.
		 */
		public static void FBOnActivityResult(Activity fbActivity,int requestCode, int resultCode,Intent data){
			mSimpleFacebook.onActivityResult(fbActivity,requestCode, resultCode, data);
		}
		
		/**
		 * If any configured permission is missing it starts a request for a fixed set, then builds
		 * a public feed post from the arguments and publishes it. Both calls are made back to back
		 * in one pass; the publish call does not wait for the permission listener.
		 */
		public static void FBAppShare(String message,String name,String caption,
				String description,String picture,String link,String propertyName,
				String text,String href,boolean dialog){

	        // Ask for the missing permissions
	        boolean isAllGranted = mSimpleFacebook.isAllPermissionsGranted();
	        if (!isAllGranted) {
		        // Only a declined permission type is acted on, by logging a warning with the
		        // type's name; thinking, success, failure and exception are ignored.
		        OnNewPermissionsListener onNewPermissionsListener = new OnNewPermissionsListener() {
		            @Override
		            public void onThinking() {
		            }
		
		            @Override
		            public void onException(Throwable throwable) {
		            }
		
		            @Override
		            public void onFail(String reason) {
		            }
		
		            @Override
		            public void onSuccess(String accessToken) {
		            }

		            @Override
					public void onNotAcceptingPermissions(Permission.Type type) {
			          Log.w(TAG, String.format("You didn't accept %s permissions", type.name()));
					}
		        };
		        
		        // This request list is fixed here and independent of the permissions given to
		        // FBConfigurationSettings.
		        Permission[] permissions = new Permission[] {
		                Permission.PUBLIC_PROFILE,Permission.PUBLISH_ACTION,
		                Permission.READ_STREAM,Permission.READ_FRIENDLISTS,Permission.RSVP_EVENT
		            };
		        
		        mSimpleFacebook.requestNewPermissions(permissions, true, onNewPermissionsListener);
	        }

        // Logs the id of the new post that Facebook returns on completion.
        OnPublishListener onPublishListener = new OnPublishListener() {
        	@Override
            public void onComplete(String response) {
                Log.i(TAG, "Published successfully. The new post id = " + response);
            }
        };

        // EVERYONE makes the post visible to anyone, whatever the app's default audience.
        Privacy privacy = new Privacy.Builder().setPrivacySettings(Privacy.PrivacySettings.EVERYONE).build();
        
        // Each argument goes into one feed field; addProperty attaches a single property named
        // propertyName whose text links to href.
        Feed feed = new Feed.Builder()
		            .setMessage(message)
		            .setName(name)
		            .setCaption(caption)
		            .setDescription(description)
		            .setPicture(picture)
		            .setLink(link)
		            .addProperty(propertyName, text, href)
		            .setPrivacy(privacy)
		            .build();

         // The dialog flag chooses between showing SimpleFacebook's share dialog and publishing
         // directly with the granted permissions.
         mSimpleFacebook.publish(feed, dialog, onPublishListener);
			
		}	
		 
		

		/**
		 * Opens Facebook's invite dialog with the given message and object data; completion logs
		 * how many friends were invited and the request id, cancelling logs a line, and failures
		 * and exceptions are ignored.
		 */
		public static void FBAppInvite(String message, String object) {

	    // set listener
			OnInviteListener onInviteListener = new OnInviteListener() {
	
	        @Override
	        public void onComplete(List<String> invitedFriends, String requestId) {
	            // invitedFriends.size() gives the count, e.g. three chosen friends log "Invitation
	            // was sent to 3 users with request id ...".
	            Log.i(TAG, "Invitation was sent to "+invitedFriends.size()+" users with request id "+requestId);
	        }	

	        @Override
	        public void onException(Throwable throwable) {
	        }

	        @Override
	        public void onFail(String reason) {
	        }

	        @Override
	        public void onCancel() {
	        	 Log.i(TAG, "Canceled the dialog" );
	        }
			};

			// Invite with dialog!
			mSimpleFacebook.invite(message, onInviteListener, object);					
	 	}
	}
	
	
	/**
	 * Facebook App Events logging. Each method packs its arguments into a Bundle under the
	 * standard fb_ parameter keys below, builds a fresh AppEventsLogger for the given context, app
	 * id and session, and logs one event. No logger or state is kept between calls, and boolean
	 * flags are sent as the strings "1" and "0".
	 */
	public static class FXFacebookAppEventLogger{
		
		public FXFacebookAppEventLogger Instance = this;	
		private static final String EVENTPARAM_REGISTRATION_METHOD ="fb_registration_method";
		/**
		 * Event names are spelled exactly as the Facebook SDK's predefined event names, so
		 * Facebook treats these as its standard events rather than custom ones.
		 */
		private static final String EVENTNAME_COMPLETED_REGISTRATION ="fb_mobile_complete_registration";
		private static final String EVENTNAME_TUTORIAL_COMPLETION ="fb_mobile_tutorial_completion";
		private static final String EVENTNAME_ADDED_TO_CART = "fb_mobile_add_to_cart";
		private static final String EVENTNAME_VIEWED_CONTENT = "fb_mobile_content_view";
		private static final String EVENTNAME_ADDED_TO_WISHLIST = "fb_mobile_add_to_wishlist";
		private static final String EVENTNAME_ACHIEVED_LEVEL = "fb_mobile_level_achieved";
		private static final String EVENTNAME_ADDED_PAYMENT_INFO ="fb_mobile_add_payment_info";
		private static final String EVENTNAME_RATED ="fb_mobile_rate";
		private static final String EVENTNAME_SPENT_CREDITS ="fb_mobile_spent_credits";
		private static final String EVENTNAME_UNLOCKED_ACHIEVEMENT ="fb_mobile_achievement_unlocked";
		private static final String EVENTNAME_SEARCHED ="fb_mobile_search";
		private static final String EVENTNAME_INITIATED_CHECKOUT ="fb_mobile_initiated_checkout";
		
		/**
		 * Parameter keys likewise match the Facebook SDK's predefined parameter names.
		 */
		private static final String EVENTPARAM_CONTENT_TYPE = "fb_content_type";
		private static final String EVENTPARAM_DESCRIPTION ="fb_description";
		private static final String EVENTPARAM_LEVEL ="fb_level";
		private static final String EVENTPARAM_SUCCESS ="fb_success";
		private static final String EVENTPARAM_MAX_RATING_VALUE ="fb_max_rating_value";
		private static final String EVENTPARAM_PAYMENT_INFO_AVAILABLE = "fb_payment_info_available";
		private static final String EVENTPARAM_NUM_ITEMS = "fb_num_items";
		private static final String EVENTPARAM_SEARCH_STRING ="fb_search_string";
	    private static final String EVENTPARAM_CONTENT_ID ="fb_content_id";
	    private static final String EVENTPARAM_CURRENCY ="fb_currency";

    	/**
    	 * Logs an event literally named fb_mobile_activate_app through a new logger, rather than
    	 * calling AppEventsLogger.activateApp as FXFacebook.FBActivateApp does.
    	 */
    	public static void FBAppEventLoggerActivteApp(Context ctx,Session session,String appID){

	    	AppEventsLogger.newLogger(ctx,appID, session).logEvent("fb_mobile_activate_app");
	    }
    	
        /**
         * Sends only the registration method string; a null Method is stored as a null value in
         * the Bundle.
         */
        public static void FBAppEventLoggerCompletedReg(Context ctx,Session session,String Method,String appID){
        	//Log an app event when a new user has been registered in game.
        	Bundle params = new Bundle();
       	    params.putString(EVENTPARAM_REGISTRATION_METHOD, Method);
	        AppEventsLogger logger = AppEventsLogger.newLogger(ctx,appID, session);
	        logger.logEvent(EVENTNAME_COMPLETED_REGISTRATION, params);
        }
        
        /**
         * Sends the content id and a success flag; for example Success true gives fb_success "1"
         * and false gives "0".
         */
        public static void FBAppEventLoggerCompletedTutorial(Context ctx,Session session,String contentID,String appID,boolean Success){
        //Log an app event when a user has completed tutorial.
        	String mSuccess;
        	if(Success!=true){
        		mSuccess="0";
        	}
        	else
        		mSuccess="1";
      
        	Bundle params = new Bundle();
       	    params.putString(EVENTPARAM_CONTENT_ID, contentID);
       	    params.putString(EVENTPARAM_SUCCESS, mSuccess);
       	    
	        AppEventsLogger logger = AppEventsLogger.newLogger(ctx,appID, session);
	        logger.logEvent(EVENTNAME_TUTORIAL_COMPLETION, params);
        }
       
        /**
         * Sends currency, content type and content id as strings; no amount is attached to an
         * add-to-cart event.
         */
        public static void FBAppEventLoggerAddedToCart(Context ctx,Session session,String appID,
         		String contentID,String contentType,String currency){
        	//Log an app event when a user has decided to purchase an item from a list of items displayed in store.
        	Bundle params = new Bundle();
       	    params.putString(EVENTPARAM_CURRENCY, currency);
        	params.putString(EVENTPARAM_CONTENT_TYPE, contentType);
       	    params.putString(EVENTPARAM_CONTENT_ID, contentID);
	        AppEventsLogger logger = AppEventsLogger.newLogger(ctx, appID, session);
	        logger.logEvent(EVENTNAME_ADDED_TO_CART, params); 
        }
        
        /**
         * Same three parameters as the add-to-cart event, logged under the content-view event
         * name.
         */
        public static void FBAppEventLoggerViewContent(Context ctx,Session session,String appID, 
        		String contentID,String contentType,String currency){
        	//Log an app event when a user has visited a specific item one.
        	Bundle params = new Bundle();
       	    params.putString(EVENTPARAM_CURRENCY, currency);
        	params.putString(EVENTPARAM_CONTENT_TYPE, contentType);
       	    params.putString(EVENTPARAM_CONTENT_ID, contentID);
	        AppEventsLogger logger = AppEventsLogger.newLogger(ctx, appID, session);
	        logger.logEvent(EVENTNAME_VIEWED_CONTENT,params);
         }
        
        /**
         * Same three parameters again, logged under the wishlist event name.
         */
        public static void FBAppEventLoggerAddedToWishList(Context ctx,Session session,String appID,
        		String contentID,String contentType,String currency){
        	//Log an app event when a user has added an item to their wishlist.
        	Bundle params = new Bundle();
       	    params.putString(EVENTPARAM_CURRENCY, currency);
        	params.putString(EVENTPARAM_CONTENT_TYPE, contentType);
       	    params.putString(EVENTPARAM_CONTENT_ID, contentID);
	        AppEventsLogger logger = AppEventsLogger.newLogger(ctx, appID, session);
	        logger.logEvent(EVENTNAME_ADDED_TO_WISHLIST, params);
         }

        /**
         * Records a purchase through logPurchase, which logs the purchase event itself; the Bundle
         * carries only item details. Currency.getInstance needs an ISO 4217 code: "USD" works, an
         * unknown code throws IllegalArgumentException and null throws NullPointerException, and
         * in either case nothing is logged.
         */
        public static void FBAppEventLoggerPurchased(Context ctx,Session session,String appID,
         		String itemID,String itemType,BigDecimal amout,String currency,int numItem){
        	//Log an app event when an item has been purchased.
        	Bundle params = new Bundle();
       	    params.putString(EVENTPARAM_CURRENCY, currency);
        	params.putString(EVENTPARAM_CONTENT_TYPE, itemType);
       	    params.putString(EVENTPARAM_CONTENT_ID, itemID);
       	    // The item count is stored as an int, unlike the string-valued parameters elsewhere.
       	    params.putInt(EVENTPARAM_NUM_ITEMS, numItem);
       	    
       	    
	        AppEventsLogger logger = AppEventsLogger.newLogger(ctx, appID, session);
	        //logPurchase automatically logs an event when called.The amout input is the amout of the purchase, in units of the specified currency.
	        logger.logPurchase(amout,Currency.getInstance(currency),params);  
	        //amount和currency不用直接传进logEvent中去，而是通过logPurchase方法进去。
        }

        /**
         * The level is sent as a string, so "10" and "010" arrive as different values.
         */
        public static void FBAppEventLoggerAchieveLevel(Context ctx,Session session,String appID,String lvel){
        	//Log an app event when a user has reached a new level.
        	Bundle params = new Bundle();
        	params.putString(EVENTPARAM_LEVEL, lvel);
	        AppEventsLogger logger = AppEventsLogger.newLogger(ctx, appID, session);
	        logger.logEvent(EVENTNAME_ACHIEVED_LEVEL, params);
         }
        
        /**
         * Sends only the availability flag, true as "1" and false as "0".
         */
        public static void FBAppEventLoggerPaymentInfo(Context ctx,Session session,String appID,boolean avaliable){
        	//Log an app event when a payment info has been added by a user.
        	String mAvaliable;
        	if(avaliable == true){
        		mAvaliable = "1";
        	}
        	else
        		mAvaliable = "0";      	
        	
        	Bundle params = new Bundle();
        	params.putString(EVENTPARAM_PAYMENT_INFO_AVAILABLE,mAvaliable);
        	
 		    AppEventsLogger logger = AppEventsLogger.newLogger(ctx, appID, session);
 		    logger.logEvent(EVENTNAME_ADDED_PAYMENT_INFO, params);
        }

         
        /**
         * The integer argument is stored under the maximum-rating-value key, and no value-to-sum
         * is passed, so only content type, id and that integer reach Facebook.
         */
        public static void FBAppEventLoggerRated(Context ctx,Session session,String appID, 
      		String contentID,String contentType,int ratingnum){
        	//Log an app event when a rating has been submitted by an user.
        	Bundle params = new Bundle();
        	params.putString(EVENTPARAM_CONTENT_TYPE, contentType);
       	    params.putString(EVENTPARAM_CONTENT_ID, contentID);
       	    params.putInt(EVENTPARAM_MAX_RATING_VALUE, ratingnum);
	        AppEventsLogger logger = AppEventsLogger.newLogger(ctx, appID, session);
	        logger.logEvent(EVENTNAME_RATED, params);
       }
         
      /**
       * Logs content type and id only; the number of credits spent is not part of the event.
       */
      public static void FBAppEventLoggerSpendCredits(Context ctx,Session session,String appID,
    		  String contentID,String contentType){
    	  //Log an app event when an user has spent credits in game for purchasing an item, upgrading an item etc.
    	  Bundle params = new Bundle();
       	  params.putString(EVENTPARAM_CONTENT_TYPE, contentType);
     	  params.putString(EVENTPARAM_CONTENT_ID, contentID);
	      AppEventsLogger logger = AppEventsLogger.newLogger(ctx, appID, session);
	      logger.logEvent(EVENTNAME_SPENT_CREDITS, params); 
    }
      
     /**
      * The description text is the event's only parameter.
      */
     public static void FBAppEventLoggerUnlockAchievement(Context ctx,Session session,String appID,
    		 String description){
    	 //Log an app event when an user has unlocked an achievement.
    	 Bundle params = new Bundle();
       	 params.putString(EVENTPARAM_DESCRIPTION, description);
	     AppEventsLogger logger = AppEventsLogger.newLogger(ctx, appID, session);
	     logger.logEvent(EVENTNAME_UNLOCKED_ACHIEVEMENT, params);
     }

     /**
      * Sends the raw search string as the single parameter.
      */
     public static void FBAppEventLoggerSearchString(Context ctx,Session session,String appID,
    		 String searchString){
    	 //Log an app event when an user has searched.
    	 Bundle params = new Bundle();
         params.putString(EVENTPARAM_SEARCH_STRING, searchString);
	     AppEventsLogger logger = AppEventsLogger.newLogger(ctx, appID, session); 
	     logger.logEvent(EVENTNAME_SEARCHED, params);
     }
     
     /**
      * Combines the payment-info flag ("1" or "0") with currency, item type and item id in one
      * checkout event.
      */
     public static void FBAppEventLoggerInitiatedCheckOut(Context ctx,Session session,String appID,
    		 String itemId,String itemType,String currency,boolean avaliable){
    	 //Log an app event when a user has initiated the checkout process.
    	 String mAvaliable;
         if(avaliable == true){
         	mAvaliable = "1";
         }
         else
         	mAvaliable = "0";      	
     	
    	 Bundle params = new Bundle();
         params.putString(EVENTPARAM_PAYMENT_INFO_AVAILABLE, mAvaliable);
         params.putString(EVENTPARAM_CURRENCY, currency);
         params.putString(EVENTPARAM_CONTENT_TYPE, itemType);
         params.putString(EVENTPARAM_CONTENT_ID, itemId);
         AppEventsLogger logger = AppEventsLogger.newLogger(ctx, appID, session);
         logger.logEvent(EVENTNAME_INITIATED_CHECKOUT, params);
     }
     
     /**
      * The event name is the description string itself, and the same text is also sent as
      * fb_description, so each distinct description shows up as its own custom event.
      */
     public static void FBAppEventLoggerCustomEvent(Context ctx,Session session,String appID,
    		 String description,String input){
         AppEventsLogger logger;
    	 Bundle params = new Bundle();
    	 params.putString(EVENTPARAM_DESCRIPTION, description);
    	 logger = AppEventsLogger.newLogger(ctx,appID, session);
    	 logger.logEvent(description, params);
     }
         
	}
	
	/**
	 * Facebook App Links support: global settings first, then resolving and opening a link.
	 */
	public static class FXFacebookAppLink{
		
		public FXFacebookAppLink Instance = this;
		
		/**
		 * Writes the app id and client token into the Facebook SDK's global Settings, where they
		 * stay in effect for every later Facebook call in the process.
		 */
		public static void FBAppLinkSettings(){
			
			Settings.setApplicationId(SdkAppParameters.fbAppId);
			Settings.setClientToken(SdkAppParameters.fbClientToken);
		}
		/**
		 * Installs a Facebook resolver as bolts' default on each call, then navigateInBackground
		 * resolves the link asynchronously and navigates to the target, so the method returns
		 * before navigation happens.
		 */
		public static void FBAppLinkOpenResolvedLink(Context actContext,String aplinkLink){
			FacebookAppLinkResolver resolver = new FacebookAppLinkResolver();
			AppLinkNavigation.setDefaultResolver(resolver);
			AppLinkNavigation.navigateInBackground(actContext, aplinkLink);	
		}	
	}
	
	/**
	 * InMobi analytics: manual sessions, custom events, sections and transactions. Each method
	 * with a map chooses the overload with attributes when the map is non-null and the plain
	 * overload when it is null.
	 */
	public static class FXInMobi{
	
		/**
		 * Static and set by the constructor, so it holds the most recently constructed object and
		 * stays null until one is created.
		 */
		public static FXInMobi Instance;
        
		public FXInMobi(){
			Instance = this;
		}
	
		/**
		 * Same initialisation as the private inMobiInit, exposed for callers that want InMobi
		 * alone.
		 */
		public static void onlyInMoiInit(Activity act){
			InMobi.initialize(act,SdkAppParameters.inmobiAppId);
		}
	/*
	 *Call this when starting a session manually
	 */
		public static void InMobiStartSession(Map<String, String> analyticsAttributeMap){
			//Start a session manually
		
			if (analyticsAttributeMap != null)
				InMobiAnalytics.startSessionManually(analyticsAttributeMap);
			else
				InMobiAnalytics.startSessionManually();
		
		}
		
		/**
		 * Ends the session opened by InMobiStartSession; the two should be paired.
		 */
		public static void InMobiEndSession(){
			InMobiAnalytics.endSessionManually();
		}  

	/*
	 * Call this when tracking custom events
	 */
		public static void InMobiTrackingCustomSectionEvent(String sectionName,Map<String, String> analyticsAttributeMap){
			// A null map sends the event with its name only; a non-null map attaches its entries
			// as event attributes.
			if (analyticsAttributeMap != null) 
				InMobiAnalytics.tagEvent(sectionName, analyticsAttributeMap);
			else
				InMobiAnalytics.tagEvent(sectionName); 
		}

	/*
	 * Tracking Sections
	 * Call these when tracking sections manually.
	 *sectionName is the name of the section to be tracked.
	 */
		public static void InMobiBeginSection(String sectionName,Map<String, String> analyticsAttributeMap){
			// Begins a tracked section; InMobiEndSection must later be called with the same
			// sectionName for InMobi to close it.
			if (analyticsAttributeMap != null)
				InMobiAnalytics.beginSection(sectionName,analyticsAttributeMap);
			else
				InMobiAnalytics.beginSection(sectionName);
		}
		public static void InMobiEndSection(String sectionName,Map<String, String> analyticsAttributeMap){
			// Closes the section begun under sectionName, with or without attributes by the same
			// null rule.
			if (analyticsAttributeMap != null)
				InMobiAnalytics.endSection(sectionName,analyticsAttributeMap);
			else
				InMobiAnalytics.endSection(sectionName);
		}

	/*
	 *Call this when tracking transactions. 
	 */
	//Tracking Transactions
		public static void InMobiTagTransaction(Intent billingIntent,Bundle extras){
			// Passes the billing result intent and extra details to InMobi's manual transaction
			// tracking.
			InMobiAnalytics.tagTransactionManually(billingIntent,extras);
		}

	}

	
	/*
	 * InMobi
	 */ 
	public static class FXInMobiAD{
		
	    /**
	     * Self-reference per object; every method in this class is static.
	     */
	    public FXInMobiAD Instance = this;
		
	    /**
	     * Picks the largest banner unit that fits the screen in physical pixels. Each row's width
	     * and height in dp is multiplied by the display density and compared with the pixel size.
	     * Example: a 1080x1920 screen at density 2.0 rejects 728 (1456 > 1080) and accepts 468
	     * (936 <= 1080, 120 <= 1920), returning 12.
	     */
	    public static Integer getOptimalSlotSize(Activity act){
	    WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay(); 
	    DisplayMetrics metrics = new DisplayMetrics();
	    display.getMetrics(metrics);
	    // Doubles keep the density product exact, e.g. density 1.5 times 320 gives 480.0 without
	    // truncation.
	    double density = metrics.density;
	    double swidth = metrics.widthPixels;
	    double sheight = metrics.heightPixels;
	    /* InMobi ad unit, width and height, largest first. */
	    int[][] bannersizes = {{11, 728, 90},
	      {12, 468, 60},
	      {15, 320, 50}};
	    // Rows are ordered largest first, so the first fit is the largest one that fits.
	    for (int i = 0; i < bannersizes.length; i++) {
	        if (bannersizes[i][1] * density <= swidth
	                && bannersizes[i][2] * density <= sheight) {
	        	
	        	 return bannersizes[i][0];
	        }
	    }
	    // Returned when no row fits, e.g. a 720-pixel-wide screen at density 3.0 where even 320
	    // needs 960 pixels; it matches the smallest row.
	    return 15;
	}

	/**
	 * Initialises InMobi, sets the app id on the passed banner and loads it; then sizes a second
	 * banner with getOptimalSlotSize and gives it a listener whose callbacks all have empty
	 * bodies.
	 */
	public static void setInMobiAdBanner(Activity act,IMBanner inmobiBanner){
		
		InMobi.initialize(act, SdkAppParameters.inmobiAppId);
		inmobiBanner.setAppId(SdkAppParameters.inmobiAppId);
		inmobiBanner.loadBanner();
		
		// Depends on the current display, so the result can change after a rotation.
		int size = getOptimalSlotSize(act);
		IMBanner optimalBanner = new IMBanner(act,
				SdkAppParameters.inmobiAppId,size);
		optimalBanner.setIMBannerListener(new IMBannerListener() {

			@Override
			public void onShowBannerScreen(IMBanner arg0) {
			}

			@Override
			public void onLeaveApplication(IMBanner arg0) {
			}

			@Override
			public void onDismissBannerScreen(IMBanner arg0) {
			}

			@Override
			public void onBannerRequestSucceeded(IMBanner arg0) {
			}

			@Override
			public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
			}

			@Override
			public void onBannerInteraction(IMBanner arg0,
					Map<String, String> arg1) {
			}
		});
	}
	
	/**
	 * Always loads the passed banner first with the configured id. The index then decides which
	 * reference gets the listener: 10 makes a new banner with unit 15, and 11, 12 and 13 make one
	 * with the same number; any other index keeps the passed banner.
	 */
	public static void setInMobiDefalutAdBanner(Activity act,IMBanner inmobiBanner,int adUnitSizeIndex){
		InMobi.initialize(act, SdkAppParameters.inmobiAppId);
		inmobiBanner.setAppId(SdkAppParameters.inmobiAppId);
		inmobiBanner.loadBanner();
	
		// Indexes 10 to 13 get a new banner of the matching ad unit, any other index keeps the given banner
		if (adUnitSizeIndex==10)
			inmobiBanner = new IMBanner(act, SdkAppParameters.inmobiAppId, 15);
		else if (adUnitSizeIndex==11)
			inmobiBanner = new IMBanner(act, SdkAppParameters.inmobiAppId, 11);
		else if (adUnitSizeIndex==12)
			inmobiBanner = new IMBanner(act, SdkAppParameters.inmobiAppId, 12);
		else if (adUnitSizeIndex==13)
			inmobiBanner = new IMBanner(act, SdkAppParameters.inmobiAppId, 13);
				
		// The listener goes on whichever banner the index selected, so for indexes 10 to 13 the
		// passed, already loading banner gets no listener from this method.
		inmobiBanner.setIMBannerListener(new IMBannerListener() {
	
			@Override
			public void onShowBannerScreen(IMBanner arg0) {
			}
	
			@Override
			public void onLeaveApplication(IMBanner arg0) {
			}
	
			@Override
			public void onDismissBannerScreen(IMBanner arg0) {
			}
	
			@Override
			public void onBannerRequestSucceeded(IMBanner arg0) {
			}
	
			@Override
			public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
			}
	
			@Override
			public void onBannerInteraction(IMBanner arg0,
			   Map<String, String> arg1) {
			}
		});
		}
	/**
	 * Initialises InMobi and creates its own interstitial with the configured id; every listener
	 * callback logs its name under "TAG" and the object's text under a dashed tag. After
	 * loadInterstitial, show is called only if the state is already READY when that call returns.
	 */
	public static void setInMobiAdInterstitial(Activity act,IMInterstitial inMobiInterstitialAd){

		InMobi.initialize(act, SdkAppParameters.inmobiAppId);
		IMInterstitial interstitialAd = new IMInterstitial(act, 
		      SdkAppParameters.inmobiAppId);
		interstitialAd.setIMInterstitialListener(new IMInterstitialListener() {
		    @Override
		    public void onShowInterstitialScreen(IMInterstitial arg0) {
		        Log.d("TAG","onShowInterstitialScreen");
		        Log.d("---------------",arg0.toString());
		    }
		    @Override
		    public void onLeaveApplication(IMInterstitial arg0) {
		        Log.d("TAG","onLeaveApplication");
		        Log.d("---------------",arg0.toString());
		    }
		    @Override
		    public void onDismissInterstitialScreen(IMInterstitial arg0) {
		        Log.d("TAG","onDismissInterstitialScreen");
		        Log.d("---------------",arg0.toString());
		    }
		    @Override
		    public void onInterstitialLoaded(IMInterstitial arg0) {
		        Log.d("TAG","onInterstitialLoaded");
		        Log.d("---------------",arg0.toString());
		    }
		    @Override
		    public void onInterstitialInteraction(IMInterstitial arg0,
		            Map<String, String> arg1) {
		        Log.d("TAG","onInterstitialInteraction");
		        Log.d("---------------",arg0.toString());
		        // Logs the interaction map's text; a null map would throw NullPointerException
		        // here.
		        Log.d("TAG",arg1.toString());
		    }
		    @Override
		    public void onInterstitialFailed(IMInterstitial arg0, IMErrorCode arg1) {
		        Log.d("TAG","onInterstitialFailed");
		        Log.d("---------------",arg0.toString());
		        Log.d("---------------",arg1.toString());
		    }
		});
		interstitialAd.loadInterstitial();
		// The check runs once, straight after loadInterstitial; onInterstitialLoaded only logs, so
		// a load that finishes later does not show the ad from this method.
		if (interstitialAd.getState()==IMInterstitial.State.READY){
			interstitialAd.show();
		}
	}
	
	/**
	 * Requests a new native ad with the configured id; on success it reads the ad's content when
	 * the ad is non-null, and on failure it logs an error.
	 */
	public static void setInMobiAdNative(Activity act,IMNative inMobiAdNative){
		IMNativeListener inmobiNativeListener = new IMNativeListener() {

		    @Override
		    public void onNativeRequestSucceeded(IMNative imNative) {
		             // Guards against a null ad object before reading its content.
		             if (imNative != null)
		            	 imNative.getContent();
		    }

		    @Override
		    public void onNativeRequestFailed(IMErrorCode errorCode) {
		      Log.e(TAG, "native ad failed");
		    }
		};

		IMNative nativeAd = new IMNative(SdkAppParameters.inmobiAppId, inmobiNativeListener);
		nativeAd.loadAd();             
	}
	
	/**
	 * Detaches the given native ad from whatever view it was attached to.
	 */
	public static void detatchAD(Activity act,IMNative inMobiAdNative){
		//to detach with view
		inMobiAdNative.detachFromView();
	}
	 	


	}

	/* party sdk */
	public static class FXPartySdk{
	
	/**
	 * Self-reference per object; all methods here are static.
	 */
	public FXPartySdk Instance = this;	
		
	/**
	 * Debug mode is set before start, so the start call already runs with the chosen logging.
	 */
	public static void partyTrackStart(Context partyActivity,boolean debugLog){
		Track.setDebugMode(debugLog);
		Track.start(partyActivity, SdkAppParameters.partyAppId, SdkAppParameters.partyAppKey);
	}
	
	/**
	 * Sends a numeric event id to PartyTrack.
	 */
	public static void partyTrackEvent(int eid){
		Track.event(eid);
	}
		
	/**
	 * Records a payment: item name, unit price, price currency code and item count are passed
	 * straight through.
	 */
	public static void partyTrackPayment(String itemName,float itemPrice,String itemPriceCurrency,int itemNum){
		Track.payment(itemName, itemPrice, itemPriceCurrency, itemNum);
	}
		
	/**
	 * Sets an optional parameter whose key is the literal text "Track.CLIENT_ID" in quotes, with
	 * the given client id as value.
	 */
	public static void partyTrackOptionalUsingSid(String client_id){
		Track.setOptionalparam("Track.CLIENT_ID", client_id);
		}
	
	/**
	 * Sets any optional PartyTrack parameter by key and value.
	 */
	public static void partyTrackOptionalParam(String track_param,String track_value){
		Track.setOptionalparam(track_param, track_value);
		}
	
	}
	
	/*
	* TapJoy 
	*/
	
	public static class FXTapJoy{
		/**
		 * Self-reference per object; all methods here are static.
		 */
		public FXTapJoy Instance = this;

	    //tap joy init
		public static void onlyTapJoyInit(Context ctx){
		      // Connects to Tapjoy with the configured id and secret, without flags or a notifier.
		      TapjoyConnect.requestTapjoyConnect(ctx, SdkAppParameters.tapJoyAppId ,SdkAppParameters.tapJoySecretKey);	
	 	}

		
		/**
		 * Same connect call, but with an id and secret supplied by the caller.
		 */
		public static void tapJoyConnectOnCreate(Context ctx,String tapJoyAppId,String tapJoySecKey){
		      TapjoyConnect.requestTapjoyConnect(ctx, tapJoyAppId ,tapJoySecKey);	
		}
		
		/**
		 * Connects with an enable_logging flag set to the argument; the notifier only logs whether
		 * the connection succeeded.
		 */
		public static void tapJoyConnect(Context ctx,boolean logging){
			Hashtable<String,Object> connectFlags =new Hashtable<String,Object>();
			connectFlags.put("enable_logging",logging);
			
			TapjoyConnectNotifier notifier = new TapjoyConnectNotifier(){
			
				public void connectFail() {
					Log.d(TAG,"tapjoy connect fail");
				}

				public void connectSuccess() {
					Log.d(TAG,"tapjoy connect success");
				}
			};
			
			TapjoyConnect.requestTapjoyConnect(ctx, SdkAppParameters.tapJoyAppId ,SdkAppParameters.tapJoySecretKey, connectFlags, notifier);
		}
	
	   /**
	    * Runs only after a successful tapJoyQuickConnect, because each step calls
	    * getTapjoyConnectInstance; it installs the earned-points, view and video notifiers in that
	    * order.
	    */
	   private static void onConnectSuccess(){ 
		   tapJoyEarnedPoints();
		   tapJoyView();
		   tapJoyVideo();
	}
	   
	 /**
	  * Only logs; no retry is made after a failed connect.
	  */
	 private static void onConnectFail(){
		Log.e(TAG, "Tapjoy connect call failed.");
	}
	
	/**
	 * Connects with an empty flag table; success routes to onConnectSuccess, so this is the
	 * connect path that installs the earned-points, view and video notifiers.
	 */
	public static void tapJoyQuickConnect(Context ctx){
		Hashtable<String,Object> connectFlags =new Hashtable<String,Object>();
		TapjoyConnectNotifier notifier = new TapjoyConnectNotifier(){
			
			public void connectFail() {
				FXTapJoy.onConnectFail();
			}
			
			public void connectSuccess() {
				FXTapJoy.onConnectSuccess();
			}
		};
		
		TapjoyConnect.requestTapjoyConnect(ctx, SdkAppParameters.tapJoyAppId ,SdkAppParameters.tapJoySecretKey, connectFlags, notifier);

		
	}
	
	/**
	 * Sets the Tapjoy user id on the connected instance; it needs a prior connect call.
	 */
	public static void tapJoySetUserID(String tapJoyUserID){
		// If you are not using Tapjoy Managed currency, you would set your own user ID here.
		TapjoyConnect.getTapjoyConnectInstance().setUserID(tapJoyUserID);
	}
		
	/**
	 * Pauses the connected Tapjoy instance; pair it with tapJoyResume.
	 */
	public static void tapJoyPause(){
			/** This will pause the TapjoyConnect SDK without doing a fresh connect.
			 *  This call should be used in your activity's onPause method. */
		TapjoyConnect.getTapjoyConnectInstance().appPause();
		}
		
	/**
	 * Resumes the instance paused by tapJoyPause.
	 */
	public static void tapJoyResume(){
		/** This will resume the TapjoyConnect SDK without doing a fresh connect.
		 *  This call should be used in your activity's onResume method. */
		TapjoyConnect.getTapjoyConnectInstance().appResume();
		}
		
	/**
	 * Installs a notifier that logs how many points were earned each time Tapjoy reports an award.
	 */
	public static  void tapJoyEarnedPoints(){
		// Set Notifier class where getEarnedPoints(int) implemented.
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyEarnedPointsNotifier(){
			public void earnedTapPoints(int amount) {
				//Need add a jaguar view to handle it later, this sdk just log for
				// tapjoy notification
				Log.d(TAG,amount+" Tap Points Just Earned");			
				}
			});
	}	
		
	/**
	 * Asks Tapjoy for the current balance; the answer arrives later through the notifier, which
	 * logs it.
	 */
	public static  void tapJoyGetTapPoints(){
		
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier(){				
			
			public void getUpdatePoints(String currencyName, int pointTotal) {
				// Logs the total and the currency name reported by Tapjoy.
				Log.d(TAG,"Tapjoy getUpdatePoints sucess with"+pointTotal+"points"+currencyName);
				}

			public void getUpdatePointsFailed(String error) {
				Log.d(TAG,"Tapjoy getUpdatePoints failed with error: " + error);
				}
			});
	}
		
	/**
	 * Asks Tapjoy to deduct SpendPoints; the response carries the balance Tapjoy reports after the
	 * request, and success and failure are both logged under "TAG".
	 */
	public static void tapJoySpendTapJoyPoints(int SpendPoints){
			
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(SpendPoints, new TapjoySpendPointsNotifier() { 
			
			public void getSpendPointsResponseFailed(String error) {
				Log.d("TAG", "spendTapPoints error: " + error);
			}
			
			public void getSpendPointsResponse(String currencyName, int pointTotal) {
				Log.d("TAG", currencyName + ": " + pointTotal);
				}
		});		
	}
		
	/**
	 * Asks Tapjoy to add awardPoints; the reported balance or the error is logged under "TAG".
	 */
	public static void tapJoyAwardTapJoyPoints(int awardPoints){
			
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(awardPoints, new TapjoyAwardPointsNotifier() {
		 
			public void getAwardPointsResponseFailed(String error) {
				Log.d("TAG", "awardTapPoints error: " + error);
			}

			public void getAwardPointsResponse(String currencyName, int pointTotal) {
				Log.d("TAG", currencyName + ": " + pointTotal);
			}		    
		});		
	}

	/**
	 * Sends a Tapjoy event for the activity with auto-present off, so content appears only when
	 * sendEventCompleted reports the event as sent. When the content closes, the balance is
	 * requested again; when the content asks for an action, the activity's own class is brought
	 * back to the front and the request is completed.
	 */
	public static void tapJoyEvent(Context ctx,final Activity act,String eventName){
		
		final TJEvent evt = new TJEvent(act, eventName, new TJEventCallback() {	

			@Override
			public void sendEventCompleted(TJEvent event, boolean eventSent) {
				// Content is shown only when Tapjoy reports that the event was sent.
				if (eventSent) {
					// If you are not preloading your events, it is now time to present the content.
					event.showContent();
				}
			}

			@Override
			public void sendEventFail(TJEvent event, TJError error) {
				// Logs the message field of Tapjoy's error.
				Log.d(TAG, "Tapjoy send event failed with error: " + error.message);
			}

	    @Override
			public void contentDidShow(TJEvent event) {
				Log.i(TAG, "Tapjoy event content did show");
			}

		@Override
			public void contentDidDisappear(TJEvent event) {
				Log.i(TAG, "Tapjoy event content did disappear");
				// The balance request is made only to refresh Tapjoy's state after the content
				// closes; both of its callbacks are empty.
				TapjoyNotifier notifier = new TapjoyNotifier() {		
					@Override
					public void getUpdatePoints(String currency, int earnedPoints) {
					}
			
			@Override
					public void getUpdatePointsFailed(String error) {
					}
				};
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(notifier);
			}

			@Override
			public void contentIsReady(TJEvent event, int status) {
				// This is called when the preloaded events content is ready to be shown, or an error condition has occurred.
			}

			@Override
			public void didRequestAction(TJEvent event, TJEventRequest request) {
				// CLEAR_TOP with SINGLE_TOP reuses an existing instance of this activity class in
				// the task, clearing activities above it and passing the intent to onNewIntent
				// instead of stacking a duplicate.
				Intent mIntent = new Intent(act, act.getClass());
			    mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    act.startActivity(mIntent); 
				// This method is called when the event's content or offer has an action associated with it that you need to handle in the application. 
				// Call this method at the earliest convenience.
				// 'callback.completed()' must always be called to complete the action.
				request.callback.completed();
			}
		});
		
		// This prevents the presentation of your event immediately. 
		//This is useful for preloading the video in video rewards content when you want to begin presentation at a later time.
		evt.enableAutoPresent(false);
		// Auto-present was turned off just before, so sending only fetches the content;
		// sendEventCompleted decides whether to show it.
		evt.send();
	}
	
	/**********************************************************************
	* METHODS FOR IMPLEMENTING OPTIONAL TAPJOY NOTIFIERS
	**********************************************************************/
	/***************************************
	********** VIEW NOTIFIER **********
	***************************************/

	public static  void tapJoyView(){
		// Set the tapJoy view notifier.
		TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewNotifier(){

			// Each view callback logs the view type's readable name from getViewName.
			public void viewWillOpen(int viewType) {
				// This method is called when a Tapjoy view (offer wall, display ad, etc) is about to open.
				Log.i(TAG, getViewName(viewType) + " is about to open");
			}
	
			public void viewWillClose(int viewType) {
				// This method is called when a Tapjoy view (offer wall, display ad, etc) is about to close. 
				Log.i(TAG, getViewName(viewType) + " is about to close");
			}
			public void viewDidOpen(int viewType) {
				// This method is called when a Tapjoy view (offer wall, display ad, etc) has opened.
				Log.i(TAG, getViewName(viewType) + " did open");
			}

			// After any Tapjoy view closes, the balance is requested again; both callbacks of that
			// request are empty.
			public void viewDidClose(int viewType) {
				// This method is called when a Tapjoy view (offer wall, display ad, etc) has closed.
				Log.i(TAG, getViewName(viewType) + " did close");
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier(){				
					
					public void getUpdatePoints(String currencyName, int pointTotal) {
						}

					public void getUpdatePointsFailed(String error) {
						}
					});
			}

		});
	}	
	
	/**
	 * Installs a video notifier that logs start, errors with their status code, and completion.
	 */
	public static  void tapJoyVideo(){ 
		// Set the video notifier.
		TapjoyConnect.getTapjoyConnectInstance().setVideoNotifier(new TapjoyVideoNotifier(){
			
			public void videoStart() {
				// This method is called when video has started
			    Log.i(TAG, "video has started");
			}

			public void videoError(int statusCode) {
				// This method is called when video has encountered an error. 
				Log.i(TAG, "there was an error with the video: " + statusCode);
			}
			
			@Override
			public void videoComplete() {
				// This method is called when video has completed.
				Log.i(TAG, "video has completed");
				// On completion the balance is requested again so Tapjoy can update it; the
				// notifier ignores the reply.
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier(){				
					
					public void getUpdatePoints(String currencyName, int pointTotal) {
						}

					public void getUpdatePointsFailed(String error) {
						}
					});
			}
		});
	}
	
	// Helper method to return the name of the view type.
	public static String getViewName(int viewType) {
		String viewName;
		// Type 2 has no case, so getViewName(2) returns "undefined type: 2", like any other number
		// without a case.
		switch(viewType) {
		case 0:
			viewName = "offer wall ad";
			break;
		case 1:
			viewName = "fullscreen ad";
			break;
		case 3:
			viewName = "video ad";
			break;
		case 4:
			viewName = "event";
			break;
		default:
			viewName = "undefined type: " + viewType;
			break;
		}
		return viewName;
	}

			
		}
		
		/**
		 * TapJoy ads
		 */
		
    public static class FXTapjoyAD{
			
	   /**
	    * Self-reference per object; all methods here are static.
	    */
	   public FXTapjoyAD Instance = this;
		
	   /**
	    * Turns display-ad auto-refresh off before pausing the instance, so no refresh runs while
	    * the activity is paused.
	    */
	   public static void tapJoyADOnPause(){
		 	TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(false);
	 		TapjoyConnect.getTapjoyConnectInstance().appPause();
		}

		
	   /**
	    * Mirrors tapJoyADOnPause: turns auto-refresh back on, then resumes the instance.
	    */
	   public static void tapJoyADOnResume(){
			TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(true);
			TapjoyConnect.getTapjoyConnectInstance().appResume();
		}
		
		
	   /**
	    * Opens the Tapjoy offer wall; the notifier only logs whether the offers response
	    * succeeded.
	    */
	   public static void tapJoyShowOfferWall(){
			TapjoyOffersNotifier offersNotifier = new TapjoyOffersNotifier() {
				
				public void getOffersResponse() {
					Log.d(TAG, "tapJoy offer response succes");
				}

				public void getOffersResponseFailed(String error) {
					Log.d(TAG, "tapJoy offer response error:" + error);
				}
			};
			
			//Call this method to show Offer View
			TapjoyConnect.getTapjoyConnectInstance().showOffers(offersNotifier);
		}
		
		/**
		 * Requests a full-screen ad and shows it only inside the success callback, after the ad
		 * has arrived; a failure logs the integer code.
		 */
		public static void tapJoyFullAd(){
			TapjoyFullScreenAdNotifier fullScreenAdNotifier = new TapjoyFullScreenAdNotifier() {
				
				public void getFullScreenAdResponse() {
					Log.i(TAG,"getFullScreenAdResponse Success");
					TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
				}
				
				public void getFullScreenAdResponseFailed(int para) {
					Log.i(TAG,"tapjoyDisplayAdNotifier error" + para);
				}
			};
			
			//Call this method to prepare full screen ad
			TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(fullScreenAdNotifier);
			
		}

		
		/**
		 * Turns on auto-refresh, then requests a display ad for the activity; the notifier
		 * receives the ad View but only logs.
		 */
		public static void tapJoyDisplayAD(Activity act){
			//  Start display ads auto-refresh timer
			TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(true);
			
			final TapjoyDisplayAdNotifier tapjoyDisplayAdNotifier = new TapjoyDisplayAdNotifier() {
				
				public void getDisplayAdResponse(View adView) {
					Log.i(TAG, "tapjoyDisplayAdNotifier Success");
				}
				
				
				public void getDisplayAdResponseFailed(String arg0) {
					Log.i(TAG,"tapjoyDisplayAdNotifier error" + arg0);
					
				}
			};
			TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(act, tapjoyDisplayAdNotifier);
			
		}

		/**
		 * Sends a Tapjoy event with auto-present off, like FXTapJoy.tapJoyEvent, but an action
		 * request is only completed without restarting the activity, and the balance refresh after
		 * the content closes reuses one notifier created up front.
		 */
		public static void tapJoySendEvent(final Activity act,String eventName){
			// Create a TapjoyNotifier object to get callbacks from Tapjoy
			final TapjoyNotifier tapJoyNotifier = new TapjoyNotifier() {		
				@Override
				public void getUpdatePoints(String currencyName, int pointTotal) {
				}
				@Override
				public void getUpdatePointsFailed(String error) {
					}
				}; 		
			
			// The callback refers to the final notifier and activity, which is why both are
			// declared final.
			final TJEvent evt = new TJEvent(act, eventName, new TJEventCallback() {
				@Override
				public void sendEventCompleted(TJEvent event, boolean eventSent) {
					if (eventSent) {
						// If you are not preloading your events, it is now time to present the content.
						event.showContent();
					}
				}

				@Override
				public void sendEventFail(TJEvent event, TJError error) {
					Log.i(TAG, "Tapjoy event sent Error"+error);
				}
				
				@Override
				public void contentDidShow(TJEvent event) {
					Log.i(TAG, "Tapjoy event content did show");
					}
				
				@Override
				public void contentDidDisappear(TJEvent event) {
					Log.i(TAG, "Tapjoy event content did disappear");
					// Reuses the shared notifier, whose callbacks are empty, only to trigger a
					// balance refresh.
					TapjoyConnect.getTapjoyConnectInstance().getTapPoints(tapJoyNotifier);
					}
				
				@Override
				public void contentIsReady(TJEvent arg0, int arg1) {
				}

				@Override
				public void didRequestAction(TJEvent event, TJEventRequest request) {
// 'callback.completed()' must always be called to complete the action.
					request.callback.completed();
				}
			});
			
			// With auto-present off, the content waits until sendEventCompleted calls showContent.
			evt.enableAutoPresent(false);
			evt.send();

		}
		
		// Scales a display ad web view down to the target width
		public static View scaleDisplayAd(View adView, int Width) {
			
			// Reads the size from the view's layout params, so the view must already have layout
			// params or this throws NullPointerException.
			int adwidth=adView.getLayoutParams().width;
			int adHeight=adView.getLayoutParams().height;
			// An ad no wider than the target is returned unchanged, and no WebView cast is made on
			// that path.
			if( adwidth <= Width ){
				return adView;
			}
			// Dividing as doubles avoids integer truncation, e.g. target 480 over ad width 640
			// gives 0.75 rather than 0.
			Double val =  Double.valueOf(Width)/Double.valueOf(adwidth);
			val = val * 100;
			// The percent is truncated: 0.75 becomes 75, and 0.666 becomes 66, not 67.
			int scale = val.intValue();
			
			((WebView) adView).getSettings().setSupportZoom(true);
			((WebView) adView).setPadding(0, 0, 0, 0);
			((WebView) adView).setVerticalScrollBarEnabled(false);
			((WebView) adView).setHorizontalScrollBarEnabled(false);
			((WebView) adView).setInitialScale(scale);
			// Height keeps the aspect ratio, multiplying before the integer division: a 640x100 ad
			// at width 480 gets height 480 * 100 / 640 = 75.
			ViewGroup.LayoutParams layout =new ViewGroup.LayoutParams(Width, Width * adHeight / adwidth);
			adView.setLayoutParams(layout);
			
			return adView;
		}
	
		
    }


}
