/*
 * Drives the SDK's member screens and its purchase report under Robolectric, with each request
 * answered by a GameServerStandIn made before every test. The "jaguar.server" property sends every
 * HttpAsyncRunner request to that server, whatever host the SDK wrote. The tests then check the
 * parameter maps the server recorded per endpoint, the values left in SaveData and the Unity
 * messages. Server replies arrive from a background thread, so tests wait with Device.waitFor
 * until the screen finishes or a new dialog appears.
 */
package com.dralelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.cyvilor.mp.jaguar8867.Device;
import com.dralelix.sdk.member.MemberActionActivity;
import com.dralelix.sdk.member.MemberBindRegActivity;
import com.dralelix.sdk.member.MemberMainActivity;
import com.dralelix.sdk.save.SaveData;
import com.dralelix.sdk.web.GoogleIABDataPostResponse;
import com.dralelix.server.GameServerStandIn;
import com.sromku.simple.fb.SimpleFacebook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	GameServerStandIn server;
	SaveData sf = new SaveData();

	/**
	 * HttpAsyncRunner reads the property on each request, so it must be set before any screen
	 * sends one.
	 */
	@Before
	public void pointAtServer() throws Exception {
		server = new GameServerStandIn();
		System.setProperty("jaguar.server", server.url());
	}

	@After
	public void stopServer() {
		System.clearProperty("jaguar.server");
		server.stop();
	}

	/**
	 * Views are found by resource name, as SelectId does. Idling the main looper runs what the
	 * click posted, so a dialog or a started activity can be checked at once.
	 */
	static void tap(Activity a, String id) {
		a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity a, String id, String text) {
		((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).setText(text);
	}

	static void fill(Activity a, String acc, String pwd, String cfm, String email) {
		type(a, "editRegAcc", acc);
		type(a, "editRegPassword", pwd);
		type(a, "editRegPasswordCfm", cfm);
		type(a, "editRegEmail", email);
	}

	/** Opens the member screen's register form and sends it with the password "secret12". */
	static MemberActionActivity register(String acc, String email) {
		MemberActionActivity a = Robolectric.buildActivity(MemberActionActivity.class).setup().get();
		// The register form is reached from the login form, so btnGoRegister comes first; the
		// caller waits for the reply.
		tap(a, "btnGoRegister");
		fill(a, acc, "secret12", "secret12", email);
		tap(a, "btnJaguarRegister");
		return a;
	}

	/** Sends the member screen's login form. */
	static MemberActionActivity logIn(String acc, String pwd) {
		MemberActionActivity a = Robolectric.buildActivity(MemberActionActivity.class).setup().get();
		type(a, "editAccount", acc);
		type(a, "editPassword", pwd);
		tap(a, "btnJaguarLogin");
		return a;
	}

	/**
	 * Needs a dialog to have been shown; dismissing it frees the screen for the next tap.
	 */
	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		return message;
	}

	/**
	 * Throws when Unity has been sent nothing yet.
	 */
	String lastUnity() {
		List<String> messages = Device.unityMessages();
		return messages.get(messages.size() - 1);
	}

	/**
	 * Counting dialogs first stops a dialog from an earlier step from ending the wait.
	 */
	void waitForDialogOrFinish(Activity a) throws InterruptedException {
		int before = ShadowAlertDialog.getShownDialogs().size();
		Device.waitFor(() -> a.isFinishing() || ShadowAlertDialog.getShownDialogs().size() > before);
	}

	/** The request's fields in order, and its hash over the given parts with the random string around them. */
	static void assertSigned(Map<String, String> p, String fields, String... parts) {
		// Joining the key set checks the order as well as the names, so the SDK must add its
		// parameters in exactly this order.
		assertEquals(fields, String.join(",", p.keySet()));
		String rnd = MemberActionActivity.getRandomString(p.get("ts"), p.get("exts"));
		StringBuilder s = new StringBuilder(rnd);
		for (String part : parts) s.append(part);
		// The expected hash is encryptSha256 of rnd, then the parts in order, then rnd again; for
		// a guest login that is rnd + ts + "MP" + Build.SERIAL + exts + rnd.
		assertEquals(MemberActionActivity.encryptSha256(s.append(rnd).toString()), p.get("hash"));
	}

	Activity main;

	/** Taps the guest login on a phone that gives this device id (null: none, as Robolectric). */
	String guestLogin(String deviceId) throws Exception {
		main = Robolectric.buildActivity(MemberMainActivity.class).setup().get();
		shadowOf(main.getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
		tap(main, "btnImeiLogin");
		// If the screen never finishes, Device.waitFor fails with "timed out".
		Device.waitFor(main::isFinishing);
		return sf.loadSid(main);
	}

	@Test
	public void guestLoginSendsTheDeviceIdElseTheMacSavesTheSidAndTellsUnityAndTheSameDeviceGetsTheSameSid() throws Exception {
		// Robolectric gives no device id, so the imei sent is the MAC "02:00:00:00:00:00", and the
		// saved sid reaches Unity with accType guest; the same device then gets the same sid
		// again.
		String sid = guestLogin(null);
		assertEquals("JaguarSDKWrapper.OnLoginUI_CallBack({\"sid\":\"" + sid + "\",\"ipCheck\":\"0\",\"accType\":\"guest\"})", lastUnity());
		assertEquals(sid, guestLogin(null));
		Map<String, String> p = server.received("guestLogin.ashx").get(0);
		// The imei is sent but is not among the hashed parts.
		assertSigned(p, "deviceID,imei,ts,exts,game,hash", p.get("ts"), "MP", Build.SERIAL, p.get("exts"));
		assertEquals("02:00:00:00:00:00", p.get("imei"));
		assertEquals("02:00:00:00:00:00", sf.loadImei(main));
		Device.waitFor(() -> server.received("traceLog.ashx").size() == 2);
		assertEquals("login", server.received("traceLog.ashx").get(1).get("action"));
		// A real device id takes the MAC's place, gives a different sid and becomes the saved
		// imei; it is the third request, at index 2.
		assertFalse(sid.equals(guestLogin("490154203237518")));
		assertEquals("490154203237518", server.received("guestLogin.ashx").get(2).get("imei"));
		assertEquals("490154203237518", sf.loadImei(main));

		main = Robolectric.buildActivity(MemberMainActivity.class).setup().get();
		shadowOf(main.getSystemService(TelephonyManager.class)).setDeviceId(null);
		// With neither a device id nor a MAC, the screen refuses at once with a dialog, and the
		// request count stays at three.
		WifiInfo wifiOff = ShadowWifiInfo.newInstance();
		shadowOf(wifiOff).setMacAddress(null);
		shadowOf(main.getSystemService(WifiManager.class)).setConnectionInfo(wifiOff);
		tap(main, "btnImeiLogin");
		assertEquals("很抱歉，您的機種目前不支援快速登錄。請使用其它登錄方式", dialogMessage());
		assertEquals(3, server.received("guestLogin.ashx").size());
	}

	@Test
	public void facebookLoginLogoutAndMemberLoginButton() throws Exception {
		// Facebook's answer reaches a screen that the system made anew, before its onResume.
		shadowOf(Robolectric.buildActivity(MemberMainActivity.class).create().start().get()).callOnActivityResult(64206, Activity.RESULT_OK, null);
		// With no signed-in user, login only shows a toast; the first facebookLogin.ashx request
		// is the one for "fb-42".
		SimpleFacebook.setSignedInUser(null);
		Activity main = Robolectric.buildActivity(MemberMainActivity.class).setup().get();
		tap(main, "btnFacebookLogin");
		assertEquals("No user signed in", ShadowToast.getTextOfLatestToast());
		SimpleFacebook.setSignedInUser("fb-42");
		tap(main, "btnFacebookLogout");
		assertEquals("FB登出", ShadowToast.getTextOfLatestToast());
		tap(main, "btnFacebookLogin");
		Device.waitFor(main::isFinishing);
		Map<String, String> p = server.received("facebookLogin.ashx").get(0);
		assertEquals("token-fb-42", p.get("access_token"));
		// access_token comes after hash and is not among the hashed parts.
		assertSigned(p, "fbuid,ts,exts,game,hash,access_token", p.get("ts"), "MP", "fb-42", p.get("exts"));
		String sid = sf.loadSid(main);
		assertEquals("JaguarSDKWrapper.OnLoginUI_CallBack({\"sid\":\"" + sid + "\",\"ipCheck\":\"0\",\"accType\":\"facebook\"})", lastUnity());

		main = Robolectric.buildActivity(MemberMainActivity.class).setup().get();
		tap(main, "btnJaguarLogin");
		assertEquals(MemberActionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerThenLogInWithThatAccount() throws Exception {
		MemberActionActivity reg = register("player01", "p1@mail.com");
		// Registration also logs in: the screen finishes, the sid goes to Unity with accType
		// member, and "cashIpCheck" is saved as "0".
		Device.waitFor(reg::isFinishing);
		String sid = sf.loadSid(reg);
		assertTrue(lastUnity().contains("{\"sid\":\"" + sid + "\",\"ipCheck\":\"0\",\"accType\":\"member\"}"));
		assertEquals("0", sf.readInfo(reg, "cashIpCheck"));
		Map<String, String> p = server.received("signon.ashx").get(0);
		// The register hash covers the password as typed; checkSum is sent but not hashed.
		assertSigned(p, "acc,pwd,chkpwd,email,checkSum,ts,exts,game,hash", p.get("ts"), "MP", "player01", "secret12", "p1@mail.com", p.get("exts"));

		// Clearing the sid makes the check below prove that the login itself saved the same sid.
		sf.resetSid(reg);
		MemberActionActivity login = logIn("player01", "secret12");
		Device.waitFor(login::isFinishing);
		assertEquals(sid, sf.loadSid(login));
		p = server.received("accountLogin.ashx").get(0);
		String hashed = MemberActionActivity.encryptSha256("secret12");
		// Login sends encryptSha256 of the password, and the request hash is built over that
		// hashed form.
		assertEquals(hashed, p.get("pwd"));
		assertSigned(p, "acc,pwd,checkSum,ts,exts,game,hash", p.get("ts"), "MP", "player01", hashed, p.get("exts"));
	}

	@Test
	public void serverErrorsShowTheirDialogAndKeepTheForm() throws Exception {
		MemberActionActivity a = register("player02", "p2@mail.com");
		Device.waitFor(a::isFinishing);

		a = logIn("player02", "wrong123");
		waitForDialogOrFinish(a);
		assertEquals("密碼錯誤", dialogMessage());
		// The same screen is reused after the error; the taken account name gets its own dialog,
		// and the screen stays open.
		tap(a, "btnGoRegister");
		fill(a, "player02", "secret12", "secret12", "p3@mail.com");
		tap(a, "btnJaguarRegister");
		waitForDialogOrFinish(a);
		assertEquals("帳號已經被使用!", dialogMessage());
		assertFalse(a.isFinishing());
	}

	@Test
	public void loginAndRegisterFormsCheckTheirFields() {
		MemberActionActivity a = Robolectric.buildActivity(MemberActionActivity.class).setup().get();
		// Each bad form is refused with a dialog during the tap itself, so no wait is needed.
		List<String> shown = new ArrayList<String>();
		for (String[] c : new String[][] { { "", "pw" }, { "ab", "pw" }, { "abc_def", "pw" } }) {
			type(a, "editAccount", c[0]);
			type(a, "editPassword", c[1]);
			tap(a, "btnJaguarLogin");
			shown.add(dialogMessage());
		}
		assertEquals(List.of("帳號密碼不得為空", "請正確輸入帳號或密碼", "請正確輸入帳號或密碼"), shown);

		shown.clear();
		tap(a, "btnGoRegister");
		// Each case breaks one field: an empty account, a different confirmation, a 4-character
		// account, a 3-character password, then six malformed emails that share one message.
		for (String[] c : new String[][] { { "", "secret12", "secret12", "a@b.com" },
				{ "player01", "secret12", "secret13", "a@b.com" }, { "pl01", "secret12", "secret12", "a@b.com" },
				{ "player01", "sec", "sec", "a@b.com" }, { "player01", "secret12", "secret12", "ab.com" },
				{ "player01", "secret12", "secret12", "a@b@c.com" }, { "player01", "secret12", "secret12", "a!@b.com" },
				{ "player01", "secret12", "secret12", "a@bc" }, { "player01", "secret12", "secret12", "a@b.c.d.com" },
				{ "player01", "secret12", "secret12", "a@b_c.com" } }) {
			fill(a, c[0], c[1], c[2], c[3]);
			tap(a, "btnJaguarRegister");
			shown.add(dialogMessage());
		}
		String email = "Email帳號格式錯誤 !";
		assertEquals(List.of("請正確輸入各項資料 !", "兩次填寫的密碼不同!", "帳號請輸入6-12位字母或數字 !", "密碼請輸入6-12位字母或數字 !",
				email, email, email, email, email, email), shown);
		// All of these are caught before any sign-up request is sent.
		assertTrue(server.received("signon.ashx").isEmpty());
	}

	@Test
	public void backButtonsAndKeysGoWhereTheyShould() {
		for (boolean register : new boolean[] { false, true }) {
			MemberActionActivity a = Robolectric.buildActivity(MemberActionActivity.class).setup().get();
			if (register) tap(a, "btnGoRegister");
			tap(a, "btnBack");
			assertEquals(MemberMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(a.isFinishing());
		}
		Activity main = Robolectric.buildActivity(MemberMainActivity.class).setup().get();
		// Back on the main screen reports an empty sid and ipCheck with no accType; back on the
		// bind screen reports FAIL and finishes it.
		main.onBackPressed();
		assertEquals("JaguarSDKWrapper.OnLoginUI_CallBack({\"sid\":\"\",\"ipCheck\":\"\"})", lastUnity());
		Activity bind = Robolectric.buildActivity(MemberBindRegActivity.class).setup().get();
		tap(bind, "btnBack");
		assertEquals("JaguarSDKWrapper.OnMemberBindUI_CallBack(FAIL)", lastUnity());
		assertTrue(bind.isFinishing());
	}

	@Test
	public void aGuestSidBindsToANewAccountOnce() throws Exception {
		String sid = guestLogin(null);
		Activity bind = Robolectric.buildActivity(MemberBindRegActivity.class).setup().get();
		fill(bind, "bound01", "secret12", "secret12", "b1@mail.com");
		tap(bind, "btnJaguarBindRegister");
		Device.waitFor(bind::isFinishing);
		assertEquals("JaguarSDKWrapper.OnMemberBindUI_CallBack(SUCCESS)", lastUnity());
		Map<String, String> p = server.received("sidBind.ashx").get(0);
		assertEquals(sid, p.get("sid"));
		// Unlike register, the bind hash has no "MP" and leaves out the sid, covering ts, account,
		// password, email and exts.
		assertSigned(p, "sid,acc,pwd,chkpwd,email,ts,exts,game,hash", p.get("ts"), "bound01", "secret12", "b1@mail.com", p.get("exts"));

		// A second bind of the same saved sid is refused with a dialog.
		bind = Robolectric.buildActivity(MemberBindRegActivity.class).setup().get();
		fill(bind, "bound02", "secret12", "secret12", "b2@mail.com");
		tap(bind, "btnJaguarBindRegister");
		waitForDialogOrFinish(bind);
		assertEquals("已經被綁定過!", dialogMessage());
	}

	@Test
	public void getRandomStringPicksTheSameDigitsEverywhere() {
		// The three screens each have their own getRandomString, and all must give the same digits
		// for the same ts and exts.
		assertEquals("1386351", MemberActionActivity.getRandomString("1234567890", "1234568490"));
		assertEquals("1386351", MemberMainActivity.getRandomString("1234567890", "1234568490"));
		assertEquals("1386351", MemberBindRegActivity.getRandomString("1234567890", "1234568490"));
	}

	@Test
	public void thePurchaseReportReachesTheServerWithEveryField() throws Exception {
		new GoogleIABDataPostResponse().postGoogleData("sid1", "MP", "s1", "GPA.1", "30", 2, "gem_100", "TWD", "1700000000");
		Device.waitFor(() -> !server.received("billing_Google.ashx").isEmpty());
		// Comparing the whole map string pins each field's name, order and value, so a swapped
		// argument fails.
		assertEquals("{id=sid1, game_name=MP, server_id=s1, mode=2, google_orderID=GPA.1, google_productID=gem_100, price=30, qty=2, currencyCode=TWD, time=1700000000}",
				server.received("billing_Google.ashx").get(0).toString());
	}
}
