/*
 * Runs the member login and registration screens for the SDK inside one Activity. It swaps between
 * a login layout and a register layout with setContentView and re-binds the widgets and click
 * handlers after each swap. Each form is checked locally, then signed with a SHA-256 checksum over
 * a time window and POSTed through HttpAsyncRunner. On a success code the session id is stored
 * through SaveData, a trace event is posted, and a JSON string is sent to the Unity object
 * "JaguarSDKWrapper" before the Activity finishes. Any other code shows a dialog, and the back key
 * and back buttons return to MemberMainActivity.
 */
package com.dralelix.sdk.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.dralelix.sdk.trace.TraceParameters;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberActionActivity extends Activity {
	 
	/**
	 * The login and register endpoints receive POST bodies built by memberlogin and
	 * memberRegister.
	 */
	private static String urlMemberLogin = "https://www.member-portal.example/openID/mobile/accountLogin.ashx";
	private static String urlMemberReg = "https://www.member-portal.example/openID/mobile/signon.ashx";
	
	// new view object, go login view, upper login btns
	EditText editAccount;
	/**
	 * These fields hold the login-layout widgets. setUpFirstViewComponent and jumpToLogin look
	 * them up again after each setContentView, because views from a replaced layout are no longer
	 * on screen.
	 */
	EditText editPassword;
	ImageButton btnJaguarLogin;
	Button btnGoRegister;
	// new object, go regiser btns, upper register view 
	EditText editRegAcc;
	/**
	 * These fields hold the register-layout widgets. Only jumpToRegister assigns them, so they
	 * stay null until the register layout has been shown once.
	 */
	EditText editRegPassword;
	EditText editRegPasswordCfm;
	EditText editRegEmail;
	ImageButton btnJaguarRegister;

	// new object, back leaving register page, and back key bind same event.
	Button btnBack;
	Button btnGoLogin;
	// Facebook logout button
	Button btnFaceBookLogout;
	// btnBindAccount for register to Bind Account
	Button btnBindAccount;
	
	// varibles
	String sid = "";
	/**
	 * This state is shared by the click handlers and the network callbacks. uid and password come
	 * from the login form, the reg fields come from the register form, and sid, ipCheck, accType
	 * and result are overwritten by each parsed server response.
	 */
	String uid = "";
	String password = "";
	String loginway = "";
	/**
	 * gameName is sent as the "game" parameter, is part of both checksum inputs, and is passed to
	 * every trace call.
	 */
	String gameName = "MP";
	String serverId = "s1";
	/**
	 * resultCode is cleared before each response is parsed, so a response that cannot be parsed
	 * falls through to the generic error branch.
	 */
	String resultCode = "";
	String result = "";
	String regUid = "";
	String regPassword = "";
	String regPwdCfm = "";
	String regEmail = "";
	String ipCheck = "";
	String accType = "";
	
	/**
	 * sf persists the session id and ipCheck after a successful login or registration.
	 */
	SaveData sf;
	
	/**
	 * traces is built with this Activity and receives one event per successful login or
	 * registration.
	 */
	TraceParameters traces;
	/**
	 * mProgress is assigned only by loading(). Nothing else in this class shows or dismisses it.
	 */
	ProgressDialog mProgress;
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set before setContentView, so the first layout is drawn without
		// the status bar.
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	// sf and traces are created before any view is bound, so every handler can use them.
    	sf = new SaveData();
    	traces = new TraceParameters(this);
    	
	    // Layout and id resources are resolved by name through SelectId rather than through
	    // generated R constants.
	    setContentView(SelectId.getLayoutResIDByName(MemberActionActivity.this,  "demo_activity_login"));
	    setUpFirstViewComponent();
		   
	}	
	
	
	
	

	
	// first setup login view
	private void setUpFirstViewComponent(){
		// Setup Variables	
		// login 
		editAccount = (EditText) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this, "editAccount"));
		editPassword = (EditText) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this,  "editPassword"));
    	// The back button on the login layout follows the same path as the hardware back key.
    	btnBack = (Button) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this, "btnBack"));
    	btnBack.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			goBack();
    		}
    	});
    	
    	// btnGoLogin is looked up here, but the login layout gives it no listener.
    	btnGoLogin = (Button) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this,  "btnGoLogin"));
		btnGoRegister = (Button) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this, "btnGoRegister"));
		btnGoRegister.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	jumpToRegister(); 
	        }
	    });
		
		// In the login handler, both fields are trimmed. Either one being empty shows the
		// empty-field dialog. The account must be 4 to 12 ASCII letters or digits: "ab1" is
		// rejected and "ab12" reaches memberlogin. The password only has to be non-empty.
		btnJaguarLogin = (ImageButton) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this, "btnJaguarLogin"));
    	btnJaguarLogin.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		uid = editAccount.getText().toString().trim();
				password = editPassword.getText().toString().trim();
				if(!("".equals(uid))&&!("".equals(password))&&uid!=null&&password!=null){
					if(uid.length()>=4&&uid.length()<=12&&uid.matches("[a-zA-Z0-9]*")){
						memberlogin(uid,password);
					}else{
						showOneButtonDialog("錯誤","請正確輸入帳號或密碼", "確定");
					}
				}else{
					showOneButtonDialog("錯誤","帳號密碼不得為空", "確定");
				}   		
          }
    	});
    	
	}
	
	
	/*
	 * jump to register view, into second layout, is register layout
	 */
	private void jumpToRegister()
	{
		// Replacing the content view discards the login widgets, so every button and field used
		// afterwards is looked up again from the register layout.
		setContentView(SelectId.getLayoutResIDByName(MemberActionActivity.this,  "demo_activity_register"));
		// btnGoRegister is looked up here, but the register layout gives it no listener.
		btnGoRegister = (Button) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this,  "btnGoRegister"));
		btnGoLogin = (Button) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this,  "btnGoLogin"));
		btnGoLogin.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			jumpToLogin();
    		}
    	});
    	btnBack = (Button) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this, "btnBack"));
    	btnBack.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// back to main page
    			goBack();
    		}
    	});
		
		editRegAcc = (EditText) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this,  "editRegAcc"));	
		editRegPassword = (EditText) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this,  "editRegPassword"));
		editRegPasswordCfm = (EditText) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this,  "editRegPasswordCfm"));
		editRegEmail = (EditText) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this,  "editRegEmail"));
		btnJaguarRegister = (ImageButton) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this, "btnJaguarRegister"));
		btnJaguarRegister.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// The register handler trims all four fields. The checks run in order: account,
    			// password and email present; confirmation equal to the password; account and
    			// password format; then email format. The first check that fails picks the dialog
    			// shown.
    			regUid = editRegAcc.getText().toString().trim();
    			regPassword = editRegPassword.getText().toString().trim();
    			regPwdCfm = editRegPasswordCfm.getText().toString().trim();
    			regEmail = editRegEmail.getText().toString().trim();
    			// indexOf returns -1 when the email has no '@', and that value is tested further
    			// down.
    			int isEmailCorrect = regEmail.indexOf("@");
    			if(("".equals(regUid))||("".equals(regPassword))||("".equals(regEmail))||regUid==null||regPassword==null||regEmail==null){
    				showOneButtonDialog("錯誤","請正確輸入各項資料 !", "確定");
    			}else{
    				if(!regPassword.equals(regPwdCfm)){
						showOneButtonDialog("錯誤","兩次填寫的密碼不同!", "確定");
    				}else{
						// The account and the password must each be 6 to 12 ASCII letters or
						// digits. When this fails, the else-if branches report the account first,
						// so "abc" as the account gets the account message even if the password is
						// also invalid.
						if((regUid.length()>=6&&regUid.length()<=12&&regUid.matches("[a-zA-Z0-9]*"))&&
								(regPassword.length()>=6&&regPassword.length()<=12&&regPassword.matches("[a-zA-Z0-9]*"))){
							if(!(regUid.length()==0)&&!(regPassword.length()==0)) {
								if(isEmailCorrect==-1){
									showOneButtonDialog("錯誤","Email帳號格式錯誤 !", "確定");
								}else{
									// split drops trailing empty strings, so "abc@" yields one
									// part and "a@b@c" yields three. Both are rejected; only
									// exactly one '@' with text on both sides continues.
									String[] emailContent=regEmail.split("@");	
									if(emailContent.length==2){
										// The local part must not be empty and may contain only
										// letters, digits, '_', '.' and '-'. The domain must be
										// longer than two characters.
										if(emailContent[0].matches("[a-zA-Z0-9\\_\\.\\-]+")&&emailContent[1].length()>2){
											 String[] domainName = emailContent[1].split("\\." );
											 if(domainName.length==2&&!domainName[0].equals("")){
												 if(domainName[0].matches("[a-zA-Z0-9]*")&&domainName[1].matches("[a-zA-Z0-9]*")){
													 // regPwdCfm is passed along as well. At this point
													 // it equals regPassword and is sent as "chkpwd".
													 memberRegister(regUid,regPassword,regPwdCfm, regEmail);
												 }else{
													 showOneButtonDialog("錯誤","Email帳號格式錯誤 !", "確定");
												 }
											 }else if(domainName.length==3&&!domainName[0].equals("")){
												 if(domainName[0].matches("[a-zA-Z0-9]*")&&domainName[1].matches("[a-zA-Z0-9]*")&&domainName[2].matches("[a-zA-Z0-9]*")){
													 memberRegister(regUid,regPassword,regPwdCfm, regEmail);
												 }else{
													 showOneButtonDialog("錯誤","Email帳號格式錯誤 !", "確定");
												 }
											 }else{
												 showOneButtonDialog("錯誤","Email帳號格式錯誤 !", "確定");
											 }
										}else{
											showOneButtonDialog("錯誤","Email帳號格式錯誤 !", "確定");
										}
									}else{
										showOneButtonDialog("錯誤","Email帳號格式錯誤 !", "確定");
									}
								}
								
							}else{
								showOneButtonDialog("錯誤","帳號或密碼或email不能為空白 !", "確定");
							}
						}else if(!(regUid.length()>=6&&regUid.length()<=12&&regUid.matches("[a-zA-Z0-9]*"))){
							showOneButtonDialog("錯誤","帳號請輸入6-12位字母或數字 !", "確定");
						}else{
							showOneButtonDialog("錯誤","密碼請輸入6-12位字母或數字 !", "確定");
						}
    				}
    				
    			}
          }
    	});
			
	}
	
	/**
	 * jumpToLogin rebuilds the login layout the same way setUpFirstViewComponent does, with the
	 * same 4-to-12 character account rule, so the two login handlers must be kept in step.
	 */
	private void jumpToLogin(){
		setContentView(SelectId.getLayoutResIDByName(MemberActionActivity.this,  "demo_activity_login"));
		editAccount = (EditText) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this, "editAccount"));
		editPassword = (EditText) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this,  "editPassword"));
		btnGoLogin = (Button) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this,  "btnGoLogin"));
		btnGoRegister = (Button) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this, "btnGoRegister"));
		btnGoRegister.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	jumpToRegister(); 
	        }
	    });
		
		btnBack = (Button) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this, "btnBack"));
    	btnBack.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			goBack();
    		}
    	});
		
		btnJaguarLogin = (ImageButton) findViewById(SelectId.getIdResIDByName(MemberActionActivity.this, "btnJaguarLogin"));
    	btnJaguarLogin.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		uid = editAccount.getText().toString().trim();
				password = editPassword.getText().toString().trim();
				if(!("".equals(uid))&&!("".equals(password))&&uid!=null&&password!=null){
					if(uid.length()>=4&&uid.length()<=12&&uid.matches("[a-zA-Z0-9]*")){
						memberlogin(uid,password);
					}else{
						showOneButtonDialog("錯誤","請正確輸入帳號或密碼", "確定");
					}
				}else{
					showOneButtonDialog("錯誤","帳號密碼不得為空", "確定");
				} 
        		
          }
    	});
	}
	
    /**
     * Starting MemberMainActivity and then finishing this Activity removes it from the back stack,
     * so returning from the main page does not reopen this form.
     */
    protected void goBack() {
		// back to main page
		Intent intent=new Intent();
  		intent.setClass(MemberActionActivity.this,MemberMainActivity.class);
  		startActivity(intent);
  		finish();
	}

	/**
	 * super.onBackPressed is not called, so the back key never simply closes this Activity and
	 * always goes through goBack.
	 */
	public void onBackPressed() {
		goBack();
	}
		
	/**
	 * loading() shows an indeterminate progress dialog titled "Loading" and keeps it in mProgress.
	 */
	public void loading(){
		mProgress = ProgressDialog.show(this, "Loading", "Waiting for Server", true);
	}
	
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * encryptSha256 hashes the string's bytes in the platform default charset and returns the
	 * 32-byte digest as 64 lowercase hex characters. If an exception is thrown, it prints the
	 * stack trace and returns "".
	 */
	public static String encryptSha256(String input)
    {
        try 
        {
           MessageDigest md = MessageDigest.getInstance("SHA-256");
           md.update(input.getBytes());
           return byte2hex(md.digest());
        }
        
        catch (Exception e) 
        {
           e.printStackTrace();
           return "";
        }
    }
	
	/**
	 * Masking with 0xFF turns each signed byte into 0 to 255, and single-digit results get a
	 * leading zero. For example, byte -1 becomes "ff" and byte 10 becomes "0a", so every byte
	 * contributes exactly two characters.
	 */
	private static String byte2hex(byte[] b) // 二行制轉字串
    {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++)
        {
            stmp = (Integer.toHexString(b[n] & 0xFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs.toLowerCase();
    }
	
	/**
	 * getTimeStamp returns the current epoch seconds minus 120 as a decimal string. A clock
	 * reading of 1000 seconds gives "880".
	 */
	public String getTimeStamp(){
		Date date = new Date();
		int tmp =(int)(date.getTime()/1000);
		int tmp2 = tmp-120;//向前兩分鐘
		return String.valueOf(tmp2);
	}

	/**
	 * getExpireTime returns the current epoch seconds plus 600. Together with getTimeStamp, this
	 * gives a window from 2 minutes before to 10 minutes after the call.
	 */
	public String getExpireTime(){
		Date date = new Date();
		int tmp =(int)(date.getTime()/1000);
		int tmp2 = tmp+600;//向後10分鐘
		return String.valueOf(tmp2);
	}
	
	/**
	 * getRandomString picks single characters by position: stp[0], stp[2], exptp[6], stp[5],
	 * exptp[2], stp[4], exptp[0]. With stp "1234567890" and exptp "9876543210" it returns
	 * "1336759". It needs stp to have at least 6 characters and exptp at least 7, otherwise
	 * substring throws.
	 */
	public static String getRandomString(String stp, String exptp){	
		String rndStr = stp.substring(0,1)+stp.substring(2,3)
				+exptp.substring(6,7)
				+stp.substring(5,6)+exptp.substring(2,3)
				+stp.substring(4,5)+exptp.substring(0,1);	
		return rndStr;
	}
	
	/**
	 * memberlogin derives ts, exts and the 7-character string from one clock reading each, hashes
	 * the password, and hashes the concatenation to get the checksum. The server has to rebuild
	 * the same string in the same order to match.
	 */
	public void memberlogin(final String uid, final String password) {
		//參數:acc,pwd,checkSum,ts,exts,game,hash
		String ts = getTimeStamp();
		String exts = getExpireTime();
		String rndStr = getRandomString(ts, exts);
		// The password is hashed before use, so both the "pwd" parameter and the checksum input
		// carry the hex digest rather than the typed text.
		String encryptPasswd = encryptSha256(password);
		String tmp = rndStr+ts+gameName+uid+encryptPasswd+exts+rndStr;
		String checkSum = encryptSha256(tmp);
        HttpParameters parameters =new HttpParameters();
		parameters.add("acc", uid);
		parameters.add("pwd", encryptPasswd);
		parameters.add("checkSum", checkSum);
		parameters.add("ts",  ts);
		parameters.add("exts",  exts);
		parameters.add("game",  gameName);
		// "hash" carries the same value as "checkSum".
		parameters.add("hash", checkSum);
		// showOneButtonDialog posts its work to the UI thread itself, so the listener methods can
		// call it from whatever thread HttpAsyncRunner uses.
		HttpAsyncRunner.request(urlMemberLogin, parameters, "POST", new HttpRequestListener()
		{
			@Override
			public void onIOException(IOException e) {
				Log.e("XXXXXXXXXXXXXX", e.toString());
				showOneButtonDialog("錯誤" , "網路連線失敗,請稍候再試!", "確定");
			}
			
			@Override
			public void onComplete(final String response ){
				resultCode = "";
				try {
					// getString throws on the first missing key, so fields after that key keep
					// their values from an earlier response. If "code" is missing, resultCode
					// stays "" and the unknown-error dialog is shown.
					JSONObject json =new JSONObject(response);
					resultCode=json.getString("code");
					sid = json.getString("sid");
					result = json.getString("message");
					ipCheck = json.getString("ipCheck");
					accType = json.getString("accType");
			        }catch(JSONException e){
			        	e.printStackTrace();
			        }
			    
				// On code "1", the sid is stored under "jaguarSid" and through saveSid, ipCheck is
				// stored under "cashIpCheck", a "login" trace is posted, and the JSON is sent to
				// Unity's OnLoginUI_CallBack before finish().
				if("1".equals(resultCode)){
					sf.writeInfo(MemberActionActivity.this, "jaguarSid",sid);
					sf.saveSid(MemberActionActivity.this, sid);
					sf.writeInfo(MemberActionActivity.this, "cashIpCheck", ipCheck);
					traces.postGoogleAnalytics(sid, gameName, serverId, "login", "0");
					Log.d("post trace log to server", "---jaguar member login-----");	
					String sidWithIP = "{\"sid\":\""+sid+"\",\"ipCheck\":\""+ipCheck + "\",\"accType\":\""+ accType +"\"}";
					UnityPlayer.UnitySendMessage("JaguarSDKWrapper","OnLoginUI_CallBack",sidWithIP);
					MemberActionActivity.this.finish();
				}else if("-2".equals(resultCode)){
					// Codes -2, -3, -1 and -9 each map to their own message, and any other value
					// maps to the unknown-error message.
					showOneButtonDialog("錯誤" , "帳號不存在", "確定");
				}else if("-3".equals(resultCode)){
					showOneButtonDialog("錯誤" , "密碼錯誤", "確定");
				}else if("-1".equals(resultCode)){
					showOneButtonDialog("錯誤" , "帳號已經被鎖定,請洽客服人員", "確定");
				}else if("-9".equals(resultCode)){
					showOneButtonDialog("錯誤" , "帳號或密碼為空", "確定");
				}else{
					showOneButtonDialog("錯誤" , "未知錯誤", "確定");
				}
			}
		});
	}
	

	/**
	 * memberRegister differs from memberlogin in two ways: the checksum input uses the password as
	 * typed plus the email, and "pwd" and "chkpwd" carry the password text rather than its digest.
	 */
	public void memberRegister(final String uid, final String password,final String chkRegPwd,final String email) {
		//參數:acc,pwd,chkpwd,email,checkSum,ts,exts,game,hash
		String ts = getTimeStamp();
		String exts = getExpireTime();
		String rndStr = getRandomString(ts, exts);
		// This concatenation order is the one the registration endpoint must reproduce.
		String tmp = rndStr+ts+gameName+uid+password+email+exts+rndStr;
		String checkSum = encryptSha256(tmp);
		
        HttpParameters parameters =new HttpParameters();
		parameters.add("acc", uid);
		parameters.add("pwd", password);
		parameters.add("chkpwd", chkRegPwd);
		parameters.add("email", email);
		parameters.add("checkSum", checkSum);
		parameters.add("ts",  ts);
		parameters.add("exts",  exts);
		parameters.add("game",  gameName);
		parameters.add("hash", checkSum);
		
		HttpAsyncRunner.request(urlMemberReg, parameters, "POST", new HttpRequestListener()
		{
			@Override
			public void onIOException(IOException e) {
				Log.e("XXXXXXXXXXXXXX", e.toString());
				showOneButtonDialog("錯誤" , "網路連線失敗,請稍候再試!", "確定");
			}
			
			@Override
			public void onComplete(final String response ){
				// the response carries the session id, so only its arrival is logged
				Log.d("--------member register response--------", "received");
				resultCode = "";
				try {
					JSONObject json =new JSONObject(response);
					resultCode=json.getString("code");
					sid = json.getString("sid");
					result = json.getString("message");
					ipCheck = json.getString("ipCheck");
					accType = json.getString("accType");
			        }catch(JSONException e){
			        	e.printStackTrace();
			        }
			    
				// A successful registration follows the same steps as a successful login,
				// including the Unity callback name. Only the trace event is "register" instead of
				// "login".
				if("1".equals(resultCode)){

					sf.writeInfo(MemberActionActivity.this, "jaguarSid",sid);
					sf.saveSid(MemberActionActivity.this, sid);
					sf.writeInfo(MemberActionActivity.this, "cashIpCheck", ipCheck);
					
					String sidWithIP = "{\"sid\":\""+sid+"\",\"ipCheck\":\""+ipCheck + "\",\"accType\":\""+ accType +"\"}";					
					traces.postGoogleAnalytics(sid, gameName, serverId, "register", "0");
					Log.d("post trace log to server", "----jaguar member reg----");	
					UnityPlayer.UnitySendMessage("JaguarSDKWrapper","OnLoginUI_CallBack",sidWithIP);
					MemberActionActivity.this.finish();
				}else if("-2".equals(resultCode)){
					// email 已經註冊
					showOneButtonDialog("錯誤" , "Email已經被註冊!", "確定");
				}else if("-3".equals(resultCode)){
					// 帳號已經使用
					showOneButtonDialog("錯誤" , "帳號已經被使用!", "確定");
				}else if("-1".equals(resultCode)){
					// 註冊失敗
					showOneButtonDialog("錯誤" , "註冊失敗!,請重新註冊", "確定");
				}else{
					showOneButtonDialog("錯誤" , "未知錯誤", "確定");
				} 
			}
		});
	}
	
	/**
	 * The dialog is built inside runOnUiThread, so it is safe to call from network callbacks.
	 * Because setCancelable is false, only its single button closes it.
	 */
	public void showOneButtonDialog(final String title,final String message,final String buttonText){
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MemberActionActivity.this);
				builder.setTitle(title);
				builder.setMessage(message);

				builder.setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss(); 
				    }
				});		
				builder.setCancelable(false);
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
			
	}
	
	/**
	 * The negative button opens MemberBindRegActivity with the current sid in the "jaguarSID"
	 * extra and finishes this Activity. The positive button only dismisses the dialog.
	 */
	public void showBindAlertDialog(final String title,final String message,final String negativeButtonText,final String PositiveButtonText){
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MemberActionActivity.this);
				builder.setTitle(title);
				builder.setMessage(message);

				builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    	Intent intent = new Intent();
				    	intent.putExtra("jaguarSID", sid);
				    	intent.setClass(MemberActionActivity.this,MemberBindRegActivity.class);				    	
				    	startActivity(intent);
						finish();				        
				    }
				});
				
				builder.setPositiveButton(PositiveButtonText, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss(); 
				    }
				});
				
				builder.setCancelable(false);
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
			
	} 
	
	/**
	 * show() posts a short Toast to the UI thread, so it can be called from any thread.
	 */
	public void show(final String message) { 
		   runOnUiThread(new Runnable(){
			   public void run() {
			        Toast.makeText(MemberActionActivity.this, message, Toast.LENGTH_SHORT).show();
			   }
		   });
		}
	
	
}
