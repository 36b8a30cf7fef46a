// Stand-in: the ad SDK core's plugin manager, the same object as core.SdkContext.
package com.qq.e.comm.plugin.core;

public class PluginManager extends SdkContext {
}
