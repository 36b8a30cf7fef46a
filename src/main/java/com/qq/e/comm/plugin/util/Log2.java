package com.qq.e.comm.plugin.util;

import com.qq.ads.comm.plugin.util.Logger2;

/** The ad SDK's logger (Logger2) under the name its callers in this package use. */
public class Log2 extends Logger2 {
}
