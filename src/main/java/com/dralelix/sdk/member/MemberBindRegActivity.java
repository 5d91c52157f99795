/*
 * Shows a registration form that binds the stored session id to a new account, password and email,
 * then reports the outcome to Unity. onCreate loads the sid, game name and server id through
 * SaveData and wires the buttons. The register button validates every field locally and only then
 * calls memberBind, which signs the request with a SHA-256 hash over time-derived values and posts
 * it asynchronously. The response handler saves the returned sid and sends SUCCESS on code "1", or
 * shows an error dialog for other codes. Leaving through either back path sends FAIL instead.
 */
package com.dralelix.sdk.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dralelix.sdk.main.SelectId;
import com.dralelix.sdk.save.SaveData;
import com.dralelix.sdk.tools.HttpAsyncRunner;
import com.dralelix.sdk.tools.HttpParameters;
import com.dralelix.sdk.tools.HttpRequestListener;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberBindRegActivity extends Activity{

	private static final String TAG="MemberBindRegActivity.java-";
	private static String bindUrl ="https://www.bind-portal.example/openID/mobile/sidBind.ashx";

	/**
	 * Overwritten by the server's sid whenever a response parses, so a later tap in the same
	 * activity sends that value.
	 */
	String sid = "";
	String uid = "";
	String password = "";
	String loginway = "";
	String gameName = "";
    String serverId = "";
	
	String resultCode = "";
	String result = "";

	EditText editRegAcc;
	EditText editRegPassword;
	EditText editRegPasswordCfm;
	EditText editRegEmail;
	ImageButton btnJaguarBindRegister;
	Button btnBack;

	String regUid = "";
	String regPassword = "";
	String regPwdCfm = "";
	String regEmail = "";

	SaveData sf;

	ProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		sf = new SaveData();
		
		//讀取sid
		sid = sf.readInfo(this, "jaguarSid");

		// The "jaguarSid" entry is used first; loadSid is only a fallback when that read comes
		// back empty.
		if("".equals(sid) || sid == null){
			sid = sf.loadSid(this);
		}
		//讀取game
		if("".equals(gameName) || gameName == null){
			gameName = sf.loadGameName(this);
		}
		//讀取serverId
		if("".equals(serverId) || serverId == null){
			serverId = sf.loadServerId(this);
		}
		setContentView(SelectId.getLayoutResIDByName(this, "demo_activity_bindreg_account"));

		setUpViewComponent();
	}

	private void setUpViewComponent(){

		btnBack = (Button) this.findViewById(SelectId.getIdResIDByName(this, "btnBack"));
		// The on-screen back button does the same as the system back key: it sends FAIL to Unity,
		// then closes.
		btnBack.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				sentFailMessage();
				finish();
			}

		});

		editRegAcc = (EditText)this.findViewById(SelectId.getIdResIDByName(this, "editRegAcc"));
		editRegPassword = (EditText)this.findViewById(SelectId.getIdResIDByName(this, "editRegPassword"));
		editRegPasswordCfm = (EditText)this.findViewById(SelectId.getIdResIDByName(this, "editRegPasswordCfm"));
		editRegEmail = (EditText)this.findViewById(SelectId.getIdResIDByName(this, "editRegEmail"));

		btnJaguarBindRegister = (ImageButton) this.findViewById(SelectId.getIdResIDByName(this, "btnJaguarBindRegister"));
		btnJaguarBindRegister.setOnClickListener(new ImageButton.OnClickListener(){

			@Override
			public void onClick(View v) {

				regUid = editRegAcc.getText().toString().trim();
				regPassword = editRegPassword.getText().toString().trim();
				regPwdCfm = editRegPasswordCfm.getText().toString().trim();
				regEmail = editRegEmail.getText().toString().trim();

				// This only checks that an "@" is present; the full email shape is checked in the
				// final else branch.
				int isEmailCorrect = regEmail.indexOf("@");

				// Rules run in order and only the first failure is shown: empty fields, password
				// mismatch, account of 6–12 letters or digits, the same for the password, then a
				// missing "@". An empty confirmation field is caught by the mismatch check.
				if("".equals(regUid) || "".equals(regPassword) || "".equals(regEmail) || regUid == null || regPassword == null || regEmail == null){
					showOneButtonDialog("錯誤", "請正確輸入各項資料 !", "確定");
				}else if(!regPassword.equals(regPwdCfm)){
					showOneButtonDialog("錯誤", "兩次填寫的密碼不同!", "確定");
				}else if(regUid.length()<6 || regUid.length()>12 || !regUid.matches("[a-zA-Z0-9]*")){
					showOneButtonDialog("錯誤", "帳號請輸入6-12位字母或數字 !", "確定");
				}else if(regPassword.length()<6 || regPassword.length()>12 || !regPassword.matches("[a-zA-Z0-9]*")){
					showOneButtonDialog("錯誤", "密碼請輸入6-12位字母或數字 !", "確定");
				}else if(isEmailCorrect==-1){

					showOneButtonDialog("錯誤", "Email帳號格式錯誤 !", "確定");
				}else if(regUid.length() == 0 || regPassword.length() == 0){
					showOneButtonDialog("錯誤", "帳號或密碼或email不能為空白 !", "確定");
				}

				else {

					//檢查email格式: 帳號@網域, 網域為2或3段
					String[] emailContent = regEmail.split("@");
					if (emailContent.length == 2) {
							if (emailContent[0].matches("[a-zA-Z0-9\\_\\.\\-]+") && emailContent[1].length()>2) {
								String[] domainName = emailContent[1].split("\\.");

								if(domainName.length == 2 && !domainName[0].equals("")) {
									if (domainName[0].matches("[a-zA-Z0-9]*") && domainName[1].matches("[a-zA-Z0-9]*")) {

										memberBind(sid, regUid, regPassword, regPwdCfm, regEmail);

									} else {
										showOneButtonDialog("錯誤", "Email帳號格式錯誤 !", "確定");
									}
								}else if(domainName.length == 3 && !domainName[0].equals("")){
									if (domainName[0].matches("[a-zA-Z0-9]*") && domainName[1].matches("[a-zA-Z0-9]*") && domainName[2].matches("[a-zA-Z0-9]*")) {

										memberBind(sid, regUid, regPassword, regPwdCfm, regEmail);

									} else {
										showOneButtonDialog("錯誤", "Email帳號格式錯誤 !", "確定");
									}
								}else{
									showOneButtonDialog("錯誤", "Email帳號格式錯誤 !", "確定");
								}
							} else {
								showOneButtonDialog("錯誤", "Email帳號格式錯誤 !", "確定");
							}
					} else {
						showOneButtonDialog("錯誤", "Email帳號格式錯誤 !", "確定");
					}
				}

			}

		});

	}

	/**
	 * Hashes the default-charset bytes of strSrc and returns 64 lowercase hex characters, or "" if
	 * SHA-256 cannot be obtained.
	 */
	public static String encryptSha256(String strSrc) {
		MessageDigest sha = null;
		try {
			sha = MessageDigest.getInstance("SHA-256");
			sha.update(strSrc.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return byte2hex(sha.digest());

	}

	private static String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF stops negative bytes from sign-extending. Single digits get a
			// leading zero, so byte -1 becomes "ff" and byte 10 becomes "0a".
			stmp = java.lang.Integer.toHexString(b[n] & 0xFF);
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs.toLowerCase();
	}

	//===取得時間戳(現在時間減120秒)
	public String getTimeStamp(){

		//==取現在時間
		Date d = new Date();
		// Milliseconds divided by 1000 give Unix seconds, and the value is moved 120 seconds back
		// before it is sent as ts.
		int tmp1 = (int) (d.getTime() / 1000);
		int tmp2 = (int) (tmp1 - 120);
		String timeStamp = String.valueOf(tmp2);

		return timeStamp;

	}

	//===取得過期時間(現在時間加600秒)
	public String getExpireTime(){

		//==取現在時間
		Date d = new Date();
		// The same seconds value moved 600 seconds forward, sent as exts.
		int tmp1 = (int) (d.getTime() / 1000);
		int tmp2 = (int) (tmp1 + 600);
		String expireTime = String.valueOf(tmp2);

		return expireTime;

	}

	public static String getRandomString(String timeStamp, String expireTime){

		// Takes fixed positions ts[0], ts[2], exts[6], ts[5], exts[2], ts[4], exts[0] to build a
		// 7-character string, so both inputs need at least 7 characters or substring throws.
		// Example: ts "1234567890" and exts "9876543210" give "1336759".
		String pwd = timeStamp.substring(0,1) + timeStamp.substring(2,3) + expireTime.substring(6,7) + timeStamp.substring(5,6) + expireTime.substring(2,3) + timeStamp.substring(4,5) + expireTime.substring(0,1);

		return pwd;
	}


	//===綁定會員
	public void memberBind(String serialId, final String uid, final String password, final String chkPasswd , final String email) {

		// The lowercased name is stored back into the field as well as being sent as game.
		gameName = gameName.toLowerCase();

		String timeStamp = getTimeStamp();
		String expireTime = getExpireTime();

		//用timestamp + expire產生 7 位數 randomString
		String randomString = getRandomString(timeStamp, expireTime);

		// Hash input order is random, ts, account, password, email, exts, random. Any change to
		// this order must match on the server.
		String encryptStr =  randomString + timeStamp + uid + password + email + expireTime + randomString;

		String checkSum = encryptSha256(encryptStr);

		HttpParameters parameters = new HttpParameters();
		parameters.add("sid",serialId);
		parameters.add("acc",uid);
		parameters.add("pwd",password);
		parameters.add("chkpwd",chkPasswd);
		parameters.add("email",email);
		parameters.add("ts", timeStamp);
		parameters.add("exts", expireTime);
		parameters.add("game", gameName);
		parameters.add("hash", checkSum);


		// Both callbacks use show and showOneButtonDialog, which post their work through
		// runOnUiThread.
		HttpAsyncRunner.request(bindUrl, parameters, "POST", new HttpRequestListener() {

			@Override
			public void onIOException(IOException e) {
				// 链接异常
				Log.e("XXXXXXXXXXXXXX", e.toString());
				showOneButtonDialog("錯誤", "網路連線失敗,請稍候再試!", "確定");
			}
			
			@Override
			public void onComplete(String resultStr) {

				Log.e("XXXXXXXXXXXXXXX", resultStr.toString());
				JSONObject jObject = null;
				// Cleared before each parse, so invalid JSON or a missing "code" key leaves it
				// empty and no branch below matches.
				resultCode = "";
				try {
					jObject = new JSONObject(resultStr);
					resultCode = jObject.getString("code");
					// Keys are read in order, so a missing "sid" or "message" stops the parse
					// after resultCode is set and leaves the older sid or result in place.
					sid = jObject.getString("sid");
					result = jObject.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Only "1" is success: the new sid is saved, Unity gets SUCCESS, and the activity
				// closes. Any code not listed below shows nothing and leaves the form open.
				if ("1".equals(resultCode)) {

					sf.saveSid(MemberBindRegActivity.this ,sid);
					show("綁定成功!");
					UnityPlayer.UnitySendMessage("JaguarSDKWrapper","OnMemberBindUI_CallBack", "SUCCESS");
					finish();

				} else {

					if ("-2".equals(resultCode)) {

						showOneButtonDialog("錯誤", "Email已經被使用!", "確定");

					}else if ("-3".equals(resultCode)) {

						showOneButtonDialog("錯誤", "帳號已經被使用!", "確定");

					}else if ("-1".equals(resultCode)) {

						showOneButtonDialog("提醒", "已經被綁定過!", "確定");

					}else if ("-10".equals(resultCode)) {

						showOneButtonDialog("錯誤", "註冊資料遺失!", "確定");

					}else if ("-11".equals(resultCode)) {

						showOneButtonDialog("錯誤", "未知錯誤!", "確定");

					}

				}

			}
		});

	}

	private void sentFailMessage() {
		// Sends FAIL to the same Unity object and method that receive SUCCESS after a bind.
		UnityPlayer.UnitySendMessage("JaguarSDKWrapper","OnMemberBindUI_CallBack", "FAIL");
	}

	@Override
	public void onBackPressed() {
		sentFailMessage();
		finish();
	}

	public void showOneButtonDialog(final String title, final String message, final String buttonText){

		// The dialog is built on the UI thread, so it can be called from the HTTP callbacks.
		// setCancelable(false) means it closes only through its single button.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(MemberBindRegActivity.this);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setNegativeButton(buttonText, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setCancelable(false);
				builder.create().show();
			}
		});

	}

	public void showToast(String msg) {
		// Prepares a Looper on the calling thread so a toast can be made there; loop() then keeps
		// that thread running the looper.
		Looper.prepare();
		Toast toast = Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_SHORT);
		toast.show();
		Looper.loop();
	}

	public void show(final String message){
		// On success this toast is posted just before finish(), and it is made with the activity
		// as its context.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MemberBindRegActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
	

}
