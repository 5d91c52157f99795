/*
 * Checks SaveData against a Robolectric Activity: each save/load/reset trio round-trips a value,
 * the two IMEI stores stay apart, and readInfo joins lines and returns empty for a file that was
 * never written.
 */
package com.dralelix.sdk.save;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

	Activity act = Robolectric.buildActivity(Activity.class).get();
	SaveData sf = new SaveData();

	@Test
	public void everyValueIsEmptyUntilSavedAndAfterReset() throws Exception {
		int trios = 0;
		// Trios are found by reflection; each public "save…" method needs load and reset methods
		// of the same suffix and first parameter type, or getMethod throws.
		for (Method save : SaveData.class.getMethods()) {
			if (!save.getName().startsWith("save")) continue;
			String name = save.getName().substring(4);
			Method load = SaveData.class.getMethod("load" + name, save.getParameterTypes()[0]);
			Method reset = SaveData.class.getMethod("reset" + name, save.getParameterTypes()[0]);
			// Each value must read as "" before anything is saved, so no state may carry over from
			// another test.
			assertEquals(name, "", load.invoke(sf, act));
			save.invoke(sf, act, "value of " + name);
			assertEquals(name, "value of " + name, load.invoke(sf, act));
			reset.invoke(sf, act);
			assertEquals(name, "", load.invoke(sf, act));
			trios++;
		}
		// The count is pinned, so adding or removing a save method makes this test fail until the
		// number is updated.
		assertEquals(18, trios);
	}

	@Test
	public void theTwoImeiFilesAreSeparate() {
		sf.saveImei(act, "jm-imei");
		sf.catchImei(act, "imei");
		assertEquals("jm-imei", sf.loadImei(act));
		assertEquals("imei", sf.refetchImei(act));
		sf.resettingImei(act);
		assertEquals("", sf.refetchImei(act));
		assertEquals("jm-imei", sf.loadImei(act));
	}

	@Test
	public void readInfoJoinsLinesAndGivesEmptyForAMissingFile() {
		assertEquals("", sf.readInfo(act, "jaguarSid"));
		sf.writeInfo(act, "jaguarSid", "ab\ncd");
		// The newline written at 290 is dropped when the file is read back.
		assertEquals("abcd", sf.readInfo(act, "jaguarSid"));
	}
}
