/*
 * Lets the user pick a payment provider, then opens the matching top-up screen once the server
 * confirms the account is bound. onCreate gets the user ID, game name and server ID from SaveData.
 * setUpViewComponent gives each of the thirteen provider buttons a fixed factory code that it
 * passes to checkBind. checkBind asks the server whether the sid is bound: code 0 offers the
 * binding screen, and code 1 starts WebviewActivity, EnterCardActivity or PointActivityList
 * depending on the factory code. Every forward route finishes this activity, while backing out
 * sends a message to the Unity object JaguarSDKWrapper.
 */
package com.dralelix.sdk.cash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dralelix.sdk.main.Jaguar;
import com.dralelix.sdk.main.SelectId;
import com.dralelix.sdk.member.MemberBindRegActivity;
import com.dralelix.sdk.save.SaveData;
import com.dralelix.sdk.tools.HttpAsyncRunner;
import com.dralelix.sdk.tools.HttpParameters;
import com.dralelix.sdk.tools.HttpRequestListener;
import com.dralelix.sdk.web.WebviewActivity;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FactorySelectActivity extends Activity {
	
	Button btnFactoryBack;
	Button btnChinese;
	Button btnChineseEasyPay;
	Button btnTaiwanMobile;
	Button btnAsiaPacific;
	Button btnVibo;
	Button btnFarstoneBill;
	Button btnPointCards;
	Button btnMycardMember;
	Button btnTelepay;
	Button btnMol;
	Button btnMolMember;
	Button btnFetMember;
	Button btnjCard;
	Jaguar jaguar;
	SaveData sf;
	private String sid = "";
	private String gameName = "";
	private String factoryCode = "";
	private String severId = "";
	private static String checkBindUrl = "http://203.0.113.10/openID/mobile/checkBind.ashx";
	/**
	 * Set from the latest checkBind response and reset to empty before each parse, so a failed
	 * parse matches neither branch.
	 */
	private String resultCode = "";
	
	@Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
    }   
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        // 自定全螢幕 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(SelectId.getLayoutResIDByName(this,"demo_activity_factory"));
        sf = new SaveData();
        // Uses the value stored under jaguarSid first and falls back to loadSid when that value is
        // empty or null.
        sid = sf.readInfo(this,"jaguarSid");
        if ("".equals(sid) || sid == null){
        	sid = sf.loadSid(this);
        }
        // gameName and severId start as empty strings, so these two checks load both values from
        // SaveData every time the activity is created.
        if ("".equals(gameName) || gameName == null){
        	gameName = sf.loadGameName(this);
        }
        if ("".equals(severId) || severId == null){
        	severId = sf.loadServerId(this);
        }
        TextView txtUserMessage = (TextView) findViewById(SelectId.getIdResIDByName(this,"txtUserMessage"));
        txtUserMessage.setText("使用者ID:"+ sid);
		setUpViewComponent();
		
    }
	
	private void setUpViewComponent() {
		
		btnFactoryBack = (Button) findViewById(SelectId.getIdResIDByName(this,"btnFactoryBack"));
		btnFactoryBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		
		});
		
		btnChinese = (Button) findViewById(SelectId.getIdResIDByName(this,"btnChinese"));
		btnChinese.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				// Every provider button follows this pattern: it stores its code in factoryCode
				// and checks binding with that code before any navigation.
				factoryCode = "Chunghwa";
				checkBind(sid,factoryCode);
			}
        });
		
		btnChineseEasyPay = (Button) findViewById(SelectId.getIdResIDByName(this,"btnChineseEasyPay"));
		btnChineseEasyPay.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="ChunghwaEasyPay";
				checkBind(sid,factoryCode);
			}
        });
		
		btnTaiwanMobile = (Button) findViewById(SelectId.getIdResIDByName(this,"btnTaiwanMobile"));
		btnTaiwanMobile.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="TaiwanMobile";
				checkBind(sid,factoryCode);
			}
        });
		
		btnAsiaPacific = (Button) findViewById(SelectId.getIdResIDByName(this,"btnAsiaPacific"));
		btnAsiaPacific.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="AsiaPacificMobile";
				checkBind(sid,factoryCode);
			}
        });
		
		btnVibo = (Button) findViewById(SelectId.getIdResIDByName(this,"btnVibo"));
		btnVibo.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="ViboMobile";
				checkBind(sid,factoryCode);
			}
        });
		
		btnFarstoneBill = (Button) findViewById(SelectId.getIdResIDByName(this,"btnFarstoneBill"));
		btnFarstoneBill.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="FarEasToneBillingPay";
				checkBind(sid,factoryCode);
			}
        });
		
		btnPointCards = (Button) findViewById(SelectId.getIdResIDByName(this,"btnPointCards"));
        btnPointCards.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="PointCard";
				checkBind(sid,factoryCode);
			}
        });
        
        btnMycardMember = (Button) findViewById(SelectId.getIdResIDByName(this,"btnMycardMember"));
        btnMycardMember.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="MycardMember";
				checkBind(sid,factoryCode);
			}
        });
        
        btnTelepay = (Button) findViewById(SelectId.getIdResIDByName(this,"btnTelepay"));
        btnTelepay.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="TelePay";
				checkBind(sid,factoryCode);
			}
        });
        
        btnMol = (Button) findViewById(SelectId.getIdResIDByName(this,"btnMolPoint"));
        btnMol.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="MolPoint";
				checkBind(sid,factoryCode);
			}
        });
        
        btnMolMember = (Button) findViewById(SelectId.getIdResIDByName(this,"btnMolMember"));
        btnMolMember.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="MolMember";
				checkBind(sid,factoryCode);
			}
        });
        
        btnFetMember = (Button) findViewById(SelectId.getIdResIDByName(this,"btnFetMember"));
        btnFetMember.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="FetMember";
				checkBind(sid,factoryCode);
			}
        });
        
        btnjCard = (Button) findViewById(SelectId.getIdResIDByName(this,"btnjCard"));
        btnjCard.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
				factoryCode="jCardPoint";
				checkBind(sid,factoryCode);
			}
        });
	}
	
	public void showFailDialog(){
		this.runOnUiThread(new Runnable(){
			public void run(){
		       // Appears when the server reports the account as unbound. Because it cannot be
		       // cancelled, the user has to choose. The button labelled confirm, set as the
		       // negative button, opens binding, and the one labelled cancel, set as positive,
		       // only closes the dialog.
		       AlertDialog.Builder builder = new AlertDialog.Builder(FactorySelectActivity.this);
		       builder.setTitle("儲值失敗");
		       builder.setMessage("帳號沒有綁定無法進行儲值,是否現在馬上進行綁定?");
		       builder.setNegativeButton("確定",new DialogInterface.OnClickListener() {
		    	   @Override
                   public void onClick(DialogInterface dialog, int which) {
                	   goToBind();
                   }
                });  
		       builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {	 
		    	   @Override
                   public void onClick(DialogInterface dialog, int which) {
                   }
                });
		       builder.setCancelable(false);   
		       AlertDialog dialog = builder.create();
		       dialog.show();
			}
        });
	}
	
	private void goToBind() {
		// Sends the sid under JaguarSID and finishes this activity, so leaving the binding screen
		// does not return here.
		Intent intent = new Intent();
		intent.putExtra("JaguarSID", sid);
		intent.setClass(FactorySelectActivity.this, MemberBindRegActivity.class);
		FactorySelectActivity.this.startActivity(intent);
		FactorySelectActivity.this.finish();
	}

	private void checkBind(final String sid, final String fcode){
		HttpParameters params = new HttpParameters();
		// Only sid goes to the server. fcode is captured for the callback and chooses the route
		// once the response arrives.
		params.add("sid", sid);
		HttpAsyncRunner.request(checkBindUrl,params, "GET", new HttpRequestListener() {
			
			@Override
			public void onIOException(IOException e) {
				Log.e("XXXXXXXXXXXXXX", e.toString());
				show("網路連線失敗,請稍候再試!");
			}

			@Override
			public void onComplete(String response) {
				Log.d("XXXXXXXXXXXXXXX", response.toString());
				
				resultCode = "";
				try {
					// Expects a JSON object with a string code field. For example, a body of
					// {"code":"1"} with fcode MycardMember leads to goToPointSlect. A body that is
					// not JSON leaves resultCode empty, and nothing happens.
					JSONObject json = new JSONObject(response);
					resultCode = json.getString("code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Codes other than 0 and 1 are ignored and leave the user on this screen.
				if ("0".equals(resultCode)){
					
					showFailDialog();
				}else if("1".equals(resultCode)){
					
					// PointCard and MolPoint go straight to the web page, and jCardPoint first
					// asks for a card number and password. Every other provider goes to
					// PointActivityList to pick an amount.
					if (fcode == "PointCard" || fcode == "MolPoint"){
						goToDirectPointCard(sid, fcode); // 海樂點卡及摩爾點卡
					}else{
						if(fcode == "jCardPoint"){
							goToEnterPointCardNo(sid, fcode); // jCard點卡,需輸入卡號密碼
						}else{
							goToPointSlect(sid, fcode); //一般金錢卡及會員卡
						}
					}
				}
			}
		});
	}
    
	
	public void goToDirectPointCard(String sid, String factoryCode){
		Intent intent = new Intent();
		intent.putExtra("JaguarSID", sid);
		// Unlike the other two routes, this one does not send the game name.
		intent.putExtra("jaguarServer", severId);
		intent.putExtra("Fcode", factoryCode);
		intent.setClass(FactorySelectActivity.this, WebviewActivity.class);
		FactorySelectActivity.this.startActivity(intent);
		FactorySelectActivity.this.finish();
	}
	
	/**
	 * Sends the game name and server ID along with the sid and factory code to the amount list.
	 */
	public void goToPointSlect(String sid, String factoryCode){
		Intent intent = new Intent();
		intent.putExtra("JaguarSID", sid);
		intent.putExtra("JaguarGameName", gameName);
		intent.putExtra("jaguarServer", severId);
		intent.putExtra("Fcode", factoryCode);
		intent.setClass(FactorySelectActivity.this, PointActivityList.class);
		FactorySelectActivity.this.startActivity(intent);
		FactorySelectActivity.this.finish();
	}
	
	public void goToEnterPointCardNo(String sid, String factoryCode){			//jCard 會員點數卡需輸入卡號密碼
		Intent intent = new Intent();
		intent.putExtra("JaguarSID", sid);
		intent.putExtra("JaguarGameName", gameName);
		intent.putExtra("jaguarServer", severId);
		intent.putExtra("Fcode", factoryCode);
		intent.setClass(FactorySelectActivity.this, EnterCardActivity.class);
		FactorySelectActivity.this.startActivity(intent);
		FactorySelectActivity.this.finish();
	}
	
	@Override
	public void onBackPressed(){
		goBack();
	}
	
	protected void goBack(){
		// Tells the Unity side that the cash UI closed, with an empty payload, and then finishes.
		// onBackPressed calls this too, so the system back key does the same.
		UnityPlayer.UnitySendMessage("JaguarSDKWrapper", "OnCashUI_CallBack", "");
		FactorySelectActivity.this.finish();
	}
	         
    public void showToast(String msg) {
		Looper.prepare();
		Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
	
    public void show(final String message) {
		// Posts the toast to the UI thread, so it can be called from any thread.
		this.runOnUiThread(new Runnable(){
			public void run(){
				Toast.makeText(FactorySelectActivity.this, message, 
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
