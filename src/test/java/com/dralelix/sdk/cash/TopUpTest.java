/*
 * Drives the top-up flow end to end under Robolectric, from MPActivity.OpenCashUI as Unity calls
 * it to the billing page or dialog the user finally reaches. Each test first calls login, which
 * asks GameServerStandIn for a sid and saves it as a login does. Every started screen is then
 * followed by building the activity named in the captured intent. setUp must run first, because it
 * sets the "jaguar.server" property before MPActivity is built; tearDown clears it and stops the
 * server. The helpers chain: cash opens the vendor chooser and checks that it shows the sid,
 * vendor taps a button and follows the next screen, and url, dialog, ok and callBacks read the
 * results.
 */
package com.dralelix.sdk.cash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvilor.mp.jaguar8867.Device;
import com.cyvilor.mp.jaguar8867.MPActivity;
import com.dralelix.sdk.main.SelectId;
import com.dralelix.sdk.member.MemberBindRegActivity;
import com.dralelix.sdk.save.SaveData;
import com.dralelix.sdk.web.WebviewActivity;
import com.dralelix.server.GameServerStandIn;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Top-up through the real screens: Unity opens it, the user taps, the stand-in server checks the bind. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
	/**
	 * Common prefix of the billing page URLs that the tests expect the screens to load; each test
	 * appends its own page and query.
	 */
	static final String HOST = "http://www.billing-host.example/jaguar_SDK/v2/";
	GameServerStandIn server;
	MPActivity game;
	String sid;

	@Before
	public void setUp() throws Exception {
		server = new GameServerStandIn();
		// System properties are JVM-wide, so this is set before the activity is built, and
		// tearDown clears it so one test's server address cannot leak into the next.
		System.setProperty("jaguar.server", server.url());
		Device.signApp();
		game = Robolectric.buildActivity(MPActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		System.clearProperty("jaguar.server");
		server.stop();
	}

	/** Gets a sid from the server (registered: bound; guest: unbound), saves it as a login does. */
	void login(boolean bound) throws Exception {
		// A bound login goes to signon.ashx with account fields and a guest login goes to
		// guestLogin.ashx with device fields; both answer JSON with a "sid" field.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + (bound ? "/signon.ashx" : "/guestLogin.ashx")).openConnection();
		// Setting doOutput and writing a body makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		c.getOutputStream().write((bound ? "acc=ann01&pwd=pw1234&email=ann@x.tw" : "imei=1&deviceID=2").getBytes());
		sid = new JSONObject(new String(c.getInputStream().readAllBytes())).getString("sid");
		// cash and vendor later assert that this saved sid is shown as the user-ID text, which
		// proves the screens read it from this store.
		new SaveData().saveSid(game, sid);
	}

	/** Unity opens the top-up screen with the game name and server id. */
	Activity cash() throws Exception {
		// "MP" and "s7" come back as gamename=MP and serverid=s7 in every expected page URL.
		game.OpenCashUI("MP", "s7");
		Activity f = next(game);
		assertEquals("使用者ID:" + sid, text(f));
		return f;
	}

	@SuppressWarnings("unchecked")
	static Activity next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each call consumes one start;
		// with no start pending it returns null and the next line throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		// The activity is built with the captured intent so its extras reach onCreate, and setup
		// runs it through to resumed; Class.forName yields Class<?>, hence the unchecked cast.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	static View v(Activity a, String id) {
		// Views are found by resource name through SelectId, so the id strings used in these tests
		// must match the layouts' id names exactly.
		return a.findViewById(SelectId.getIdResIDByName(a, id));
	}

	/** Taps a vendor on the top-up screen and follows it once the bind check lets it through. */
	Activity vendor(String button) throws Exception {
		Activity f = cash();
		v(f, button).performClick();
		// The chooser finishes only after the bind check answers, so the test waits on
		// isFinishing; calling next before that would find no started intent.
		Device.waitFor(f::isFinishing);
		Activity a = next(f);
		// The sid must also reach the vendor screen, carried on from the chooser.
		assertEquals("使用者ID:" + sid, text(a));
		return a;
	}

	static String text(Activity a) {
		return ((TextView) v(a, "txtUserMessage")).getText().toString();
	}

	static String url(Activity web) {
		return shadowOf((WebView) v(web, "webView1")).getLastLoadedUrl();
	}

	static AlertDialog dialog() {
		// Dialogs shown from posted work appear only after the main looper runs, so it is idled
		// before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void ok(AlertDialog d) {
		// In these dialogs the negative button is the one that goes ahead: it leads to
		// MemberBindRegActivity in the bind prompt and closes the page on billing end pages;
		// idling then runs the finish and start that the click posts.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static long callBacks() {
		// Counts only exact "JaguarSDKWrapper.OnCashUI_CallBack()" messages, and the tests compare
		// the count with running totals within one test.
		return Device.unityMessages().stream().filter("JaguarSDKWrapper.OnCashUI_CallBack()"::equals).count();
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void unboundSidIsOfferedBinding() throws Exception {
		// A guest login yields a sid that the server reports as unbound.
		login(false);
		Activity f = cash();
		v(f, "btnChinese").performClick();
		// The prompt appears only after the server answers the bind check, so the test waits for
		// it instead of idling once.
		Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The first checkBind.ashx request must carry the sid that login saved.
		assertEquals(sid, server.received("checkBind.ashx").get(0).get("sid"));
		assertEquals("帳號沒有綁定無法進行儲值,是否現在馬上進行綁定?", message(dialog()));
		ok(dialog());
		assertTrue(f.isFinishing());
		// Confirming the prompt finishes the chooser and opens MemberBindRegActivity.
		assertTrue(next(f) instanceof MemberBindRegActivity);
	}

	@Test
	public void amountVendorsListAmountsThenLoadTheirPage() throws Exception {
		login(true);
		// Each row pairs a chooser button with a format taking the sid (%s) and the amount (%d);
		// parameter order differs per vendor, so the whole URL is compared, and the last row's
		// page sits behind a prefix on another host.
		String[][] vendors = { { "btnChinese", HOST + "billing_Phone.ashx?id=%s&mode=2&gamename=MP&count=%d&serverid=s7&serviceCode=m1" },
				{ "btnChineseEasyPay", HOST + "billing_Phone.ashx?id=%s&mode=2&gamename=MP&count=%d&serverid=s7&serviceCode=m17" },
				{ "btnTaiwanMobile", HOST + "billing_Phone.ashx?id=%s&mode=2&gamename=MP&count=%d&serverid=s7&serviceCode=m13" },
				{ "btnAsiaPacific", HOST + "billing_Phone.ashx?id=%s&mode=2&gamename=MP&count=%d&serverid=s7&serviceCode=m14" },
				{ "btnVibo", HOST + "billing_Phone.ashx?id=%s&mode=2&gamename=MP&count=%d&serverid=s7&serviceCode=m15" },
				{ "btnFarstoneBill", HOST + "billing_Phone.ashx?id=%s&mode=2&gamename=MP&count=%d&serverid=s7&serviceCode=m26" },
				{ "btnMycardMember", HOST + "billing_mycard_Member.ashx?id=%s&count=%d&mode=2&gamename=MP&serverid=s7" },
				{ "btnTelepay", HOST + "billing_CP.ashx?id=%s&count=%d&mode=2&gamename=MP&serverid=s7" },
				{ "btnMolMember", HOST + "billing_MOL.ashx?id=%s&mode=2&gamename=MP&count=%d&serverid=s7" },
				{ "btnFetMember", "https://login.fetnet.net/IDConvert2/www.billing-host.example/jaguar_SDK/v2/billing_FET.ashx?id=%s&mode=2&gamename=MP&count=%d&serverid=s7" } };
		// Amounts in list order; index 4 is 1000, which matches the "1000 元" item check.
		int[] amounts = { 50, 150, 300, 500, 1000 };
		for (int n = 0; n < vendors.length; n++) {
			Activity list = vendor(vendors[n][0]);
			assertTrue(list instanceof PointActivityList);
			ListView lv = (ListView) v(list, "listPoint");
			assertEquals("1000 元", lv.getAdapter().getItem(4));
			// n % 5 cycles the tapped row so all five amounts are used: for n = 7 (btnTelepay) row
			// 2 is tapped and count=300 is expected.
			lv.performItemClick(null, n % 5, 0);
			assertEquals(String.format(vendors[n][1], sid, amounts[n % 5]), url(next(list)));
		}
	}

	@Test
	public void pointCardsGoStraightToTheirPage() throws Exception {
		login(true);
		// Point cards skip the amount list and open WebviewActivity directly.
		Activity web = vendor("btnPointCards");
		assertTrue(web instanceof WebviewActivity);
		assertEquals(HOST + "billing_Card.ashx?id=" + sid + "&gamename=MP&serverid=s7&mode=2", url(web));
		// The MOL point page also skips the list, so its URL keeps an empty count=.
		assertEquals(HOST + "billing_MOL.ashx?id=" + sid + "&mode=2&gamename=MP&count=&serverid=s7", url(vendor("btnMolPoint")));
	}

	@Test
	public void jCardAsksForCardNumberAndPassword() throws Exception {
		login(true);
		Activity card = vendor("btnjCard");
		assertTrue(card instanceof EnterCardActivity);
		// With both fields empty, confirming shows the error dialog and starts nothing.
		v(card, "btnCfm").performClick();
		assertEquals("請正確輸入卡號或密碼", message(dialog()));
		ok(dialog());
		((EditText) v(card, "txtcardNo")).setText(" C123 ");
		// A card number alone still fails; the number was typed with surrounding spaces.
		v(card, "btnCfm").performClick();
		assertEquals("請正確輸入卡號或密碼", message(dialog()));
		((EditText) v(card, "txtcardPass")).setText("P456");
		v(card, "btnCfm").performClick();
		// The expected jcardNo=C123 shows that the card number is trimmed before it goes into the
		// URL.
		assertEquals(HOST + "billing_jcard.ashx?id=" + sid + "&mode=2&gamename=MP&serverid=s7&jcardNo=C123&jcardPass=P456", url(next(card)));
	}

	@Test
	public void billingEndPagesCloseWithCallBack() throws Exception {
		login(true);
		String[][] ends = { { "refillSucces.aspx", "儲值結果" }, { "refillFail.aspx", "儲值失敗" } };
		int n = 0;
		for (String[] end : ends) {
			Activity web = vendor("btnPointCards");
			WebView wv = (WebView) v(web, "webView1");
			// The test calls the WebView client's onPageFinished directly with an end-page URL,
			// which includes a query string, to act as the page load.
			shadowOf(wv).getWebViewClient().onPageFinished(wv, "http://www.billing-host.example/jaguar_SDK/" + end[0] + "?r=1");
			// The dialog title tells the success page from the fail page.
			assertEquals(end[1], shadowOf(dialog()).getTitle().toString());
			// The page must stay open until the dialog is confirmed.
			assertFalse(web.isFinishing());
			ok(dialog());
			assertTrue(web.isFinishing());
			// Callbacks add up across the loop: 1 after the success page, 2 after the fail page.
			assertEquals(++n, callBacks());
		}
	}

	@Test
	public void backGoesToTheTopUpScreenWhichClosesToTheGame() throws Exception {
		login(true);
		// Each row gives the chooser button that reaches a screen and the id of that screen's own
		// back button.
		for (String[] way : new String[][] { { "btnChinese", "btnPointBack" }, { "btnPointCards", "btnBack" }, { "btnjCard", "btnPointBack2" } }) {
			// key 0 taps the screen's back button and key 1 uses the system back key.
			for (int key = 0; key < 2; key++) {
				Activity a = vendor(way[0]);
				if (key == 0) v(a, way[1]).performClick();
				else a.onBackPressed();
				assertTrue(a.isFinishing());
				// On EnterCardActivity the system back key only finishes the screen and starts
				// nothing.
				if (a instanceof EnterCardActivity && key == 1) assertNull(shadowOf(a).getNextStartedActivity()); // no onBackPressed there
				else assertTrue(next(a) instanceof FactorySelectActivity);
			}
		}
		// Leaving a vendor screen never sends the callback; only closing the chooser does, by its
		// button or by the back key.
		assertEquals(0, callBacks());
		Activity f = cash();
		v(f, "btnFactoryBack").performClick();
		assertTrue(f.isFinishing());
		assertEquals(1, callBacks());
		f = cash();
		f.onBackPressed();
		assertTrue(f.isFinishing());
		assertEquals(2, callBacks());
	}

	@Test
	public void vendorCodesGoInThePhonePageUrl() throws Exception {
		login(true);
		// The chooser that this starts is never followed; the URLs below still carry serverid=s7,
		// although their intents give only Fcode and point.
		game.OpenCashUI("MP", "s7");
		// Each Fcode maps to a serviceCode; an unknown Fcode leaves serviceCode empty.
		String[][] codes = { { "Chunghwa", "m1" }, { "ChunghwaEasyPay", "m17" }, { "TaiwanMobile", "m13" }, { "AsiaPacificMobile", "m14" },
				{ "ViboMobile", "m15" }, { "FarEasToneBillingPay", "m26" }, { "SomethingElse", "" } };
		for (String[] c : codes) {
			// Builds WebviewActivity directly from Fcode and point extras, bypassing the chooser
			// and the amount list.
			Intent i = new Intent(game, WebviewActivity.class).putExtra("Fcode", c[0]).putExtra("point", 150);
			assertTrue(url(Robolectric.buildActivity(WebviewActivity.class, i).setup().get())
					.endsWith("&count=150&serverid=s7&serviceCode=" + c[1]));
		}
	}
}
