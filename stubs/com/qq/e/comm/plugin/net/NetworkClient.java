// Stand-in for the ad SDK's network client type.
package com.qq.e.comm.plugin.net;

public interface NetworkClient {
    enum Priority { High, Low }
}
