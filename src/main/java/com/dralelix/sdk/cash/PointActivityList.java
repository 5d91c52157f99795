/*
 * Lists the top-up amounts from the app's "point_amounts" integer array under the saved sid, and
 * passes the chosen amount on to WebviewActivity. Tapping an amount starts WebviewActivity with
 * "point" and "Fcode" and finishes this screen. The on-screen back button and the system back key
 * both go through goBack, which reopens FactorySelectActivity with "sid" and "Fcode". The screen
 * finishes each time it leaves, so it is not left on the back stack.
 */
package com.dralelix.sdk.cash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dralelix.sdk.main.SelectId;
import com.dralelix.sdk.save.SaveData;
import com.dralelix.sdk.web.WebviewActivity;

public class PointActivityList extends Activity {

	ListView listPoint;
	Button btnPointBack;
	SaveData sf;

	String factoryName = "";
	private String sid = "";
	private int[] points;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(SelectId.getLayoutResIDByName(this, "demo_activity_pointlist"));

		// 自定全螢幕
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		sf = new SaveData();
		sid = sf.loadSid(this);
		// Null when the starting intent has no "Fcode" extra; the value is passed on unchanged.
		factoryName = getIntent().getStringExtra("Fcode");

		TextView txtUserMessage = (TextView) findViewById(SelectId.getIdResIDByName(this, "txtUserMessage"));
		txtUserMessage.setText("使用者ID:" + sid);

		// Kept in a field so the click handler can turn a list position into an amount; the labels
		// follow the same order, so for {30, 150} the rows read "30 元" and "150 元", and tapping
		// row 1 sends point 150.
		points = getResources().getIntArray(getResources().getIdentifier("point_amounts", "array", getPackageName()));
		String[] labels = new String[points.length];
		for (int i = 0; i < points.length; i++) {
			labels[i] = points[i] + " 元";
		}
		listPoint = (ListView) findViewById(SelectId.getIdResIDByName(this, "listPoint"));
		listPoint.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		listPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("point", points[position]);
				intent.putExtra("Fcode", factoryName);
				intent.setClass(PointActivityList.this, WebviewActivity.class);
				PointActivityList.this.startActivity(intent);
				PointActivityList.this.finish();
			}
		});

		btnPointBack = (Button) findViewById(SelectId.getIdResIDByName(this, "btnPointBack"));
		btnPointBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				goBack();
			}
		});
	}

	protected void goBack() {
		Intent intent = new Intent();
		intent.putExtra("sid", sid);
		intent.putExtra("Fcode", factoryName);
		intent.setClass(PointActivityList.this, FactorySelectActivity.class);
		PointActivityList.this.startActivity(intent);
		PointActivityList.this.finish();
	}

	/**
	 * Replaces the default finish, so back returns to FactorySelectActivity with the sid instead
	 * of dropping out of the flow.
	 */
	@Override
	public void onBackPressed() {
		goBack();
	}
}
