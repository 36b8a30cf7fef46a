// Stand-in: the ad SDK's event reporter under another package name; the one stand-in is stat.EventDispatcher.
package com.qq.e.comm.plugin.report;

public class EventDispatcher extends com.qq.e.comm.plugin.stat.EventDispatcher {
}
