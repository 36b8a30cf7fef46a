/*
 * Resolves a device identifier string, keeps it in MMKV storage and shares it through a lazily
 * created singleton whose fields (deviceUuid, source, retryCount, lastAttemptTime) carry state
 * between calls. fetchUuid reads the stored value and, when it is empty and AdManager is ready,
 * throttles retries by elapsed time before calling resolveIdOrFallback. resolveIdOrFallback
 * rereads storage and, if that value is unusable, either derives a name-based UUID from the
 * supplied source or falls through to collectDeviceIds. collectDeviceIds tries a chain of
 * az-provided values in order, stops at the first one that yields a usable id, and persists the
 * result.
 */
package app.device.id;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.asset.loader.Codec;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIdManager {

    public long lastAttemptTime;

    public String deviceUuid;

    public int retryCount;

    public static DeviceIdManager instance;

    public String source;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }


    /**
     * Returns false for null or empty input and for any value that fully matches the decoded
     * pattern; the regex is compiled on every call.
     */
    public boolean isUsable(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 98));
        Matcher matcher = pattern.matcher(value);
        if (matcher.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 获取混淆后的变量
     */
    public String getHashedSource() {
        // Loads source lazily, first from MMKV and then from a decoded default, so later calls
        // reuse the field without touching storage.
        if (TextUtils.isEmpty(source)) {
            source = MmkvStore.getMMKV().getString(Base64DecryptUtils.decrypt(new byte[]{}, 23), "");
            if (TextUtils.isEmpty(source)) {
                source = (Base64DecryptUtils.decrypt(new byte[]{}, 46));
            }
        }
        // getBytes uses the platform default charset, so the encoded result depends on that
        // charset for non-ASCII source text.
        String sourceHash = Codec.encode(source.getBytes());
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 145) + sourceHash);
        return sourceHash;
    }


    /**
     * 多渠道兜底，并且获取结果
     *
     * @param source 初始化时来源标志
     */
    public void resolveIdOrFallback(String source, boolean fromRetry) {
        // The parameter named source shadows the field, so this.source below refers to the field,
        // not the argument.
        deviceUuid = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 224), "");
        if (!isUsable(deviceUuid)) {
            // Only the first call with an empty source and retryCount at zero or below is skipped,
            // and that call just raises retryCount. For example, retryCount 0 with source ""
            // leaves retryCount at 1 and stores nothing, while a second such call reaches the else
            // branch.
            if (retryCount <= 0 && TextUtils.isEmpty(source)) {
                retryCount++;
            } else {
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 2) + source);
                if (isUsable(source)) {
                    this.source = (Base64DecryptUtils.decrypt(new byte[]{}, 145));
                    // nameUUIDFromBytes builds an MD5-based version 3 UUID, so the same source
                    // text always maps to the same id.
                    deviceUuid = UUID.nameUUIDFromBytes(String.valueOf(source).getBytes()).toString();
                    MmkvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 197), deviceUuid);
                    MmkvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 181), this.source);
                } else {
                    // An unusable source runs the collection chain only when an activity exists or
                    // the call comes from fetchUuid's retry.
                    if (AdManager.getInstance().getActivity() != null || fromRetry) {
                        collectDeviceIds();
                    }
                }
            }
        }
    }

    /**
     * 初始化时尝试用多个方式获取唯一标志
     */
    public void resolveId(String source) {
        resolveIdOrFallback(source, false);
    }

    public final void collectDeviceIds() {
        // This first step runs only below API 26 and is not guarded by isUsable. Each later step
        // runs only while deviceUuid is still unusable, so the first step that yields a usable id
        // wins.
        if (Build.VERSION.SDK_INT < 26) {
            String deviceIdStr = az.shTFLo() + az.vmPc();
            if (!TextUtils.isEmpty(deviceIdStr)) {
                // source is set to a step-specific value plus a decoded suffix, and it is stored
                // alongside the id at the end.
                source = az.vmPc() + HexDecryptUtils.decrypt(new byte[]{}, 81);
                deviceUuid = UUID.nameUUIDFromBytes(deviceIdStr.getBytes()).toString();
            }
            // The log line is written even when deviceIdStr is empty.
            String logDeviceId = Base64DecryptUtils.decrypt(new byte[]{}, 208) + deviceIdStr;
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 10), logDeviceId);
        }

        if (!isUsable(deviceUuid)) {
            String androidId = az.RJDynNHK();
            if (!TextUtils.isEmpty(androidId)) {
                source = androidId + HexDecryptUtils.decrypt(new byte[]{}, 43);
                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }
            String logDeviceId = HexDecryptUtils.decrypt(new byte[]{}, 167) + androidId;
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 227), logDeviceId);
        }

        if (!isUsable(deviceUuid)) {
            String serial = az.fvDyhjEoyDdOC();
            if (!TextUtils.isEmpty(serial)) {
                source = serial + Base64DecryptUtils.decrypt(new byte[]{}, 73);
                deviceUuid = UUID.nameUUIDFromBytes(serial.getBytes()).toString();
            }
            String logDeviceId = HexDecryptUtils.decrypt(new byte[]{}, 19) + serial;
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 16), logDeviceId);
        }
        if (!isUsable(deviceUuid)) {
            String btMac = az.gofqc();
            if (!TextUtils.isEmpty(btMac)) {
                // This path is taken only when the lowercased az.gofqc value equals one of two
                // decoded constants. Any other non-empty value skips it.
                if (btMac.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 193)) || btMac.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 206))) {
                    String btMacStr = az.XsWrEPzVTgbH("") + az.vmPc();
                    if (!TextUtils.isEmpty(btMacStr)) {
                        source = az.vmPc() + HexDecryptUtils.decrypt(new byte[]{}, 22);
                        deviceUuid = UUID.nameUUIDFromBytes(btMacStr.getBytes()).toString();
                    }
                    String logDeviceId = HexDecryptUtils.decrypt(new byte[]{}, 120) + btMacStr;
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 187), logDeviceId);
                }
            }
        }
        if (!isUsable(deviceUuid)) {
            // This step runs only on API 26 (O) or later, and only when the az value is non-empty
            // and differs from a decoded constant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String serial = az.wfeWSDvBJuZHYPJtpprC();
                if (!TextUtils.isEmpty(serial) && !serial.equals(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
                    String serialStr = az.wfeWSDvBJuZHYPJtpprC() + az.SqAKCOSfxokgF();
                    if (!TextUtils.isEmpty(serialStr)) {
                        source = az.SqAKCOSfxokgF() + Base64DecryptUtils.decrypt(new byte[]{}, 140);
                        deviceUuid = UUID.nameUUIDFromBytes(serialStr.getBytes()).toString();
                    }
                    String logDeviceId = Base64DecryptUtils.decrypt(new byte[]{}, 194) + serialStr;
                    DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 152), logDeviceId);
                }
            }
        }
        if (!isUsable(deviceUuid)) {
            String serialStr = az.pyGYwMrgVuscFTlERI() + az.vmPc();
            if (!TextUtils.isEmpty(serialStr)) {
                source = az.vmPc() + Base64DecryptUtils.decrypt(new byte[]{}, 254);
                deviceUuid = UUID.nameUUIDFromBytes(serialStr.getBytes()).toString();
            }
            String logDeviceId = HexDecryptUtils.decrypt(new byte[]{}, 168) + serialStr;
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 59), logDeviceId);
        }

        if (!isUsable(deviceUuid)) {
            // When every step has failed, deviceUuid is set to a decoded constant so the
            // persistence check below has a value.
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 79));
            deviceUuid = HexDecryptUtils.decrypt(new byte[]{}, 233);
        }
        // The id and source are written to MMKV only when the id differs from this decoded
        // constant.
        if (!(deviceUuid.equals(Base64DecryptUtils.decrypt(new byte[]{}, 72)))) {
            MmkvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 34), deviceUuid);
            MmkvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 143), source);
        }
    }


    /***
     * 获取唯一标志或者尝试获取
     */
    public String fetchUuid() {
        deviceUuid = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 148), "");
        if (TextUtils.isEmpty(deviceUuid)) {
            //不等于空说明成功过一次
            if (AdManager.getInstance().isReady()) {
                // lastAttemptTime is set only once, on the first ready call, and never moves after
                // that. For example, a first call at t=1000 records 1000, a call at t=2000 is 1000
                // ms later and does nothing, and a call at t=2600 is 1600 ms later and retries.
                // Every later call also retries, because the recorded time stays at 1000.
                long pre = lastAttemptTime;
                long cur = System.currentTimeMillis();

                if (pre == 0) {
                    lastAttemptTime = cur;
                } else {
                    if (cur - lastAttemptTime > 1500) {
                        retryCount++;
                        resolveIdOrFallback(az.KiGclkeRyydkVD(), true);
                    }
                }
            }
        }
        // The returned value may have been filled in by the retry above or may still be empty.
        return deviceUuid;
    }
}
