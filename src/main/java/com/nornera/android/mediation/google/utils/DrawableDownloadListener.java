/*
 * Callback through which an image download reports either a key-to-drawable map or failure.
 */
package com.nornera.android.mediation.google.utils;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public interface DrawableDownloadListener
{
	public void onDownloadSuccess(HashMap<String,Drawable> map);
	
	public void onDownloadFailure();
}
