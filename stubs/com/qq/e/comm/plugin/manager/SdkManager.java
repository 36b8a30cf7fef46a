// Stand-in: the ad SDK core's manager, the same object as core.SdkContext.
package com.qq.e.comm.plugin.manager;

public class SdkManager extends com.qq.e.comm.plugin.core.SdkContext {
}
