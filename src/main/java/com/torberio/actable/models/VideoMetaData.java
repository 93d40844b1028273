/*
 * Gson-mapped settings for one video on an image target: thumbnail and video links, playback and
 * display flags, a placement transform, a hint, and an action plus link for after viewing. Values
 * are only read through getters; keys absent from the JSON leave booleans false and objects null.
 */
package com.torberio.actable.models;

import com.google.gson.annotations.SerializedName;

public class VideoMetaData {

    @SerializedName("thumbnail-link")
    private String mThumbnailLink;

    @SerializedName("link")
    private String mLink;

    @SerializedName("autoplay")
    private boolean mAutoplay;

    @SerializedName("transform")
    private Transform mTransform;

    @SerializedName("fullscreen")
    private boolean mFullscreen;

    @SerializedName("postview-action")
    private String mPostViewAction;

    @SerializedName("postview-link")
    private String mPostViewLink;

    @SerializedName("hint")
    private String mHint;

    @SerializedName("play-filled")
    private boolean mPlayFilled;
    
    @SerializedName("show-close")
    private boolean mShowClose;
    
    /**
     * ImageTargetMetaData drops this video when this link is null, empty or malformed.
     */
    public String getVideoThumbnailLink() {
        return mThumbnailLink;
    }    
    
    public String getVideoLink() {
        return mLink;
    }       
    
    public boolean isAutoPlay() {
        return mAutoplay;
    }    
    
    public Transform getTransform() {
        return mTransform;
    } 
    
    public boolean getIsFullScreen(){
    	return mFullscreen;
    }
    
    public String getVideoPostviewAction(){
    	return mPostViewAction;
    }

    public String getHint(){
        return mHint;
    }

    public String getVideoPostviewLink(){
    	return mPostViewLink;
    }

    public boolean getPlayFilled(){return mPlayFilled;}

    public boolean getShowClose(){return mShowClose;}
}
