// Stand-in for the ad SDK's bidding interface (an ad object the core hands in).
package com.qq.e.comm.pi;

public interface IBidding {
}
