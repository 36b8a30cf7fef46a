/*
 * Adapts AdCallback to analytics SDKs: event reports are copied into a typed map, enriched with
 * values from az, and sent to MobclickAgent, while revenue and progress calls go to UMGameAgent.
 * The lifecycle and action hooks do nothing. onEventReport picks a report_platform from the event
 * id; when one matches, the event name is built from data fields and the platform, otherwise the
 * raw id is used. isReady initializes Analytics2 and returns true.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import analytics.core.AdCallback;
import app.analytics.Analytics2;
import app.asset.loader.DebugLog;

import java.util.HashMap;

// reyun+umeng
public class AnalyticsBridge extends AdCallback {
    private static final String tag=null;
    @Override
    public void onInit(Context context,String token) {
    }

    @Override
    public void onActivityStart(Activity context) {
    }

    @Override
    public void onActivityStop(Activity context) {
    }

    @Override
    public void onActivityPause(Activity context) {
    }

    @Override
    public void onActivityDestroy(Activity context) {
    }

    @Override
    public void onActivityResult(Activity a,int b, int c, Intent d) {
    }

    @Override
    public void onAction(Context context,String action,String script) {
    }

    @Override
    public void onEventReport(Context context, String id, HashMap<String, String> data) {
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{},5),HexDecryptUtils.decrypt(new byte[]{},184)+id);

        // Holds the outgoing parameters; values start as strings, and some are converted to
        // Integer below.
        HashMap<String, Object> dic = new HashMap<String, Object>();
        // Stays empty when id matches none of the six values below, which sends the event under
        // its raw id at the end.
        String report_platform="";
        if(id.equals(HexDecryptUtils.decrypt(new byte[]{},16))){
                 report_platform=HexDecryptUtils.decrypt(new byte[]{},181);
        }
        else if(id.equals(Base64DecryptUtils.decrypt(new byte[]{},161))){
                 report_platform=HexDecryptUtils.decrypt(new byte[]{},73);
        }
        else if(id.equals(HexDecryptUtils.decrypt(new byte[]{},110))){

                  report_platform=Base64DecryptUtils.decrypt(new byte[]{},237);
        }
        else if(id.equals(HexDecryptUtils.decrypt(new byte[]{},53))){
                report_platform=HexDecryptUtils.decrypt(new byte[]{},80);
        }
        else if(id.equals(Base64DecryptUtils.decrypt(new byte[]{},109))){
            report_platform=Base64DecryptUtils.decrypt(new byte[]{},199);
        }
        else if(id.equals(Base64DecryptUtils.decrypt(new byte[]{},207))){
            report_platform=HexDecryptUtils.decrypt(new byte[]{},8);
        }
        // rewrite map params.
        // parse data.
        for (String key: data.keySet()) {
            // Entries under this one key are dropped rather than copied.
            if(HexDecryptUtils.decrypt(new byte[]{},72).equals(key)){
                continue;
            }
            String value=data.get(key);
            // Keys containing a decrypted substring with a non-empty value are parsed as integers:
            // "12" becomes Integer 12, while "1.5" or "abc" makes Integer.valueOf throw, so the
            // string is kept.
            if(key.contains(HexDecryptUtils.decrypt(new byte[]{},161)) && !TextUtils.isEmpty(value)){
                try {// string to int.
                    dic.put(key, Integer.valueOf(value));
                }catch (Exception e){
                    dic.put(key, value);
                }
            }
            else{
            dic.put(key,value);
            }
        }
        // reyun
        dic.put(HexDecryptUtils.decrypt(new byte[]{},252),az.swvh());
        dic.put(Base64DecryptUtils.decrypt(new byte[]{},33),az.OSGBcPgRWxKbXk());
        dic.put(HexDecryptUtils.decrypt(new byte[]{},252),az.OQtEjRxBpBociU());
        // Optional values are added only when non-empty, so an empty az value leaves no key at
        // all.
        if(!TextUtils.isEmpty(az.UmzdDco()))
        dic.put(HexDecryptUtils.decrypt(new byte[]{},183),az.UmzdDco());
        if(!TextUtils.isEmpty(az.GwRJCRwyddAnrBz())){
        dic.put(Base64DecryptUtils.decrypt(new byte[]{},3),az.GwRJCRwyddAnrBz());
        }
        // debug log.
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{},169),Base64DecryptUtils.decrypt(new byte[]{},225)+id+Base64DecryptUtils.decrypt(new byte[]{},229)+report_platform+Base64DecryptUtils.decrypt(new byte[]{},8)+dic.toString());
        // event dic.
        HashMap<String, Object> params= Analytics2.buildEventParams(dic);
        if(report_platform.length()>0){
                // For three specific ids an extra event is sent in addition to the one below.
                if( id.equals(Base64DecryptUtils.decrypt(new byte[]{},226))||id.equals(Base64DecryptUtils.decrypt(new byte[]{},203))||id.equals(Base64DecryptUtils.decrypt(new byte[]{},139))){
                    MobclickAgent.onEventObject(context,Base64DecryptUtils.decrypt(new byte[]{},42)+data.get(HexDecryptUtils.decrypt(new byte[]{},252))+Base64DecryptUtils.decrypt(new byte[]{},235)+report_platform,params);
                }
                // Starts from a data field and is replaced by a fixed value when report_platform
                // contains a given substring; a missing field is concatenated as "null".
                String current=data.get(HexDecryptUtils.decrypt(new byte[]{},181));
                if(report_platform.contains(Base64DecryptUtils.decrypt(new byte[]{},71))){
                    current=HexDecryptUtils.decrypt(new byte[]{},226);
                }
                MobclickAgent.onEventObject(context,Base64DecryptUtils.decrypt(new byte[]{},66)+data.get(Base64DecryptUtils.decrypt(new byte[]{},191))+Base64DecryptUtils.decrypt(new byte[]{},74)+current+HexDecryptUtils.decrypt(new byte[]{},52)+report_platform,params);
        }
        else {
            MobclickAgent.onEventObject(context, id, params);
        }



    }

    @Override
    public boolean isReady(Context context) {
        // Analytics2.init runs on every call, not only the first.
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{},200),HexDecryptUtils.decrypt(new byte[]{},237));
        Analytics2.init(context);
        return true;
    }

    @Override
    public void onRevenue(double b, String c, int d, double e, int f) {
        // Arguments pass unchanged to the five-argument UMGameAgent.pay overload; onProgress below
        // uses the three-argument one.
        UMGameAgent.pay(b,c,d,e,f);
    }

    @Override
    public void onProgress(double b, double c, int d) {
        UMGameAgent.pay(b,c,d);
    }
}
