/*
 * Robolectric tests for the two stores. HistoryDatabase keeps one row per content, lists them
 * newest first and empties on a schema upgrade. AppPrefs flags read true through getFlag, or the
 * caller's default through getFlagWithDefault, until they are set.
 */
package com.ralvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void historyKeepsContentOnceNewestFirstAndDeletes() {
		HistoryDatabase database = new HistoryDatabase(context);
		database.saveScan("a", "QR_CODE", "1", "/a.png");
		database.saveScan("b", "EAN_13", "2", "/b.png");
		// Saving "a" again with date 3 is ignored: two rows remain, and "a" keeps date 1 and path
		// /a.png, so the first save of a content wins. "b", saved after it, comes first.
		database.saveScan("a", "QR_CODE", "3", "/c.png");
		ArrayList<BarcodeResult> history = database.getHistory();
		assertEquals(2, history.size());
		assertEquals("b", history.get(0).getContent());
		assertEquals("a", history.get(1).getContent());
		assertEquals("1", history.get(1).getDate());
		assertEquals("/a.png", history.get(1).getImagePath());

		// Deletion is keyed by the content text alone.
		database.deleteEntry("b");
		assertEquals("a", database.getHistory().get(0).getContent());
		assertEquals(1, database.getHistory().size());
		database.clearHistory();
		assertTrue(database.getHistory().isEmpty());
	}

	@Test
	public void upgradeDropsHistory() {
		HistoryDatabase database = new HistoryDatabase(context);
		database.saveScan("a", "QR_CODE", "1", "");
		// Calls onUpgrade directly on the open writable database for versions 1 to 2; the saved
		// row must be gone afterwards.
		database.onUpgrade(database.getWritableDatabase(), 1, 2);
		assertTrue(database.getHistory().isEmpty());
	}

	@Test
	public void flagsReadTrueOrDefaultUntilSet() {
		AppPrefs prefs = new AppPrefs(context);
		assertTrue(prefs.getFlag("CheckSound"));
		assertFalse(prefs.getFlagWithDefault("CheckInvert", false));
		prefs.setFlag("CheckSound", false);
		assertFalse(prefs.getFlag("CheckSound"));
		// Once set, the stored value wins over the default passed in.
		assertFalse(prefs.getFlagWithDefault("CheckSound", true));
	}
}
