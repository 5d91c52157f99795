package com.cyvilor.mp.jaguar8867;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dralelix.server.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Android (Robolectric here) launches MPActivity, then Unity calls it to open the
 * login screen, and the player logs in as a guest against the stand-in server. Not part of the
 * default test run; the README shows how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

	@Test
	public void start() throws Exception {
		GameServerStandIn server = new GameServerStandIn();
		System.setProperty("jaguar.server", server.url());
		Device.signApp();
		MPActivity game = Robolectric.buildActivity(MPActivity.class).setup().get();
		System.out.println("Started " + game.getLocalClassName() + ", APK at " + game.RequestSourcePath());

		game.OpenLoginUI(); // as Unity calls it
		Intent opened = shadowOf(game).getNextStartedActivity();
		System.out.println("Unity opened the login screen: " + opened.getComponent().getClassName());

		@SuppressWarnings("unchecked")
		Activity login = Robolectric.buildActivity((Class<Activity>) Class.forName(opened.getComponent().getClassName()), opened).setup().get();
		login.findViewById(login.getResources().getIdentifier("btnImeiLogin", "id", login.getPackageName())).performClick();
		Device.waitFor(() -> login.isFinishing());
		for (String message : Device.unityMessages()) System.out.println("Unity was sent: " + message);
		server.stop();
		System.clearProperty("jaguar.server");
	}
}
