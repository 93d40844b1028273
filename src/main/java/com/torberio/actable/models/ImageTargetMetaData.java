/*
 * Gson-mapped description of an image target: its action, links, name, content id, expiry, minimum
 * version and videos. The video list is filtered lazily on the first getVideos call, keeping only
 * entries whose thumbnail and any video link parse as URLs.
 */
package com.torberio.actable.models;

import com.google.gson.annotations.SerializedName;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Vector;

public class ImageTargetMetaData {

	@SerializedName("minVersion")
	private int mMinVersion;
	
	/**
	 * Gson matches the JSON "action" value against these constant names; the option string is not
	 * used for that.
	 */
	public enum Action {
		internal("internal"),
		external("external"),
		hover("hover"),
		video("video");

		String option;
		
		Action(String key){
			this.option = key;
		}
	}
	
	@SerializedName("link")
	private String mLink;
	
	@SerializedName("name")
	private String mName;
	
	@SerializedName("action")
	private Action mAction;
	
	@SerializedName("contentId")
	private int mContentId;
	
    @SerializedName("alt-link")
	private String mAltLink;
	
	@SerializedName("expires")
	private String mExpires;
	
	@SerializedName("videos")
	private List<VideoMetaData> mVideos;

	@SerializedName("play-video-offscreen")
	boolean mPlayVideoOffscreen = true;
	
	/**
	 * Set only after a non-null list has been filtered.
	 */
	private boolean mIsValidated = false;
	
	public boolean getPlayVideoOffscreen(){
		return mPlayVideoOffscreen;
	}
	
	public int getMinVersion(){
		return mMinVersion;
	}
	
	public String getAltLink(){
		return mAltLink;
	}
		
	public String getName(){
		return mName;
	}
	
	public Action getAction(){
		return mAction;
	}

	public void setName(String name){
		mName = name;
	}
	
	public String getLink(){
		return mLink;
	}

	public String getExpires(){
		return mExpires;
	}
	
	public int getContentId() {
		return mContentId;
	}
	
	public List<VideoMetaData> getVideos() {
		
		// If mVideos is null the flag stays false, so each call retries the check and returns
		// null.
		if(!mIsValidated)
			validateVideos();
		
		return mVideos;
	}

	// Keeps only videos with a thumbnail link and well-formed URLs
	private void validateVideos()
	{
		List<VideoMetaData> videoList = new Vector<VideoMetaData>();
		if(mVideos != null){
			for(VideoMetaData data: mVideos)
			{
				String thumbnailLink = data.getVideoThumbnailLink();
				// An entry whose thumbnail link is null or empty is dropped at once, even if its
				// video link is valid.
				if (thumbnailLink == null || thumbnailLink.isEmpty())
					continue;
				
				try
				{
					String videoLink = data.getVideoLink();
					if((videoLink != null && !videoLink.isEmpty()))
					{
						// Built only to make a malformed link throw; an empty or null video link
						// is accepted, so an entry with "" as link and a valid thumbnail is kept.
						new URL(data.getVideoLink());
					}
					
					new URL(thumbnailLink);
				}
				catch (MalformedURLException e)
				{
					continue;
				}
				
				videoList.add(data);
			}
			
			mVideos = videoList;
			mIsValidated = true;
		}
	}

	
}
