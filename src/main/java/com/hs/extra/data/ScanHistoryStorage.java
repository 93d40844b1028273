/*
 * Keeps a history of scanned links in private shared preferences under PREFS_NAME, stored as a
 * count plus numbered URL and title keys. addScanHistoryItem skips URLs containing any excluded
 * pattern from Prefs or already stored, then appends the item and writes the whole list back.
 * Reading filters excluded URLs again, so a pattern added later drops older entries too.
 */
package com.hs.extra.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.hs.extra.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class ScanHistoryStorage {

    public static boolean saveScanHistory(ArrayList<ScanHistoryItem> scanHistoryItems, Activity activity) {

        boolean bSaved = false;

        // A null or empty list writes nothing and returns false, so this method cannot clear
        // stored history.
        if(scanHistoryItems!=null && scanHistoryItems.size() > 0) {

            int numScanHistoryItems = scanHistoryItems.size();

            SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            editor.putInt("numentries", numScanHistoryItems);

            // Keys count from 0: three items write historyurls0 to historyurls2 with numentries 3;
            // keys past a shorter new count stay but are never read.
            for(int i=0; i<numScanHistoryItems; i++) {
                editor.putString("historyurls" + i, scanHistoryItems.get(i).mURL);
                editor.putString("historytitles" + i, scanHistoryItems.get(i).mTitle);
            }


            // commit's result is ignored; bSaved is true whenever the list was non-empty.
            editor.commit();

            bSaved = true;
        }

        return bSaved;

    }

    public static ArrayList<ScanHistoryItem> readScanHistoryItems(Activity activity) {

        ArrayList<ScanHistoryItem> scanHistoryItems = new ArrayList<ScanHistoryItem>();

        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        int numEntries = settings.getInt("numentries", 0);

        for (int i=0; i<numEntries; i++) {

            String url = settings.getString("historyurls"+i, null);
            String title = settings.getString("historytitles"+i, null);

            boolean bFound = false;
            List<String> excludeUrls = Prefs.getNoHistoryUrls(activity);
            for (String noUrl : excludeUrls) {
                // Any substring match excludes the URL, not only an exact one.
                if (url.indexOf(noUrl) != -1 ) {
                    bFound = true;
                    break;
                }
            }

            if(!bFound) {
                ScanHistoryItem item = new ScanHistoryItem(title, url);
                scanHistoryItems.add(item);
            }
        }


        return scanHistoryItems;
    }

    public static void addScanHistoryItem(ScanHistoryItem itemToAdd,Activity activity ) {
        boolean bFound = false;
        List<String> excludeUrls = Prefs.getNoHistoryUrls(activity);
        for(String url : excludeUrls) {
            if (itemToAdd.mURL.indexOf(url) != -1 ) {
                bFound = true;
                break;
            }
        }

        if (!bFound) {

            ArrayList<ScanHistoryItem> scanHistoryItems = readScanHistoryItems(activity);

            boolean bAlreadyExists = false;

            for (ScanHistoryItem item : scanHistoryItems) {
                // Duplicates are matched by exact URL only; the title is ignored.
                if (itemToAdd.mURL.equals(item.mURL)) {
                    bAlreadyExists = true;
                    break;
                }
            }

            if (!bAlreadyExists) {
                scanHistoryItems.add(itemToAdd);
                saveScanHistory(scanHistoryItems, activity);
            }
        }
    }

    public static final String PREFS_NAME = "ScanPrefsFileName";
}
