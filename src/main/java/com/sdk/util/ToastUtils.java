/*
 * Shows toasts from either a string or a string resource, short or long. Resources are resolved
 * through a context taken once when the class loads. Every overload ends in showToast(String,
 * int), which reuses one Toast.
 */
package com.sdk.util;

import android.content.Context;
import android.widget.Toast;

import com.sdk.app.SdkApplication;

public class ToastUtils {
	public static final int TIME_SHORT=0;
	public static final int TIME_LONG=1;

	/**
	 * Read when the class is first loaded, so SdkApplication must already have a context by the
	 * first use of any method here.
	 */
	private static Context mContext=SdkApplication.getContext();
	private static Toast mToast;
	
	public static void showToast(int stringId){
		showToast(mContext.getResources().getString(stringId));
	}
	
	public static void showToast(String msg){
		showToast(msg, TIME_SHORT);
	}
	
	public static void showToast(int stringId,int time){
		showToast(mContext.getResources().getString(stringId),time);
	}
	
	public static void showToast(String msg,int time){
		// One Toast is reused, so a new message and duration replace the one showing.
		if(mToast==null){
			mToast = Toast.makeText(mContext, msg, time);
		}else{
			mToast.setText(msg);
			mToast.setDuration(time);
		}
		mToast.show();
	}
}
