/*
 * A token-bucket limiter that starts full at tokensPerMinute tokens, refills in proportion to the
 * realtime elapsed between calls, and spends one token on each call that is not throttled.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class RateLimiter {

    public final int tokensPerMinute;
    public int tokens;
    public long lastTickMillis = -1;

    /**
     * @param tokensPerMinute 每分钟的token数量
     */
    public RateLimiter(int tokensPerMinute) {
        this.tokensPerMinute = tokensPerMinute;
        this.tokens = tokensPerMinute;
    }

    /**
     * 检查token是否用完
     *
     * @return 无token返回true，否则返回false
     */
    public boolean isThrottled() {
        // The first call only records the time; it is never throttled and spends no token.
        long oldTick = this.lastTickMillis;
        long newTick = SystemClock.elapsedRealtime();
        this.lastTickMillis = newTick;

        // 首次调用，只记录时间
        if (oldTick == -1) {
            return false;
        }
        // 每毫秒可增加的token数
        double tokensPerMillis = tokensPerMinute / 60000.0D;
		/*
		newTick - oldTick 是两次调用之间的时间间隔
		 */
        double tokenIncrement = (double) (newTick - oldTick) * tokensPerMillis;
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 37) + tokens + HexDecryptUtils.decrypt(new byte[]{}, 137) + tokenIncrement);
        // 计算增加token 后，总共token数量
        tokens = (int) (tokens + tokenIncrement);
        // 只按整数token对应的时间推进，不足一个token的时间留到下次
        this.lastTickMillis = oldTick + (long) ((int) tokenIncrement / tokensPerMillis);
        // Example at 60 per minute (0.001 per ms): 2500 ms elapsed gives an increment of 2.5,
        // tokens gain 2, and lastTickMillis advances 2000 ms, leaving 500 ms for the next call.
        // Exceeding the cap clamps tokens and discards any leftover partial time by resetting
        // lastTickMillis to now.
        if (tokens > tokensPerMinute) {
            tokens = tokensPerMinute;
            this.lastTickMillis = newTick;
        }
        if (tokens < 1) {
            // token不足
            return true;
        } else {
            // 消耗1个token
            tokens--;
            return false;
        }
    }

    /**
     * 获取 tokensPerMinute
     *
     * @return 获取 int tokensPerMinute
     */
    public int getTokensPerMinute() {
        return tokensPerMinute;
    }

}
