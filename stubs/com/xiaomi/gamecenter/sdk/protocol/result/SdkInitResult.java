// Stand-in for the game-center init answer: its code and crash notice.
package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

import java.io.Serializable;

public class SdkInitResult {
    private final int code;
    private final CrashNotice crashNotice;

    public SdkInitResult(JSONObject json) {
        code = json.optInt("code", -1);
        JSONObject notice = json.optJSONObject("crashNotice");
        crashNotice = notice == null ? null : new CrashNotice(notice.optInt("status"), notice.optInt("type"));
    }

    public int getCode() {
        return code;
    }

    public CrashNotice getCrashNotice() {
        return crashNotice;
    }

    public static class CrashNotice implements Serializable {
        private final int status;
        private final int type;

        public CrashNotice(int status, int type) {
            this.status = status;
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }
    }
}
