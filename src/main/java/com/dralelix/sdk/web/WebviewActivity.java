/*
 * Hosts the payment web page for a chosen provider and reports the outcome to the Unity side.
 * onCreate reads the point count, provider name and card data from the launching Intent and takes
 * sid and server id from SaveData. It then shows a progress dialog and calls the matching OpenWeb
 * method to load the page. A WebViewClient set afterwards dismisses the progress on each finished
 * page. When the URL reaches the server's success or failure page, that client opens a dialog
 * whose button sends OnCashUI_CallBack to Unity and closes the activity. Back, from the button or
 * the system key, returns to FactorySelectActivity with sid and provider name.
 */
package com.dralelix.sdk.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dralelix.sdk.cash.FactorySelectActivity;
import com.dralelix.sdk.main.Jaguar;
import com.dralelix.sdk.main.SelectId;
import com.dralelix.sdk.save.SaveData;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.net.MalformedURLException;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.PrettyXmlSerializer;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XmlSerializer;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class WebviewActivity extends Activity {

	private WebView web;
    private WebViewClient webViewClient;
    public String htmlSourceCode = "";
   
    private Button btnBack;
	Jaguar jaguar;
	SaveData sf;
	TextView txtUserMessage;
	// Shown in onCreate before the page loads and dismissed by onPageFinished; loading and
	// loadingFinish need onCreate to have created it first.
	private ProgressDialog mProgress;
	OpenWeb open;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	

	   public void loading() {
		   mProgress.show();
	   }

	   
	   public void loadingFinish() {
		  
		   
		   mProgress.dismiss();
	   }
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Layout and view ids are resolved by name through SelectId rather than through R
		 // constants.
		 setContentView(SelectId.getLayoutResIDByName(this,"demo_activity_webview"));
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		   // Views must be bound and JavaScript enabled before any go…Page method below calls
		   // loadUrl.
		   setUpViewComponent();
		   initWebView();
		   Intent intent = getIntent();
		   sf = new SaveData();
		   open = new OpenWeb(this);
		   // A missing point extra gives 0. A missing Fcode gives null, and the equals checks
		   // below would then throw, so the launching Intent must carry Fcode.
		   selectedPoint = intent.getIntExtra("point", 0);
		   factoryName = intent.getStringExtra("Fcode");
		   cardNo = intent.getStringExtra("cardNo");
		   cardPass = intent.getStringExtra("cardPass");
		   // extras is a new, empty Bundle, so getString returns null and sid is always taken from
		   // SaveData by the check below.
		   Bundle extras = new Bundle();
		  
		   sid = extras.getString("jaguarSID");
		   if ("".equals(sid) || sid == null) {
			   sid = sf.loadSid(this);
		   }
		   
		   
		   // severId starts as an empty string and nothing above sets it, so it too comes from
		   // SaveData.
		   if ("".equals(severId) || severId == null) {
			   severId = sf.loadServerId(this);
		   }
		   TextView txtUserMessage = (TextView) findViewById(SelectId.getIdResIDByName(this,"txtUserMessage"));
		   txtUserMessage.setText("使用者ID:"+sid);
		   mProgress = new ProgressDialog(this);
		   mProgress.setTitle("Loading");
		   mProgress.setMessage("Waiting for Server");
		   mProgress.show();
		 
		   
		   
		   // Each branch sets the same back handler and then loads one provider page. Names not
		   // listed fall through to goWebPage, which turns the name into a serviceCode through
		   // OpenWeb.tansNameToUnit.
		   if(factoryName.equals("PointCard"))
		   {
			   btnBack.setOnClickListener(new View.OnClickListener() {
								
				@Override
				public void onClick(View v) {
					goBack();
					
				}
			});
		   goPointWebPage();
		   }
		   else if (factoryName.equals("MycardMember")) {
			   btnBack.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					goBack();
					
				}
			});
			goMycardMemberWegPage();
		   }
		   else if (factoryName.equals("TelePay")) {
			   
			   btnBack.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					goBack();
					
				}
			});
			goTelepayPage();
		   }
		   else if (factoryName.equals("MolMember")) {
			   
			   btnBack.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					goBack();
					
				}
			});
			goMolMemberPage();
		   }
		   else if (factoryName.equals("MolPoint")) {
			   btnBack.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					goBack();
					
				}
			});
			goMolPointPage();
		   }
		   else if (factoryName.equals("FetMember")) {
			   btnBack.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					goBack();
					
				}
			   });
			   goFetMemberPage(); }
		   else if (factoryName.equals("jCardPoint")) {
			   btnBack.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					goBack();
					
				}
			   });
			   gojCardPointPage();
		   }
		   
		   else
		   {
			   
			   btnBack.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					goBack();
					
				}
			});
		   goWebPage();
		   }
		   
	
	   
		  // This client replaces the plain one set in initWebView, so page events from here on
		  // reach the handlers below.
		  web.getSettings().setDomStorageEnabled(true);
		  web.setWebViewClient(new WebViewClient(){

			
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs for every finished page, so dismiss is called again on each later load as
				// well.
				mProgress.dismiss();
				// The billing server redirects to these pages when the refill ends
				if(url.contains("/jaguar_SDK/refillSucces.aspx")){
				
					showSuccessDialog();
				}
				// Checked independently of the success URL; a URL containing both paths would open
				// both dialogs.
				if(url.contains("/jaguar_SDK/refillFail.aspx")){
					showFailDialog();
					}
			}
		
			});

	
	}
    private int selectedPoint = 0;
    private String factoryName = ""; 
    private String sid = "";
    private String cardNo = "";
    private String cardPass = "";
	String count ="";
	String id ="";
	String orderid ="";
	String severId ="";
	
	
	// Runs getImageSrc off the UI thread; its String result is always null.
	class WebTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... card_grade) {
			

        	getImageSrc();
            return null;

        }

    }
	
    // Feeds the string from web.getUrl() to HtmlCleaner, serializes the resulting tree as indented
    // XML without the XML declaration, and logs it. MalformedURLException and other IOExceptions
    // are caught and printed.
    private void getImageSrc() {

    	try {
       
    	 HtmlCleaner cleaner = new HtmlCleaner();

    	  TagNode rootTagNode = cleaner.clean(web.getUrl());
    	  CleanerProperties cleanerProperties = cleaner.getProperties();
    	  cleanerProperties.setOmitXmlDeclaration(true);
    	  XmlSerializer xmlSerializer = new PrettyXmlSerializer(cleanerProperties); 
					String html = xmlSerializer.getAsString(rootTagNode);
					Log.e("htmlDump",html);
    	} catch (MalformedURLException e) {
    	 e.printStackTrace();
    	} catch (IOException e) {
    	 e.printStackTrace();
    	}
    }
    
    

	private void setUpViewComponent() {
		web = (WebView) findViewById(SelectId.getIdResIDByName(this,"webView1"));
        btnBack = (Button) findViewById(SelectId.getIdResIDByName(this,"btnBack"));
        
	}

	// Enables JavaScript for the billing pages; the client set here is later replaced in onCreate.
	public void initWebView() {
        webViewClient = new WebViewClient();
        web.setWebViewClient(webViewClient);
        web.getSettings().setJavaScriptEnabled(true);
	}

	public void goPointWebPage() {
		open.goPointWebPage(sid, severId, web);
	}
	public void goWebPage() {
		open.goWebPage(factoryName, selectedPoint, sid, severId, web);
		
	}
	
	public void goMycardMemberWegPage() {
		open.goMycardMemberWebPage(selectedPoint, sid, severId, web);
		
	}


	public void goTelepayPage() {
		open.goTelePayWebPage(selectedPoint, sid, severId, web);
		
	}
	public void goMolMemberPage() {
		open.goMolMemberWebPage(selectedPoint, sid, severId, web);
		
	}
	
	public void goMolPointPage() {
		open.goMolPointWebPage(sid, severId, web);		
	}
	
   	public void goFetMemberPage() {
   		open.goFetMemberWebPage(selectedPoint, sid, severId, web);
		
	}
	
   	// Passes the card number and password from the Intent into the page URL.
   	public void gojCardPointPage() {
   		open.gojCardPointPage(sid, severId, cardNo, cardPass, web);
	}
	
	@Override
	public void onBackPressed() {
		goBack();
		
	}
	
	// Starts the provider selection screen again with the current sid and provider name. It then
	// finishes this activity so it leaves the back stack.
	protected void goBack()	{
		Intent it = new Intent();

		it.putExtra("sid",sid);
		it.putExtra("Fcode",factoryName);
		it.setClass(this, FactorySelectActivity.class);
		
		startActivity(it);
		
		finish();
	}
	
	 
	   // Posts the toast through runOnUiThread so this method may be called from any thread.
	   public void show(final String message) {


		      this.runOnUiThread(new Runnable() {
		         @Override
		         public void run() {
		            Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
		            toast.show();
		         }
		      });
		   }

	   
	   public void showSuccessDialog() {
		   this.runOnUiThread(new Runnable() {


		         @Override

		         public void run() {

		            AlertDialog.Builder builder = new AlertDialog.Builder(WebviewActivity.this);

		            builder.setTitle("儲值結果");
		            builder.setMessage("交易成功，請返回遊戲查看!若無收到點數可能因網路作業延遲導致，請您耐心等候");
		            builder.setNegativeButton("確定", new DialogInterface.OnClickListener() {

		               @Override

		               public void onClick(DialogInterface dialog, int which) {
		                  // Calls the OnCashUI_CallBack method of the Unity object
		                  // JaguarSDKWrapper with an empty message, then closes this activity.
		                  UnityPlayer.UnitySendMessage ("JaguarSDKWrapper", "OnCashUI_CallBack", ""); 
		                  finish();
		   			
		               }
		            });
		            // Not cancelable, so the back key or an outside tap cannot dismiss it; the
		            // button is the way out.
		            builder.setCancelable(false);
		            builder.create().show();
		         }
		      });
		   }
	
	   public void showFailDialog() {
		   this.runOnUiThread(new Runnable() {
		         @Override

		         public void run() {

		            AlertDialog.Builder builder = new AlertDialog.Builder(WebviewActivity.this);

		            builder.setTitle("儲值失敗");
		            builder.setMessage("請重新進行操作或洽客服人員!");
		            builder.setNegativeButton("確定", new DialogInterface.OnClickListener() {

		               @Override

		               public void onClick(DialogInterface dialog, int which) {
		            	  // This is the same callback as the success dialog, so the message alone
		            	  // does not tell Unity which outcome occurred.
		            	  UnityPlayer.UnitySendMessage ("JaguarSDKWrapper", "OnCashUI_CallBack", ""); 
		                  finish();
		   			
		               }
		            });
		            builder.setCancelable(false);
		            builder.create().show();
		         }
		      });
		   }


	

	
	
	   
	
	
}
