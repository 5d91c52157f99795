/*
 * Calls the FX wrappers in jaguarThirdPartySdk and checks what reached the third-party SDK classes
 * by reading ShadowLog. The SDK classes used here write each call they receive, with its
 * arguments, to the log under their own tag, such as "InMobi", "Tapjoy", "Chartboost", "Facebook",
 * "SimpleFacebook" or "PartyTrack". Each test compares those lines with an exact expected
 * sequence, so both call order and arguments are checked. The wrappers' own status messages go
 * under jaguarThirdPartySdk.TAG or under the literal tag "TAG". setUp fills SdkAppParameters
 * before anything runs, because the expected lines embed those ids.
 */
package com.dralelix.sdk.thirdpartysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.chartboost.sdk.Chartboost;
import com.dralelix.sdk.thirdpartysdk.jaguarThirdPartySdk.*;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMNative;
import com.sromku.simple.fb.Permission;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JaguarThirdPartySdkTest {

	/**
	 * Tag under which the wrappers log their own status messages, as opposed to the SDK calls.
	 */
	private static final String SDK = jaguarThirdPartySdk.TAG;
	private Activity act;

	@Before
	public void setUp() {
		// These are static fields, so they are reset before every test; expected lines such as
		// initialize(im-id) then hold whatever order the tests run in.
		SdkAppParameters.inmobiAppId = "im-id";
		SdkAppParameters.tapJoyAppId = "tj-id";
		SdkAppParameters.tapJoySecretKey = "tj-key";
		SdkAppParameters.chartBoostAppId = "cb-id";
		SdkAppParameters.chartBoostAppSignature = "cb-sig";
		SdkAppParameters.fbAppId = "fb-id";
		SdkAppParameters.fbClientToken = "fb-token";
		SdkAppParameters.partyAppId = 1234;
		SdkAppParameters.partyAppKey = "pt-key";
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static String log(String tag) {
		StringBuilder sb = new StringBuilder();
		// Each message ends with '\n', so a tag with no lines gives "" and every expected string
		// ends with a newline.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) sb.append(item.msg).append('\n');
		return sb.toString();
	}

	@Test
	public void initSDKStartsEverySdkWithItsStoredIds() {
		// initSDK starts four SDKs in one call: Tapjoy receives null flags and Chartboost's
		// onCreate receives false.
		jaguarThirdPartySdk.initSDK(act, act, Chartboost.sharedChartboost(), null);
		assertEquals("initialize(im-id)\n", log("InMobi"));
		assertEquals("requestTapjoyConnect(tj-id, tj-key, null)\n", log("Tapjoy"));
		assertEquals("onCreate(cb-id, cb-sig, false)\nstartSession()\n", log("Chartboost"));
		assertEquals("start(1234, pt-key)\n", log("PartyTrack"));
	}

	@Test
	public void chartboostLifecycleReachesTheSharedInstance() {
		Chartboost cb = Chartboost.sharedChartboost();
		FXChartBoost.chartBoostOnCreate(cb, act, null);
		FXChartBoost.chartBoostOnStart(cb, act);
		FXChartBoost.chartBoostSessionStart(cb);
		FXChartBoost fx = new FXChartBoost();
		// Both back presses are forwarded to Chartboost, but only the first returns true; the
		// second returns false.
		assertTrue(fx.chartBoostOnBackPressed(cb));
		assertFalse(fx.chartBoostOnBackPressed(cb));
		FXChartBoost.chartBoostOnStop(cb, act);
		FXChartBoost.chartBoostOnDestory(cb, act);
		// chartBoostOnStart logs showInterstitial right after onStart, so starting the activity
		// also asks for an interstitial.
		assertEquals("onCreate(cb-id, cb-sig, false)\nstartSession()\nonStart(Activity)\nshowInterstitial()\n"
				+ "startSession()\nonBackPressed()\nonBackPressed()\nonStop(Activity)\nonDestroy(Activity)\n", log("Chartboost"));
	}

	@Test
	public void facebookActivatesConfiguresSharesAndInvites() {
		FXFacebook.FBActivateApp(act, "fb-id");
		FXFacebook.FBConfigurationSettings("mp", new Permission[] {Permission.EMAIL});
		FXFacebook.FBActivityOnResume(act);
		FXFacebook.FBAppShare("msg", "name", "cap", "desc", "pic", "link", "prop", "text", "href", true);
		FXFacebook.FBAppShare("again", "n", "c", "d", "p", "l", "pr", "t", "h", false);
		FXFacebook.FBAppInvite("join", "obj");
		FXFacebook.FBOnActivityResult(act, 7, Activity.RESULT_OK, null);

		assertEquals("activateApp(fb-id)\n", log("Facebook"));
		String fb = log("SimpleFacebook");
		// The app id in setConfiguration comes from SdkAppParameters, not from the id passed to
		// FBActivateApp.
		assertTrue(fb.contains("setConfiguration(fb-id, mp, [EMAIL])\n"));
		// Missing permissions are asked for once; the grant holds for the second share.
		assertTrue(fb.contains("isAllPermissionsGranted() = false\nrequestNewPermissions([PUBLIC_PROFILE, "
				+ "PUBLISH_ACTION, READ_STREAM, READ_FRIENDLISTS, RSVP_EVENT], true)\npublish({message=msg, name=name, "
				+ "caption=cap, description=desc, picture=pic, link=link, property prop=text href, privacy=EVERYONE}, true)\n"
				+ "isAllPermissionsGranted() = true\npublish({message=again"));
		// The second share passes false as its last argument, and invite and onActivityResult
		// follow in call order, with RESULT_OK logged as -1.
		assertTrue(fb.endsWith(", false)\ninvite(join, obj)\nonActivityResult(7, -1)\n"));
		String sdk = log(SDK);
		// The wrapper logs the post id returned by the publish call under its own tag.
		assertTrue(sdk.contains("Published successfully. The new post id = fb-user-1_post"));
		assertTrue(sdk.contains("Invitation was sent to 0 users with request id request"));
	}

	@Test
	public void appEventsLogTheirNamesAndParameters() {
		// The null second argument is accepted; each event is logged with the app id passed in.
		FXFacebookAppEventLogger.FBAppEventLoggerActivteApp(act, null, "fb-id");
		FXFacebookAppEventLogger.FBAppEventLoggerCompletedReg(act, null, "email", "fb-id");
		FXFacebookAppEventLogger.FBAppEventLoggerAchieveLevel(act, null, "fb-id", "7");
		assertEquals("logEvent(fb-id, fb_mobile_activate_app)\n"
				+ "logEvent(fb-id, fb_mobile_complete_registration, Bundle[{fb_registration_method=email}])\n"
				+ "logEvent(fb-id, fb_mobile_level_achieved, Bundle[{fb_level=7}])\n", log("Facebook"));
	}

	@Test
	public void appEventFlagsAreOneOrZeroUnderTheirKeys() {
		// Booleans become 1 or 0 under fb_success or fb_payment_info_available: t1 (true) gives
		// fb_success=1 and t2 (false) gives 0.
		FXFacebookAppEventLogger.FBAppEventLoggerCompletedTutorial(act, null, "t1", "fb-id", true);
		FXFacebookAppEventLogger.FBAppEventLoggerCompletedTutorial(act, null, "t2", "fb-id", false);
		FXFacebookAppEventLogger.FBAppEventLoggerPaymentInfo(act, null, "fb-id", true);
		FXFacebookAppEventLogger.FBAppEventLoggerPaymentInfo(act, null, "fb-id", false);
		FXFacebookAppEventLogger.FBAppEventLoggerInitiatedCheckOut(act, null, "fb-id", "gem", "item", "TWD", false);
		// The rating 5 is sent as fb_max_rating_value, and the custom event's name is also passed
		// as fb_description.
		FXFacebookAppEventLogger.FBAppEventLoggerRated(act, null, "fb-id", "gem", "item", 5);
		FXFacebookAppEventLogger.FBAppEventLoggerCustomEvent(act, null, "fb-id", "boss_down", "x");
		assertEquals("logEvent(fb-id, fb_mobile_tutorial_completion, Bundle[{fb_success=1, fb_content_id=t1}])\n"
				+ "logEvent(fb-id, fb_mobile_tutorial_completion, Bundle[{fb_success=0, fb_content_id=t2}])\n"
				+ "logEvent(fb-id, fb_mobile_add_payment_info, Bundle[{fb_payment_info_available=1}])\n"
				+ "logEvent(fb-id, fb_mobile_add_payment_info, Bundle[{fb_payment_info_available=0}])\n"
				+ "logEvent(fb-id, fb_mobile_initiated_checkout, Bundle[{fb_content_type=item, fb_currency=TWD, "
				+ "fb_content_id=gem, fb_payment_info_available=0}])\n"
				+ "logEvent(fb-id, fb_mobile_rate, Bundle[{fb_max_rating_value=5, fb_content_type=item, fb_content_id=gem}])\n"
				+ "logEvent(fb-id, boss_down, Bundle[{fb_description=boss_down}])\n", log("Facebook"));
	}

	@Test
	public void purchaseIsLoggedWithItsIsoCurrency() {
		FXFacebookAppEventLogger.FBAppEventLoggerPurchased(act, null, "fb-id", "gem", "item", new BigDecimal("4.99"), "USD", 3);
		String fb = log("Facebook");
		assertTrue(fb.startsWith("logPurchase(fb-id, 4.99, USD, Bundle[{"));
		// Bundle entry order is not fixed, so each pair is checked on its own.
		for (String p : new String[] {"fb_currency=USD", "fb_content_type=item", "fb_content_id=gem", "fb_num_items=3"})
			assertTrue(p, fb.contains(p));
	}

	@Test
	public void appLinkOpensTheResolvedWebUrl() {
		// Sets the application id and client token from SdkAppParameters before any link is
		// resolved.
		FXFacebookAppLink.FBAppLinkSettings();
		FXFacebookAppLink.FBAppLinkOpenResolvedLink(act, "https://example.com/item");
		// The link is resolved in the background and its answer is posted, so the main looper is
		// idled before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(log("Facebook").startsWith("setApplicationId(fb-id)\nsetClientToken(fb-token)\n"
				+ "getAppLinkFromUrlInBackground(https://example.com/item)\n"));
		Intent opened = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		Uri url = opened.getData();
		// The query is cleared before comparing, so parameters added to the opened URI do not
		// matter and only the base URL is checked.
		assertEquals("https://example.com/item", url.buildUpon().clearQuery().build().toString());
	}

	@Test
	public void inMobiAnalyticsPassAttributesOnlyWhenGiven() {
		// A single-entry map prints the same way every time, so it can appear in the expected log.
		java.util.Map<String, String> attrs = Collections.singletonMap("k", "v");
		FXInMobi.InMobiStartSession(null);
		FXInMobi.InMobiStartSession(attrs);
		FXInMobi.InMobiTrackingCustomSectionEvent("ev", null);
		FXInMobi.InMobiTrackingCustomSectionEvent("ev", attrs);
		FXInMobi.InMobiBeginSection("shop", null);
		FXInMobi.InMobiBeginSection("shop", attrs);
		FXInMobi.InMobiEndSection("shop", null);
		FXInMobi.InMobiEndSection("shop", attrs);
		FXInMobi.InMobiEndSession();
		// A null map leads to the one-argument SDK call and a non-null map to the two-argument
		// form.
		assertEquals("startSessionManually()\nstartSessionManually({k=v})\ntagEvent(ev)\ntagEvent(ev, {k=v})\n"
				+ "beginSection(shop)\nbeginSection(shop, {k=v})\nendSection(shop)\nendSection(shop, {k=v})\n"
				+ "endSessionManually()\n", log("InMobi"));
	}

	@Test
	public void inMobiAdsLoadAndAnswer() {
		FXInMobiAD.setInMobiAdInterstitial(act, null);
		FXInMobiAD.setInMobiAdNative(act, null);
		// The banner passed in was built with "x"; the expected log shows it getting setAppId and
		// loadBanner, then a new IMBanner with im-id and slot 15 gets the listener.
		FXInMobiAD.setInMobiAdBanner(act, new IMBanner(act, "x", 15));
		FXInMobiAD.detatchAD(act, new IMNative("n", null));
		assertEquals("initialize(im-id)\nnew IMInterstitial(im-id)\n"
				+ "IMInterstitial.setIMInterstitialListener()\nIMInterstitial.loadInterstitial(im-id)\n"
				+ "IMInterstitial.show(READY)\nnew IMNative(im-id)\nIMNative.loadAd(im-id)\nIMNative.getContent()\n"
				+ "new IMBanner(x, 15)\ninitialize(im-id)\nIMBanner(15).setAppId(im-id)\nIMBanner(15).loadBanner(im-id)\n"
				+ "new IMBanner(im-id, 15)\nIMBanner(15).setIMBannerListener()\nnew IMNative(n)\nIMNative.detachFromView()\n",
				log("InMobi"));
		// The interstitial's load callback runs synchronously here and is logged under the literal
		// tag "TAG".
		assertEquals("onInterstitialLoaded\n", log("TAG"));
	}

	@Test
	public void optimalSlotIsTheLargestBannerThatFits() {
		// Each row is a Robolectric qualifier string and the slot that getOptimalSlotSize must
		// return; the two 800dp-wide rows differ only in height and give 11 and 12, so height
		// matters as well as width.
		String[][] cases = {{"w800dp-h600dp-mdpi", "11"}, {"w800dp-h80dp-mdpi", "12"}, {"w480dp-h800dp-xhdpi", "12"},
				{"w400dp-h600dp-mdpi", "15"}, {"w300dp-h600dp-mdpi", "15"}};
		for (String[] c : cases) {
			// Qualifiers apply to activities built after they are set, so a fresh activity is
			// built for each row.
			RuntimeEnvironment.setQualifiers(c[0]);
			Activity a = Robolectric.buildActivity(Activity.class).setup().get();
			assertEquals(c[0], Integer.valueOf(c[1]), FXInMobiAD.getOptimalSlotSize(a));
		}
	}

	@Test
	public void defaultBannerIndexPicksTheAdUnitThatGetsTheListener() {
		// Each pair is the index passed and the slot whose banner gets the listener: 10 gives 15,
		// 11 to 13 keep their own number, and 9 falls back to the passed banner's slot 7.
		int[][] cases = {{10, 15}, {11, 11}, {12, 12}, {13, 13}, {9, 7}};
		for (int[] c : cases) {
			ShadowLog.clear();
			FXInMobiAD.setInMobiDefalutAdBanner(act, new IMBanner(act, "im-id", 7), c[0]);
			String im = log("InMobi");
			// The passed banner is loaded whatever the index.
			assertTrue(im.contains("IMBanner(7).loadBanner(im-id)\n"));
			assertTrue(im.endsWith("IMBanner(" + c[1] + ").setIMBannerListener()\n"));
			// Only index 9 skips creating a new banner, so the listener goes to the passed banner
			// itself.
			assertEquals(c[0] != 9, im.contains("new IMBanner(im-id, " + c[1] + ")\nIMBanner"));
		}
	}

	@Test
	public void partyTrackPassesItsCalls() {
		// Debug mode is set before start, and start takes the id and key from SdkAppParameters.
		FXPartySdk.partyTrackStart(act, true);
		FXPartySdk.partyTrackEvent(5);
		FXPartySdk.partyTrackPayment("gem", 1.5f, "JPY", 2);
		FXPartySdk.partyTrackOptionalParam("level", "9");
		assertEquals("setDebugMode(true)\nstart(1234, pt-key)\nevent(5)\npayment(gem, 1.5, JPY, 2)\n"
				+ "setOptionalparam(level, 9)\n", log("PartyTrack"));
	}

	@Test
	public void tapjoyConnectsKeepsPointsAndSendsEvents() {
		// Logging on gives flags {enable_logging=true}, while the quick connect passes an empty
		// map.
		FXTapJoy.tapJoyConnect(act, true);
		FXTapJoy.tapJoyQuickConnect(act);
		FXTapJoy.tapJoySetUserID("u1");
		FXTapJoy.tapJoyAwardTapJoyPoints(50);
		FXTapJoy.tapJoySpendTapJoyPoints(20);
		// Worked balance: 50 awarded minus 20 spent leaves 30, so spending 100 fails with "Balance
		// too low: 30" and the balance stays 30.
		FXTapJoy.tapJoySpendTapJoyPoints(100);
		FXTapJoy.tapJoyGetTapPoints();
		FXTapJoy.tapJoyEvent(act, act, "level_up");
		FXTapJoy.tapJoyPause();
		FXTapJoy.tapJoyResume();
		assertEquals("requestTapjoyConnect(tj-id, tj-key, {enable_logging=true})\nrequestTapjoyConnect(tj-id, tj-key, {})\n"
				+ "setEarnedPointsNotifier()\nsetTapjoyViewNotifier()\nsetVideoNotifier()\nsetUserID(u1)\n"
				+ "awardTapPoints(50)\nspendTapPoints(20)\nspendTapPoints(100)\ngetTapPoints() = 30\n"
				+ "new TJEvent(level_up)\nTJEvent(level_up).enableAutoPresent(false)\nTJEvent(level_up).send()\n"
				+ "TJEvent(level_up).showContent()\nTJEvent(level_up) action completed\ngetTapPoints() = 30\nappPause()\nappResume()\n", log("Tapjoy"));
		assertEquals("points: 50\npoints: 30\nspendTapPoints error: Balance too low: 30\n", log("TAG"));
		assertEquals("tapjoy connect success\nTapjoy getUpdatePoints sucess with30pointspoints\n"
				+ "Tapjoy event content did show\nTapjoy event content did disappear\n", log(SDK));
		// The first activity started during these calls targets the Activity class itself.
		assertEquals(Activity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapjoyAdsShowAndAnswer() {
		FXTapJoy.onlyTapJoyInit(act);
		// Pausing turns display-ad auto refresh off before appPause, and resuming turns it back on
		// before appResume.
		FXTapjoyAD.tapJoyADOnPause();
		FXTapjoyAD.tapJoyADOnResume();
		FXTapjoyAD.tapJoyShowOfferWall();
		FXTapjoyAD.tapJoyFullAd();
		FXTapjoyAD.tapJoyDisplayAD(act);
		FXTapjoyAD.tapJoySendEvent(act, "bonus");
		assertEquals("requestTapjoyConnect(tj-id, tj-key, null)\nenableDisplayAdAutoRefresh(false)\nappPause()\n"
				+ "enableDisplayAdAutoRefresh(true)\nappResume()\nshowOffers()\ngetFullScreenAd()\nshowFullScreenAd()\n"
				+ "enableDisplayAdAutoRefresh(true)\ngetDisplayAd()\nnew TJEvent(bonus)\nTJEvent(bonus).enableAutoPresent(false)\n"
				+ "TJEvent(bonus).send()\nTJEvent(bonus).showContent()\nTJEvent(bonus) action completed\ngetTapPoints() = 0\n", log("Tapjoy"));
		assertEquals("tapJoy offer response succes\ngetFullScreenAdResponse Success\ntapjoyDisplayAdNotifier Success\n"
				+ "Tapjoy event content did show\nTapjoy event content did disappear\n", log(SDK));
	}

	@Test
	public void viewNamesCoverTheKnownTypes() {
		String[] names = {"offer wall ad", "fullscreen ad", "undefined type: 2", "video ad", "event"};
		// Index 2 has no name of its own and falls through to "undefined type: 2".
		for (int i = 0; i < names.length; i++) assertEquals(names[i], FXTapJoy.getViewName(i));
	}

	@Test
	public void displayAdIsScaledOnlyWhenWider() {
		View narrow = new View(act);
		narrow.setLayoutParams(new ViewGroup.LayoutParams(300, 50));
		// A 300-wide view under a 320 limit is returned as is with its width unchanged.
		assertSame(narrow, FXTapjoyAD.scaleDisplayAd(narrow, 320));
		assertEquals(300, narrow.getLayoutParams().width);

		final int[] scale = {0};
		// This subclass records the scale passed to setInitialScale so the test can check it.
		WebView wide = new WebView(act) {
			@Override
			public void setInitialScale(int s) {
				scale[0] = s;
			}
		};
		wide.setLayoutParams(new ViewGroup.LayoutParams(640, 100));
		assertSame(wide, FXTapjoyAD.scaleDisplayAd(wide, 320));
		assertEquals(320, wide.getLayoutParams().width);
		assertEquals(50, wide.getLayoutParams().height);
		// Worked case: 640 wide against 320 gives a 50% ratio, so the width becomes 320, the
		// height goes from 100 to 50 and the initial scale is 50.
		assertEquals(50, scale[0]);
	}
}
