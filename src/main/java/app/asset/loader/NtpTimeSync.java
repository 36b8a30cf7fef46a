package app.asset.loader;

import android.os.SystemClock;

import app.core.task.TaskExecutor;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Date;

public class NtpTimeSync {

    public static String TAG = "DNTimeUtils";
    public static NtpTimeSync instance;
    public String[] hosts = new String[0];
    public long ntpTime;
    public long elapsedAtSync;
    public boolean synced = false;

    public static NtpTimeSync getInstance() {
        if (instance == null) {
            instance = new NtpTimeSync();
        }
        return instance;
    }

    public Date currentDate() {
        long nowMillis = SystemClock.elapsedRealtime();
        if (elapsedAtSync == 0) {
            // return device time...
            nowMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime() + nowMillis;
        } else {
            nowMillis = nowMillis - elapsedAtSync + ntpTime;
        }

        return new Date(nowMillis);
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void syncTime() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                NtpClient client = new NtpClient();
                for (String host : hosts) {
                    if (client.requestTime(host, 30000)) {
                        long now = (client.getCorrectedTime()
                                + SystemClock.elapsedRealtime() -
                                client.getElapsedRealtime()) / 1000;
                        DebugLog.debugNote(TAG, HexDecryptUtils.decrypt(new byte[]{}, 76) +
                                now);
                        elapsedAtSync = SystemClock.elapsedRealtime();
                        ntpTime = System.currentTimeMillis() + client.getOffset();
                        synced = true;
                        break;
                    }
                }
            }
        });
    }

}
