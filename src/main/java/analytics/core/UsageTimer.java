/*
 * Counts the whole seconds between start and stop, adding them to a session counter and three
 * stored counters kept through MmkvStore. start sets startTime from az.gwflif(). stop calls
 * accumulate, which adds the seconds since startTime and then resets startTime, so the next call
 * counts only later time. dayTime grows only while a stored date string equals today's formatted
 * date, and recentTime only while a stored timestamp lies within the last 24 hours.
 */
package analytics.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.asset.loader.MmkvStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UsageTimer {
    public long startTime;
    /**
     * totalTime, dayTime and recentTime are read from storage when the object is built, with 0 as
     * the default, while sessionTime always starts at 0.
     */
    public long totalTime = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{},106), 0L);
    public long sessionTime;
    public long dayTime = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 172), 0L);
    public long recentTime = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 182), 0L);

    // Adds the whole seconds elapsed since startTime to the counters and persists them
    public void accumulate() {
        if (startTime > 0) {
            long now = az.gwflif();
            // Integer division drops the remainder, so 2500 ms counts as 2 seconds. Because
            // startTime is reset below even when secs is 0, the dropped milliseconds are never
            // carried into the next call.
            long secs = (now - startTime) / 1000;
            if (secs > 0) {
                sessionTime += secs;
                totalTime += secs;
                MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{},106), totalTime);

                if (isDayRecorded()) {
                    dayTime += secs;
                    MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 172), dayTime);
                }

                if (isWithinDay()) {
                    recentTime += secs;
                    MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 182), recentTime);
                }
            }
            startTime = az.gwflif();
        }
    }

    public void onStop() {
    }

    public void release() {
    }

    public boolean isDayRecorded() {
        String saved = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 244), "");
        String today = getTodayDate();
        return saved.equals(today);
    }

    public boolean isWithinDay() {
        // The span must be above 0 and at most 86,400,000 ms. A stored value of 0 gives a span far
        // beyond a day, so recentTime is left unchanged.
        long timeSpan = System.currentTimeMillis() - MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 159), 0L);
        long dayMillis = 24 * 60 * 60 * 1000;
        return (timeSpan > 0 && timeSpan <= dayMillis);
    }

    public final String getTodayDate() {
        SimpleDateFormat format = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 122), Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }

    public void start() {
        startTime = az.gwflif();
    }

    public void stop() {
        accumulate();
    }
}
