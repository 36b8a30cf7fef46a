/*
 * Thin static wrapper over one private SharedPreferences file taken from the SDK's shared context.
 * Every getter reads with the caller's default, and every setter opens a fresh editor and saves
 * with apply.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

public class PreferenceUtil {

	public static int getInt2(String key,int dftValue){
		return getPreferences().getInt(key,dftValue);
	}
	
	public static long getLong2(String key,long dftValue){
		return getPreferences().getLong(key, dftValue);
	}
	
	public static SharedPreferences.Editor edit2(){
		return getPreferences().edit();
	}
	
	public static String getString2(String key,String dftValue){
		return getPreferences().getString(key, dftValue);
	}
	
	public static boolean getBoolean2(String key,boolean dftValue){
		return getPreferences().getBoolean(key, dftValue);
	}
	
	/**
	 * The file is looked up anew on every call, so each getter and each put goes through
	 * SdkContext.getInstance().getContext().
	 */
	public static SharedPreferences getPreferences(){
		return SdkContext.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{},108), Context.MODE_PRIVATE);
	}
	
	/**
	 * Stores an int value in SharedPreferences.
	 * */
	public static void putInt2(String key,int value){
		SharedPreferences.Editor p = edit2();
		// apply() updates memory at once and writes to disk in the background, so a read right
		// after sees the value, but no disk error is reported.
		p.putInt(key, value).apply();
	}
	
	public static void putLong2(String key,long value){
		SharedPreferences.Editor p = edit2();
		p.putLong(key, value).apply();
	}
	
	public static void putString2(String key,String value){
		SharedPreferences.Editor p = edit2();
		p.putString(key, value).apply();
	}
	
	public static void putBoolean2(String key,boolean value){
		SharedPreferences.Editor p = edit2();
		p.putBoolean(key, value).apply();
	}
}
