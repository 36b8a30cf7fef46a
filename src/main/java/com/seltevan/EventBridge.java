/*
 * Relays events to one registered listener and declares entry points implemented in a native
 * library. Only the listener from the latest setListener call receives events; with none set,
 * dispatchEvent logs an error instead. The level constants run from 0 to 4.
 */
package com.seltevan;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class EventBridge {
    /**
     * Shared by all callers; each setListener call replaces it, and passing null makes
     * dispatchEvent fall back to logging.
     */
    private static  EventBridgeListener listener=null;
    public static  final int LEVEL_NONE=0;
    public static  final int LEVEL_LOW=1;
    public static  final int LEVEL_MEDIUM=2;
    public static  final int LEVEL_HIGH=3 ;
    public static  final  int LEVEL_MAX=4;


    public static void setListener(EventBridgeListener listener){
        EventBridge.listener=listener;
    }

    // Forwards an event to the registered listener, logs an error when none is set.
    public static void dispatchEvent(String event,int cls,int tag){
        if(null!=listener){
            listener.onEvent(event,cls,tag);
        }
        else{
            Log.e(Base64DecryptUtils.decrypt(new byte[]{},38), HexDecryptUtils.decrypt(new byte[]{},145));
        }
    }

    /**
     * Receives the event string plus the two ints passed to dispatchEvent as cls and tag, in that
     * order.
     */
    public interface EventBridgeListener{
        void onEvent(String event,int i,int j);
    }

    /**
    native start.
     */

    public static native void vKBU(String enc, String token);
    /**
     * Calling any of these before the library that implements them is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void fAJzwy();
    public static native void VjlLrDeFNpUGiDRtJ(int option, String event, String c2c, float droprate, int limitcount);
    public static native void bryesOGBkdIYhFLoByRh(int flag);
    public static native void RKlqWiLJDKnFPGEhG(int flag,int debugflag);
    public static native void requestCashConfig();
    public static native void reportBalance(int scene, int balance);
    public static native void cashMoney(int type, String userId, String orderNo, float failMoney, int nativeStatus);
    public static native void setDomainType(int type);


}
