/*
 * Gson-mapped scale factor and translation for placing a video, exposed only through getters.
 */
package com.torberio.actable.models;

import com.google.gson.annotations.SerializedName;

public class Transform {

  @SerializedName("scale")
  private float mScale;
  
  @SerializedName("translate")
  private Translate mTranslate;

  public float getScale(){
	  return mScale;
  }
  
  public Translate getTranslate(){
	  return mTranslate;
  }
  
}
