/*
 * Splits a count of seconds into hours, minutes and seconds and joins them with three fixed
 * separator strings.
 */
package app.common.time;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TimeFormatter {

    /**
     * At 3600 or more, hours is the quotient by 3600 and minutes and seconds come from the
     * remainder; below that, hours is 0. For example, 3725 leaves 125, giving 1, 2 and 5, and 59
     * gives 0, 0 and 59. Negative input takes the lower branch, and Java's truncating division
     * gives -61 as -1 minutes and -1 seconds.
     */
    public static String formatDuration(int totalSeconds) {
        int hours;
        int minutes;
        int seconds;
        int minutes2 = 0;
        int remainingSeconds = totalSeconds % 3600;
        if (totalSeconds >= 3600) {
            hours = totalSeconds / 3600;
            if (remainingSeconds == 0) {
                minutes = 0;
                seconds = 0;
            } else if (remainingSeconds >= 60) {
                minutes2 = remainingSeconds / 60;
                seconds = remainingSeconds % 60;
                if (seconds == 0) {
                    minutes = minutes2;
                    seconds = 0;
                } else {
                    minutes = minutes2;
                }
            } else {
                seconds = remainingSeconds;
                minutes = minutes2;
            }
        } else {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
            if (seconds == 0) {
                seconds = 0;
            }
            hours = 0;
        }
        return hours + HexDecryptUtils.decrypt(new byte[]{}, 164) + minutes + Base64DecryptUtils.decrypt(new byte[]{}, 221) + seconds + HexDecryptUtils.decrypt(new byte[]{}, 130);
    }
}
