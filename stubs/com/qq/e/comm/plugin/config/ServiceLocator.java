// Stand-in: the ad SDK's remote value lookup under another package name; the one stand-in is service.ServiceLocator.
package com.qq.e.comm.plugin.config;

public class ServiceLocator extends com.qq.e.comm.plugin.service.ServiceLocator {
}
