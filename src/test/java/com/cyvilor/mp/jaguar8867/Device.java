package com.cyvilor.mp.jaguar8867;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What a phone gives that Robolectric leaves out, and waits for the app's background work. */
public class Device {

	/** The app's signing certificate, which Robolectric leaves null. */
	public static void signApp() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = pm.getPackageInfo("com.cyvilor.mp.jaguar8867", PackageManager.GET_META_DATA);
		info.signatures = new Signature[] { new Signature("3082016a30820113a003020102") };
		shadowOf(pm).installPackage(info);
	}

	/** Runs the main looper until the condition holds, as the UI thread would while a request runs. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) throw new AssertionError("timed out");
	}

	/** The messages the Unity stand-in was sent, as "Object.Method(text)". */
	public static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) messages.add(item.msg);
		return messages;
	}
}
