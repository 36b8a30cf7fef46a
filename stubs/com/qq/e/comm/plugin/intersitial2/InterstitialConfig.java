// Stand-in: the ad SDK's interstitial switches under another package name; the one stand-in is config.InterstitialConfig.
package com.qq.e.comm.plugin.intersitial2;

public class InterstitialConfig extends com.qq.e.comm.plugin.config.InterstitialConfig {
}
