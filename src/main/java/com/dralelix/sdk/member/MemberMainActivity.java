/*
 * Shows a login screen with three routes and reports the resulting session to a Unity game.
 * btnJaguarLogin hands off to MemberActionActivity. The Facebook button logs in through
 * SimpleFacebook, fetches the profile and posts it with a signed hash. The device button posts a
 * guest login built from the IMEI or Wi-Fi MAC plus the build serial. Both server calls write the
 * shared resultCode, sid, ipCheck and accType fields; on code "1" they persist the sid, post a
 * trace, send a JSON string to Unity and finish, while a back press sends the stored sid instead.
 */
package com.dralelix.sdk.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dralelix.sdk.main.SelectId;
import com.dralelix.sdk.save.SaveData;
import com.dralelix.sdk.tools.HttpAsyncRunner;
import com.dralelix.sdk.tools.HttpParameters;
import com.dralelix.sdk.tools.HttpRequestListener;
import com.dralelix.sdk.trace.TraceParameters;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberMainActivity extends Activity {
	private static final String TAG = "MemberMainActivity.java-";

	Context mContext;
	String sid = "";
	String uid = "";
	String gameName = "MP";
	String loginway = "";
	String serverId = "s1";
	/**
	 * Filled from the latest server response and shared by both login callbacks; only resultCode
	 * is cleared before each parse, so sid, ipCheck and accType keep older values until a response
	 * overwrites them.
	 */
	String resultCode = "", result = "", ipCheck = "",accType = "";

	/**
	 * Endpoints for the guest (device) login and the Facebook login; both receive POST parameters
	 * signed with the same hash scheme.
	 */
	private static String guestUrl = "https://login.example/openID/mobile/guestLogin.ashx";
	private static String fbUrl = "https://login.example/openID/mobile/facebookLogin.ashx";

	ProgressDialog mProgress;
	SaveData sf;
	TraceParameters traces;
	
	ImageButton btnJaguarLogin,btnFaceBookLogin,btnImeiLogin;
	Button btnBack,btnFaceBookLogout;

	private SimpleFacebook facebook;
	// permissions which we ask from user
	Permission[] permissions = new Permission[] {
			Permission.PUBLIC_PROFILE,
			Permission.USER_PHOTOS, 
			Permission.EMAIL,
			Permission.PUBLISH_ACTION,
			Permission.READ_STREAM,
			Permission.READ_FRIENDLISTS,
			Permission.RSVP_EVENT 
	};
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		sf = new SaveData();
		traces = new TraceParameters(this);
		facebook = SimpleFacebook.getInstance(this);
		
		// Restores the sid saved by an earlier successful login, so a back press can report that
		// session without a new login.
		sid = sf.loadSid(this);
		if ("".equals(gameName) || null == gameName) {
			gameName = "-";
		}
		if ("".equals(serverId) || null == serverId) {
			serverId = "-";
		}
		// The layout and every view below are found by resource name through SelectId, so the
		// layout and the ids must exist under exactly these names.
		setContentView(SelectId.getLayoutResIDByName(this,"demo_activity_member_action"));
		setUpFirstViewComponent();
	}
	
	/*
	 * First page logic - Facebook - Member login - Quick Login
	 */
	private void setUpFirstViewComponent() {
		btnJaguarLogin = (ImageButton)findViewById(SelectId.getIdResIDByName(this, "btnJaguarLogin"));
		btnJaguarLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent();
		         intent.setClass(MemberMainActivity.this, MemberActionActivity.class);
		         startActivity(intent);
		         // Finishing here means leaving the member screen does not come back to this
		         // chooser.
		         finish();
			}
		});
		
		btnFaceBookLogin = (ImageButton)findViewById(SelectId.getIdResIDByName(this, "btnFacebookLogin"));
		btnFaceBookLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The login result reaches onLoginListener only because onActivityResult forwards
				// the result to the same facebook instance.
				facebook.login(onLoginListener);
			}
		});
		
		btnImeiLogin = (ImageButton)findViewById(SelectId.getIdResIDByName(this, "btnImeiLogin"));
		btnImeiLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				oneClickLogin();
			}
		});
		
		btnFaceBookLogout = (Button)findViewById(SelectId.getIdResIDByName(this, "btnFacebookLogout"));
		btnFaceBookLogout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				facebook.logout(onLogoutListener);
			}
		});
	}
	
	@Override
	protected void onResume() {
	    // Fetches the SimpleFacebook instance again for this activity each time it returns to the
	    // foreground.
	    facebook = SimpleFacebook.getInstance(this);
	    super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Without this forwarding the Facebook login dialog's result never reaches the listeners.
	    facebook.onActivityResult(this, requestCode, resultCode, data);
	}
	
	final OnLoginListener onLoginListener = new OnLoginListener() {

        @Override
        public void onFail(String reason) {
        	// Only a failure reason is shown to the user; exceptions are ignored and refused
        	// permissions are just logged.
        	showToast(reason);
        }

        @Override
        public void onException(Throwable throwable) {
        }

        @Override
        public void onThinking() {
        }

        @Override
        public void onLogin() {
            Log.d(TAG, "Logged in FB");
            
            // For facebook
            facebook.getProfile(properties, onProfileListener);
        }

        @Override
        public void onNotAcceptingPermissions(Permission.Type type) {
            Log.e(TAG, String.format("You didn't accept %s permissions", type.name()));
        }
    };
    
    @Override
    public void onBackPressed() {
     	// Reports the stored sid and ipCheck without accType, unlike the success paths; with sid
     	// "abc" and ipCheck "" the message is {"sid":"abc","ipCheck":""}. Values are joined into
     	// the text as they are.
     	String sidWithIP = "{\"sid\":\"" + sid + "\",\"ipCheck\":\""+ ipCheck + "\"}";
    	UnityPlayer.UnitySendMessage("JaguarSDKWrapper", "OnLoginUI_CallBack", sidWithIP);
    	finish();
    }
    
    public void showOneButtonDialog(final String title, final String message, final String confirm) {
		// Posted to the UI thread so network callbacks can call it from any thread; the dialog
		// cannot be cancelled and closes only through its single button.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MemberMainActivity.this);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setNegativeButton(confirm, new DialogInterface.OnClickListener() {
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
    
    public void showOnUI(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MemberMainActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
    
   
    // Facebook
    final OnProfileListener onProfileListener = new OnProfileListener() {
        @Override
        public void onThinking() {
        }

        @Override
        public void onComplete(Profile profile) {
            // handle success
            Log.d(TAG, "profile id = " + profile.getId());
            // Continues the Facebook flow: login, then this profile, then the signed POST in
            // sendFacebookData.
            sendFacebookData(profile);

        }
    };
    
    // Profile fields requested from Facebook
    Profile.Properties properties = new Profile.Properties.Builder()
            .add("id")
            .add("name")
            .add("gender")
            .add("email")
            .build();

    
    public void showToast(String msg){
    	showOnUI(msg);
    }
    
    final OnLogoutListener onLogoutListener = new OnLogoutListener() {

		@Override
		public void onFail(String reason) {
		}

		@Override
		public void onException(Throwable throwable) {
		}

		@Override
		public void onThinking() {
		}

		@Override
		public void onLogout() {
			Log.d(TAG, "You are logged out");
			// Logout only shows a centered toast; the saved sid is left untouched.
			showPopupMessage("FB登出");
		}
	};
    
    public void sendFacebookData(Profile facebookProfile) {

        HttpParameters parameters = new HttpParameters();
        String fbId = facebookProfile.getId();
        // Requires an open Facebook session, which holds here because this runs only after onLogin
        // and the profile request.
        String token = facebook.getSession().getAccessToken();
        String ts = getTimeStamp();
        String exts = getExpireTime();
        String randomStr = getRandomString(ts,exts);
        // The signed text is randomStr, ts, gameName, fbId, exts, randomStr in that order, so the
        // server must rebuild it identically to check the hash.
        String encryptStr = new StringBuilder(randomStr).append(ts).append(gameName).append(fbId).append(exts).append(randomStr).toString();
        String hash = encryptSha256(encryptStr);
        parameters.add("fbuid", fbId);
        parameters.add("ts", ts);
        parameters.add("exts", exts);
        parameters.add("game", gameName);
        parameters.add("hash", hash);
        parameters.add("access_token",token);

        HttpAsyncRunner.request(fbUrl, parameters, "POST", new HttpRequestListener() {
            @Override
            public void onIOException(IOException e) {
                Log.e("XXXXXXXXXXXXXX",e.toString());
                showOneButtonDialog("錯誤","網路連線失敗,請稍候再試!","確定");
            }

            @Override
            public void onComplete(String response) {
                Log.e("XXXXXXXXXXXXXXX","response length = " + response.length());
                JSONObject json ;
                // Cleared first so a response without a "code" key falls through to the
                // unknown-error branch rather than reusing an earlier code.
                resultCode = "";
                try {

                    json = new JSONObject(response);

                    resultCode = json.getString("code");
                    sid = json.getString("sid");
                    result = json.getString("message");
                    ipCheck = json.getString("ipCheck");
                    accType = json.getString("accType");
                } catch (JSONException e) {
                    // getString stops at the first missing key, so fields read before it keep
                    // their new values and those after keep their old ones.
                    e.printStackTrace();
                }
                if ("1".equals(resultCode)) {
                    // The sid is stored twice, once as the "jaguarSid" entry and once through
                    // saveSid, which onCreate's loadSid reads back later.
                    sf.writeInfo(MemberMainActivity.this, "jaguarSid", sid);

                    sf.saveSid(MemberMainActivity.this, sid);
                    sf.writeInfo(MemberMainActivity.this, "cashIpCheck", ipCheck);
                 // Send log to server.
                    traces.postGoogleAnalytics(sid, gameName, serverId,
                            "login", "0");
                    Log.d("post trace log to server", "---fb-----");

                    String sidWithIP = "{\"sid\":\"" + sid + "\",\"ipCheck\":\""+ ipCheck  + "\",\"accType\":\""+ accType + "\"}";
                    // Success closes the screen after telling Unity, e.g.
                    // {"sid":"abc","ipCheck":"1","accType":"2"}.
                    UnityPlayer.UnitySendMessage("JaguarSDKWrapper", "OnLoginUI_CallBack", sidWithIP);
                    finish();

                } else if ("-1".equals(resultCode)) {
                    showOneButtonDialog("錯誤","此帳號已經被鎖定,請洽客服人員","確定");

                } else if("-2".equals(resultCode)) {
                    showOneButtonDialog("錯誤","系統錯誤,請洽客服人員或請稍候再試!","確定");

                } else if ("-3".equals(resultCode)) {
                    showOneButtonDialog("錯誤","無法使用快速登入,請選擇其他登入方式!","確定");
                } else {
                    // Only the Facebook path clears the saved sid on an unknown code; the guest
                    // path below leaves it.
                    sf.resetSid(MemberMainActivity.this);
                    showOneButtonDialog("錯誤","未知錯誤","確定");
                }
            }
        });
    }
    
    
    /**
     * Hashes the text's bytes in the platform default charset and returns 64 lowercase hex
     * characters; any failure returns "" instead of throwing.
     */
    public static String encryptSha256(String strSrc) {
        MessageDigest md = null;
        String strDes = null;

        try {
            byte[] bt = strSrc.getBytes();
            md = MessageDigest.getInstance("SHA-256"); // 將此換成SHA-1、SHA-512、SHA-384等參數
            md.update(bt);
            strDes = byte2hex(md.digest()); // to HexString
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return strDes;
    }

    /**
     * Masking with 0xFF turns a signed byte into 0 to 255 before conversion, so byte -1 gives
     * "ff"; single digits are padded, so 10 gives "0a" and each byte yields two characters.
     */
    private static String byte2hex(byte[] b) { // 二進制轉字符串
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs.toLowerCase();
    }

    public String getTimeStamp() {
        Date date = new Date();

		// Milliseconds become whole seconds and are truncated to int before the two-minute offset
		// is applied.
		int tmp = (int) (date.getTime() / 1000);
		int tmp2 = tmp- 2*60;  // time - 2min
		return  String.valueOf(tmp2);
    }

    public String getExpireTime() {
        Date date = new Date();

		int tmp = (int) (date.getTime() / 1000);
		// With getTimeStamp this frames a window from two minutes before to ten minutes after now;
		// each method reads the clock on its own, so their gap is about 720 seconds.
		int tmp2 = tmp+ 10*60;  // time + 10min
		return  String.valueOf(tmp2);
    }
    
    /**
     * Picks single characters at fixed indexes: ts 0, ts 2, exts 6, ts 5, exts 2, ts 4, exts 0.
     * For ts "1234567890" and exts "1234568610" it returns "1386351". ts needs at least 6
     * characters and exts at least 7, or substring throws.
     */
    public static String getRandomString(String ts,String exts){
      String randomStr= "";
        randomStr = new StringBuilder(ts.substring(0, 1)).append(ts.substring(2, 3)).append(exts.substring(6, 7))
                .append(ts.substring(5, 6)).append(exts.substring(2, 3)).append(ts.substring(4, 5)).append(exts.substring(0,1)).toString();
    
    return randomStr;
    }

    public void oneClickLogin(){
        Boolean isGetIMEI =false;
        String IMEI = "" ;
        String MAC = "" ;
        String imeiOrg = "";
        String macAD = "";

        // getDeviceId may return null, which the length check below treats the same as an unusable
        // identifier.
        TelephonyManager tM = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        imeiOrg = tM.getDeviceId();

        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        macAD = wifiInfo.getMacAddress();

        String BuildSERIAL = Build.SERIAL;

        // Prefers the telephony id and falls back to the Wi-Fi MAC; a value of 5 characters or
        // fewer counts as unusable, and with neither usable only a notice dialog appears and
        // nothing is sent.
        if(imeiOrg != null && imeiOrg.length() > 5){
            IMEI = imeiOrg;
            isGetIMEI = true;
        } else if(macAD != null && macAD.length() > 5){
            MAC = macAD;
            IMEI = MAC;
            isGetIMEI = true;
        }else{
            isGetIMEI = false;
            showOneButtonDialog("提示","很抱歉，您的機種目前不支援快速登錄。請使用其它登錄方式","確定");
        }

        if(isGetIMEI){
            // A null serial becomes "" so StringBuilder.append does not put the text "null" into
            // the signed string.
            if(BuildSERIAL == null || "".equals(BuildSERIAL)){
                BuildSERIAL = "";
            }

            // Whichever identifier was chosen, IMEI or MAC, is saved before the request, whatever
            // its outcome.
            sf.saveImei(this, IMEI);

            String ts = getTimeStamp();
            String exts = getExpireTime();
            String randomStr = getRandomString(ts,exts);
            // Unlike the Facebook path, the serial is signed here rather than the identifier sent
            // as "imei".
            String encryptStr = new StringBuilder(randomStr).append(ts).append(gameName).append(BuildSERIAL).append(exts).append(randomStr).toString();
            String hash = encryptSha256(encryptStr);

            HttpParameters parameters = new HttpParameters();

            // "deviceID" carries the build serial, while "imei" carries the telephony id or the
            // MAC chosen above.
            parameters.add("deviceID", BuildSERIAL);
            parameters.add("imei",IMEI);
            parameters.add("ts",ts);
            parameters.add("exts",exts);
            parameters.add("game", gameName);
            parameters.add("hash", hash);

                HttpAsyncRunner.request(guestUrl, parameters, "POST", new HttpRequestListener() {

                        @Override
                        public void onIOException(IOException e) {
                                Log.e("XXXXXXXXXXXXXX",e.toString());
                                showOneButtonDialog("錯誤","網路連線失敗,請稍候再試!","確定");
                        }

                        @Override
                        public void onComplete(String response) {
                                Log.e("XXXXXXXXXXXXXXX","response length = " + response.length());
                                JSONObject json ;
                                // Same parsing and outcome handling as the Facebook callback, with
                                // a guest-specific message for code "-3".
                                resultCode = "";
                                try {
                                        json = new JSONObject(response);
                                        resultCode = json.getString("code");
                                        sid = json.getString("sid");
                                        result = json.getString("message");

                                    ipCheck = json.getString("ipCheck");
                                    accType = json.getString("accType");
                                } catch (JSONException e) {
                                        e.printStackTrace();
                                }

                                if("1".equals(resultCode)){
                                        sf.writeInfo(MemberMainActivity.this, "jaguarSid", sid);
                                        sf.saveSid(MemberMainActivity.this, sid);

                                        sf.writeInfo(MemberMainActivity.this, "cashIpCheck", ipCheck);

                                        // Send log to server.
                                        traces.postGoogleAnalytics(sid, gameName, serverId,"login", "0");
                                    Log.d("post trace log to server", "---guest-----");

                                    	String sidWithIP = "{\"sid\":\"" + sid + "\",\"ipCheck\":\""+ ipCheck  + "\",\"accType\":\""+ accType + "\"}";

                                        UnityPlayer.UnitySendMessage("JaguarSDKWrapper", "OnLoginUI_CallBack", sidWithIP);
                                        // Success again ends the activity right after the Unity
                                        // message, so nothing after it may depend on this screen.
                                        finish();
                                } else if ("-1".equals(resultCode)) {
                                        showOneButtonDialog("錯誤","此帳號已經被鎖定,請洽客服人員","確定");

                                } else if("-2".equals(resultCode)) {
                                        showOneButtonDialog("錯誤","發生系統錯誤,請洽客服人員或請稍候再試","確定");

                                } else if ("-3".equals(resultCode)) {
                                        showOneButtonDialog("錯誤","無法使用遊客帳號登入","確定");
                                } else {
                                        // An unknown code here keeps the saved sid, so a later
                                        // back press still reports it.
                                        showOneButtonDialog("錯誤","未知錯誤","確定");
                                }
                        }
                });

            }

    }
    
    private void showPopupMessage(final String text) {

    	runOnUiThread(new Runnable() {
            public void run() {
            	// Uses the application context and centers the toast, unlike showOnUI, which uses
            	// the activity at default placement.
            	Toast toast = Toast.makeText(MemberMainActivity.this.getApplicationContext(), text, Toast.LENGTH_SHORT);
            	toast.setGravity(Gravity.CENTER, 0, 0);
            	toast.show();
            }
    	});
    }
}
