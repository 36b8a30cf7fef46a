// Stand-in for the ad SDK's batch of URLs to open: the ad service is not here, so committed URLs are kept.
package com.qq.e.comm.plugin.ad;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class UrlEntityHolder {
    public static final List<Pair<String, Integer>> committed = new ArrayList<>();
    private final List<Pair<String, Integer>> entries = new ArrayList<>();

    public void add(String url, int kind) {
        entries.add(new Pair<>(url, kind));
    }

    public void commit() {
        committed.addAll(entries);
        entries.clear();
    }
}
