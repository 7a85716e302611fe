package com.privitra.volumebooster.globalclass;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State shared by the pages. listApps and bitmapArray hold the promoted apps; nothing in the app
 * fills them, so the promotion card stays hidden until something does.
 */
public class CommonClass {
	public static MediaPlayer mPlayer;
	public static ArrayList<HashMap<String, String>> listApps;
	public static ArrayList<Bitmap> bitmapArray;

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
