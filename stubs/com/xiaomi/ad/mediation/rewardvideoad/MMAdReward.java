// Stand-in for the ad mediation SDK's granted reward (outside SDK, not served).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
