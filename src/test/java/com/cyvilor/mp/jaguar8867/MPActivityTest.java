/*
 * Starts MPActivity under Robolectric and checks that it logged its package, class, version and
 * manifest <meta-data> values under the "Unity" tag. It also checks that the activity stored
 * itself in MPActivity.SelfActivity and reports a non-empty source path.
 */
package com.cyvilor.mp.jaguar8867;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MPActivityTest {

	@Test
	public void startsAndLogsTheGameValuesFromTheManifest() throws Exception {
		// Must run before the activity is built, because Robolectric leaves the signing
		// certificate null.
		Device.signApp();
		MPActivity activity = Robolectric.buildActivity(MPActivity.class).setup().get();

		List<String> logs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) logs.add(item.msg);
		assertTrue(logs.contains("Market : GooglePlay"));
		assertTrue(logs.contains("packageName : com.cyvilor.mp.jaguar8867"));
		assertTrue(logs.contains("classNameWithPackage : com.cyvilor.mp.jaguar8867.MPActivity"));
		assertTrue(logs.contains("clientVersion : 1"));
		assertTrue(logs.contains("marketID : GP01"));
		assertTrue(logs.contains("gameID : MP8867"));
		// Only the prefix is checked, since the key depends on the certificate installed by
		// signApp.
		assertTrue(logs.stream().anyMatch(l -> l.startsWith("facebook hash key : ")));
		assertEquals(activity, MPActivity.SelfActivity);
		assertTrue(activity.RequestSourcePath().length() > 0);
	}
}
