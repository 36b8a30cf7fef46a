/*
 * Implements the AdCallback hooks, but only event reporting does work. onInit and onAction turn an
 * action and an optional label into a parameter map and pass it through onEventReport to
 * AnalyticsManager. Revenue, progress and activity lifecycle hooks are left empty.
 */
package com.telderel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import analytics.core.AdCallback;
import analytics.config.AnalyticsManager;

import java.util.HashMap;

/**
 * 统计上报数据功能
 */
public class EventReporter extends AdCallback {

    @Override
    public void onRevenue(double melt,   String currency,int quality, double price, int revenuetype) {

    }

    @Override
    public void onEventReport(Context context, String eventNamer, HashMap<String, String> rarams) {

        // Forwards the name and map unchanged; the context is not used.
        AnalyticsManager.getInstance().reportCustomEvent(eventNamer,rarams);
    }

    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean isReady(Context baseContext) {
        // Reports ready for any context.
        return true;
    }

    @Override
    public void onAction(Context context, String action, String label) {
        // Any Throwable from building or sending is caught and printed, so a reporting failure
        // never reaches the caller.
        try {
            HashMap<String,String> rarams=new HashMap<String,String>();
            // For action "login" and label "qq" the map is {login=qq}; a null or empty label
            // leaves the map empty, but the event is still sent.
            if(!TextUtils.isEmpty(label)){
                rarams.put(action,label);
            }
            onEventReport(context,action,rarams);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onInit(Context context, String action) {
        // Passing an empty label means init events always go out with an empty map.
        onAction(context,action,"");
    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void onProgress(double progress, double total, int all) {

    }


}
