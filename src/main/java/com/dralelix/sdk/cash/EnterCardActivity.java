/*
 * Collects a point card number and password and forwards them to the web payment screen. onCreate
 * loads the saved user ID and the factory code passed in the Fcode extra, shows the ID, and wires
 * the two buttons. Confirm checks the trimmed inputs and starts WebviewActivity with cardNo,
 * cardPass and Fcode. Back returns to FactorySelectActivity. Both paths finish this activity, so
 * it is not left on the back stack.
 */
package com.dralelix.sdk.cash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelix.sdk.main.SelectId;
import com.dralelix.sdk.save.SaveData;
import com.dralelix.sdk.web.OpenWeb;
import com.dralelix.sdk.web.WebviewActivity;

public class EnterCardActivity extends Activity {
	
	private EditText txtcardNo;
	private EditText txtcardPass;
	Button btnPointBack2;
	Button btnCfm;
	SaveData sf;
    OpenWeb open;
		
	String factoryName = "";
	String serverId = "";

	private String sid = "";
	String cardNo = "";
	String cardPass = "";
	
	
	
	@Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
    }  
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Finds the layout and every view by name at runtime through SelectId.
        this.setContentView(SelectId.getLayoutResIDByName(this,"demo_activity_entercard"));
        
     // 自定全螢幕 
  		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
  				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sf = new SaveData();
        sid = sf.loadSid(this);
        serverId = sf.loadServerId(this);
        // factoryName comes only from the Fcode extra and is null if the starting intent leaves it
        // out. Both exits pass it on unchanged.
        factoryName = getIntent().getStringExtra("Fcode");
        
        TextView txtUserMessage = (TextView) findViewById(SelectId.getIdResIDByName(this,"txtUserMessage"));
        txtUserMessage.setText("使用者ID:"+ sid);
        
        txtcardNo = (EditText) findViewById(SelectId.getIdResIDByName(this,"txtcardNo"));
        txtcardPass = (EditText) findViewById(SelectId.getIdResIDByName(this,"txtcardPass"));
        // btnCfm has to be assigned here, before setUpViewComponent attaches its listener.
        // Otherwise that call would throw a NullPointerException.
        btnCfm = (Button) findViewById(SelectId.getIdResIDByName(this,"btnCfm"));
		
		setUpViewComponent();
    }
    
    protected void goBack(){
		Intent intent = new Intent();
		// Hands the user ID and factory code back as extras when reopening the selection screen.
		intent.putExtra("sid", sid);
		intent.putExtra("Fcode", factoryName);
		intent.setClass(EnterCardActivity.this, FactorySelectActivity.class);
		EnterCardActivity.this.startActivity(intent);
		EnterCardActivity.this.finish();
	}
    
    @Override
	protected void onResume() {
    	super.onResume();
	}
    
	private void setUpViewComponent() {
		
		btnPointBack2 = (Button) findViewById(SelectId.getIdResIDByName(this,"btnPointBack2"));
		btnPointBack2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				goBack();
			}
		
		});
		
		btnCfm.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				
				cardNo = txtcardNo.getText().toString().trim();
				cardPass = txtcardPass.getText().toString().trim();
				
				// If either field is empty after trimming, for example a password made only of
				// spaces, the error dialog appears and the user stays on this screen.
				if("".equals(cardNo) || "".equals(cardPass)){
					showErrorDialog();
				}else{
					
					Intent intent = new Intent();
	        		// Reads and trims the fields again, which yields the same strings already held
	        		// in cardNo and cardPass.
	        		intent.putExtra("cardNo",txtcardNo.getText().toString().trim());
	        		intent.putExtra("cardPass",txtcardPass.getText().toString().trim());
	        		intent.putExtra("Fcode",factoryName);
	        		intent.setClass(EnterCardActivity.this, WebviewActivity.class);
	        		EnterCardActivity.this.startActivity(intent);
	        		EnterCardActivity.this.finish();
				}
			}
		});
		
	}
	
	public void showErrorDialog(){
		// Builds the dialog on the UI thread. The dialog can be cancelled, and its single button
		// only dismisses it.
		this.runOnUiThread(new Runnable(){
			public void run(){
		       AlertDialog.Builder builder = new AlertDialog.Builder(EnterCardActivity.this);
		       builder.setTitle("錯誤");
		       builder.setMessage("請正確輸入卡號或密碼");
		       builder.setNegativeButton("確定",new DialogInterface.OnClickListener() {
		    	   @Override
                   public void onClick(DialogInterface dialog, int which) {
		    		   dialog.dismiss();
                   }
                });
		       builder.setCancelable(true);
		       AlertDialog dialog = builder.create();
		       dialog.show();
			}
        });
	}

}
