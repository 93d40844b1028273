/*
 * Robolectric test of ScanHistoryStorage on real shared preferences. Saving reports success.
 * Reading leaves out items whose URL matches a Prefs no-history entry. Adding skips an item whose
 * URL is already stored and appends the rest at the end.
 */
package com.hs.extra.data;

import android.app.Activity;

import com.hs.extra.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanHistoryStorageTest {

	@Test
	public void savesReadsWithoutExcludedAndAddsWithoutDuplicates() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(ScanHistoryStorage.saveScanHistory(new ArrayList<>(Arrays.asList(
				new ScanHistoryItem("A", "https://a.example/"), new ScanHistoryItem("B", "https://hidden.example/b"))), activity));
		// The no-history list is set after saving, so filtering happens on read: B's URL contains
		// hidden.example and is dropped, leaving one item.
		Prefs.setNoHistoryUrls(activity, Collections.singletonList("hidden.example"));
		assertEquals(1, ScanHistoryStorage.readScanHistoryItems(activity).size());

		// "A again" has A's URL, so it is not added and A keeps its title. C is appended, and
		// hidden B is still filtered out, giving A then C.
		ScanHistoryStorage.addScanHistoryItem(new ScanHistoryItem("A again", "https://a.example/"), activity);
		ScanHistoryStorage.addScanHistoryItem(new ScanHistoryItem("C", "https://c.example/"), activity);

		List<ScanHistoryItem> items = ScanHistoryStorage.readScanHistoryItems(activity);
		assertEquals(2, items.size());
		assertEquals("A", items.get(0).mTitle);
		assertEquals("https://c.example/", items.get(1).mURL);
	}
}
