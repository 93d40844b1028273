/*
 * Holds one history entry's title and URL as public mutable fields.
 */
package com.hs.extra.data;

public class ScanHistoryItem{

    public String mTitle;
    public String mURL; 
    
    public ScanHistoryItem(String Title, String URL)
    {
    	mTitle = Title;
    	mURL = URL;
    }
	
}
