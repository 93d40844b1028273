/*
 * One list row that builds or reuses its own view.
 */
package com.hs.extra.adapters.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseItem {
	
	public abstract View getView(Context context, View convertView, ViewGroup parent);
}
