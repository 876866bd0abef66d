/*
 * Stateless helpers for timestamps, string checks, clipboard copy with toast feedback, MD5 hex
 * digests and the device locale tag, plus a one-second click debounce. The debounce is the only
 * shared state: it keeps the time of the last accepted click.
 */
package com.sdk.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.sdk.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ToolUtils {	
	 /**
	  * Time of the last click isFastClick let through; it moves only when a click is accepted, so
	  * rapid taps don't keep extending the window.
	  */
	 private static long lastClickTime;

    public static String GetTimeNow()
    {
        // Local time with milliseconds and a numeric zone offset such as +0800, separated by a
        // literal T.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");//设置日期格式
        return df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
    }
    
    /**
     * Synchronized so two threads can't both pass the check and then overwrite lastClickTime. A
     * click 800 ms after the last accepted one returns true; at 1000 ms or more it returns false
     * and becomes the new reference.
     */
    public synchronized static boolean isFastClick() {
	    long time = System.currentTimeMillis();
	    if ( time - lastClickTime < 1000 ) { 
	        return true; 
	    } 
	    lastClickTime = time; 
	    return false; 
	}

    /**
     * Judge String is null or "" or "null"
     */
    public static boolean isNullString(String str)
    {
    	// The literal text "null" counts as empty, just like null and "".
    	if( null == str || 0 == str.length() 
    		|| "".equals(str)
    		|| "null".equals(str))
    	{
    		return true;
    	}
    	return false;   
    }
    
    @SuppressLint("NewApi")
	public static void copyToClipboard(Context context,CharSequence cs ) { 
    	// Honeycomb and later use the ClipData-based manager; older releases use the text-only
    	// android.text.ClipboardManager. On either path an exception shows the copy_fail toast
    	// instead of propagating.
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) { 
    	try{
    		ClipboardManager clipboard = (ClipboardManager)context.getSystemService(
    				Context.CLIPBOARD_SERVICE);
    		clipboard.setPrimaryClip(ClipData.newPlainText("key", cs));
    		ToastUtils.showToast(context.getString(R.string.copy_success));
    	}catch(Exception e){
    		ToastUtils.showToast(context.getString(R.string.copy_fail));
    	}
        	 
    	} else { 
    		try{
    			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) 
    					context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(cs);
                ToastUtils.showToast(context.getString(R.string.copy_success));
        	}catch(Exception e){
        		ToastUtils.showToast(context.getString(R.string.copy_fail));
        	}
        } 
    }
    
    public static String Md5Secret(String value)
    {
    	// Null input gives null; if MD5 or UTF-8 is unavailable the input comes back unhashed.
    	if (value == null) {
			return null;
		}
		
    	MessageDigest m = null;
    	try {
			m = MessageDigest.getInstance("MD5");
    		m.reset();
    		m.update(value.getBytes("utf-8"));
		} catch (NoSuchAlgorithmException e) {
			return value;
		} catch (UnsupportedEncodingException e) {
			return value;
		}
		
		byte[] bytes = m.digest();
		StringBuffer md5 = new StringBuffer();
		// Each byte is masked to 0..255 and written as two lowercase hex digits, padding a single
		// digit with 0, so byte 0x0A gives "0a" and the 16-byte digest gives 32 characters.
		for (int i = 0; i < bytes.length; i++) {
			if(Integer.toHexString(0xFF & bytes[i]).length() == 1) {
				md5.append("0").append(Integer.toHexString(0xFF & bytes[i]));
			}else {
				md5.append(Integer.toHexString(0xFF & bytes[i]));
			}
		}
		
		return md5.toString();
    }
    
    public static String getLocalLanguage() {
		Locale locale;
		// From Android N the first entry of the user's locale list is used, otherwise the JVM
		// default; the result looks like "en-US", or "en-" when no country is set.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = LocaleList.getDefault().get(0);
		} else {
			locale = Locale.getDefault();
		}
		return locale.getLanguage()+ "-"+ locale.getCountry();
	}
    
    public static String GetAppsFlyerTime()
    {
        // Local time with a space separator, milliseconds and no zone offset; the value is also
        // printed to standard output.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");//设置日期格式
        String date = df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
        System.out.println("当前时区时间---"+date);
        return date;
    }

}
