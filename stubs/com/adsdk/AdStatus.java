// Stand-in for the game's ad-status library (absent here): no ad is reported open.
package com.adsdk;

public class AdStatus {
    public static boolean isOpen(String name) {
        return false;
    }
}
