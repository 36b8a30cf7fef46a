package com.qq.ads.comm.plugin.util;

/** The ad SDK's logger (Logger2) under the name its callers use. */
public class DebugLogger extends Logger2 {
}
