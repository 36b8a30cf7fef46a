/*
 * Holds report-related state in its fields (string arrays, a JSON object, a concurrent pending
 * list, a concurrent count map and an enabled flag). Each method outside Holder forwards its
 * arguments to a gdtadv entry point and returns that result. Instance methods pass 0 and the
 * receiver as this, while static methods pass 1 and take any target instance as an explicit
 * argument. The constructor runs initialize, so that gdtadv call happens before any other call on
 * a new instance.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.AdReportInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import yaq.gdtadv;

// Method bodies are executed natively through gdtadv, selected by the numeric index.
public class ReportBridge {
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{-106, -90}, 230);
    public String[] keys;
    public String[] tags;
    public String[] values;
    public JSONObject extras;
    public String[] types;
    public CopyOnWriteArrayList<String> pending;
    public ConcurrentHashMap<String, Integer> counts;
    public boolean enabled;

    public ReportBridge() {
        initialize();
    }

    private void recordPair(String key, String value) {
        gdtadv.getVresult(279, 0, this, key, value);
    }

    private void recordEntry(int count, String key, String tag, int type, AdReportInfo info) {
        // The arguments are wrapped in an explicit Object array, mixing boxed ints, strings and
        // the report info in this order.
        gdtadv.getVresult(278, 0, this, new Object[]{count, key, tag, type, info});
    }

    private void recordTriple(String key, String tag, String type, int count) {
        gdtadv.getVresult(280, 0, this, key, tag, type, count);
    }

    private boolean appendStack(StackTraceElement[] traces, StringBuilder key, boolean first, String type) {
        return gdtadv.getZresult(285, 0, this, traces, key, first, type);
    }

    private boolean checkStack(StackTraceElement[] traces, String types, int key) {
        return gdtadv.getZresult(284, 0, this, traces, types, key);
    }

    private boolean matchCaller(int tag, StackTraceElement[] calls, String items, String[] types, int key) {
        return gdtadv.getZresult(281, 0, this, tag, calls, items, types, key);
    }

    private void initialize() {
        gdtadv.getVresult(291, 0, this);
    }

    private void dropKey(String key) {
        gdtadv.getVresult(292, 0, this, key);
    }

    private void flagKey(String key) {
        gdtadv.getVresult(290, 0, this, key);
    }

    private void storeEntry(String key, String tag, String type, int count) {
        gdtadv.getVresult(288, 0, this, key, tag, type, count);
    }

    private void storeValue(String key, String value) {
        gdtadv.getVresult(287, 0, this, key, value);
    }

    public static ReportBridge getInstance() {
        // Returns whatever instance gdtadv supplies; this path does not go through Holder, so it
        // need not be Holder.instance.
        return (ReportBridge) gdtadv.getobjresult(289, 1, new Object[0]);
    }

    public static String[] getKeys(ReportBridge keys) {
        return (String[]) gdtadv.getobjresult(286, 1, keys);
    }

    public static boolean checkStack(ReportBridge stack, StackTraceElement[] calls, String items, int id) {
        return gdtadv.getZresult(283, 1, stack, calls, items, id);
    }

    public static boolean matchCaller(ReportBridge match, int count, StackTraceElement[] call, String lib, String[] tag, int id) {
        return gdtadv.getZresult(282, 1, match, count, call, lib, tag, id);
    }

    public int lookup(String id) {
        return gdtadv.getIresult(297, 0, this, id);
    }

    public int size() {
        // An empty Object array is passed because the call has no arguments besides the receiver.
        return gdtadv.getIresult(296, 0, this, new Object[0]);
    }

    public void setCount(String id, int count) {
        gdtadv.getVresult(295, 0, this, id, count);
    }

    public void reset() {
        gdtadv.getVresult(294, 0, this, new Object[0]);
    }

    public int countOf(String id) {
        return gdtadv.getIresult(293, 0, this, id);
    }

    public static class Holder {
        /**
         * Created when Holder is first initialized, which the JVM does once per class loader, so
         * every Holder.getInstance call returns the same object.
         */
        public static ReportBridge instance = new ReportBridge();

        public static ReportBridge getInstance() {
            return instance;
        }
    }
}
