// Stand-in: the ad SDK core's context under another package name; the one stand-in is core.SdkContext.
package com.qq.e.comm.plugin.manager;

public class SdkContext extends com.qq.e.comm.plugin.core.SdkContext {
}
