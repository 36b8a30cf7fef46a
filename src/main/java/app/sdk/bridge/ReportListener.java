package app.sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;

import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.asset.loader.PrefsStore;
import app.dialog.PayManager;
import app.dialog.UrlReporter;
import app.message.callback.MessageCallback;
import app.message.request.Detail;
import app.message.request.Request;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.evtelin.plugin.PluginTrackingManager;
import java.util.HashMap;

/**
 * Forwards the TJ* tracking calls to the tracking SDK.
 */
public class ReportListener implements LifecycleObserver, TrackingBridge {
    public Context context;

    public void TJChargeResult(final String payCode) {
        if (UrlReporter.getInstance().isEnabled()) {
            UrlReporter.getInstance().sendWithRetry(payCode, new MessageCallback() {
                @Override
                public void onResult(Request request, Detail detail) {
                    DebugLog.debugDetail(
                            Base64DecryptUtils.decrypt(new byte[]{}, 86),
                            Base64DecryptUtils.decrypt(new byte[]{}, 70) + request.toString()
                    );
                    DebugLog.debugDetail(
                            Base64DecryptUtils.decrypt(new byte[]{}, 76),
                            HexDecryptUtils.decrypt(new byte[]{},
                                    237) + detail.toString()
                    );
                }
            });
        }

        DebugLog.debugDetail(
                HexDecryptUtils.decrypt(new byte[]{}, 77),
                Base64DecryptUtils.decrypt(new byte[]{}, 43) + payCode
        );
        // Pay codes already reported are appended to a stored record
        String recordData = PrefsStore.getString(
                Base64DecryptUtils.decrypt(new byte[]{}, 208),
                Base64DecryptUtils.decrypt(new byte[]{}, 72),
                ""
        );
        if (recordData.contains(payCode)) {
            DebugLog.debugDetail(
                    Base64DecryptUtils.decrypt(new byte[]{}, 87),
                    Base64DecryptUtils.decrypt(new byte[]{},
                            94) + payCode
            );
            return;
        }

        recordData += payCode;
        PrefsStore.saveString(
                Base64DecryptUtils.decrypt(new byte[]{}, 113),
                Base64DecryptUtils.decrypt(new byte[]{}, 236),
                recordData
        );
        DebugLog.debugDetail(
                Base64DecryptUtils.decrypt(new byte[]{}, 165),
                HexDecryptUtils.decrypt(new byte[]{}, 59) + recordData
        );

        HashMap iapParams =
                PayManager.getInstance().getPayGiftParam(payCode, true);
        if (iapParams != null && !iapParams.isEmpty()) {
            HashMap reyunParams = new HashMap<>();
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            123),
                    az.swvh());
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            54),
                    az.OSGBcPgRWxKbXk());

            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            24),
                    iapParams.get(HexDecryptUtils.decrypt(new byte[]{}, 148))
            );
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            198),
                    iapParams.get(
                            HexDecryptUtils.decrypt(new byte[]{}, 161)
                    )
            );
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            87),
                    "" + (String) iapParams.get(Base64DecryptUtils.decrypt(new byte[]{},
                            112))
            );
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            120),
                    "" + (String) iapParams.get(Base64DecryptUtils.decrypt(new byte[]{},
                            59))
            );
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            135),
                    iapParams.get(Base64DecryptUtils.decrypt(new byte[]{},
                            9))
            );
            reyunParams.put(
                    Base64DecryptUtils.decrypt(new byte[]{},
                            160),
                    iapParams.get(
                            HexDecryptUtils.decrypt(new byte[]{}, 227)
                    )
            );
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            163),
                    iapParams.get(Base64DecryptUtils.decrypt(new byte[]{},
                            111))
            );
            reyunParams.put(
                    Base64DecryptUtils.decrypt(new byte[]{},
                            161),
                    "" + (String) iapParams.get(Base64DecryptUtils.decrypt(new byte[]{},
                            100))
            );
            reyunParams.put(
                    HexDecryptUtils.decrypt(new byte[]{},
                            29),
                    "" + (String) iapParams.get(
                            Base64DecryptUtils.decrypt(new byte[]{}, 127)
                    )
            );
            String ext = (String) iapParams.get(
                    Base64DecryptUtils.decrypt(new byte[]{}, 39));
            if (ext != null && ext.length() > 0) {
                try {
                    reyunParams.putAll(PrefsStore.parseStringMap(ext));
                } catch (Exception e) {
                    DebugLog.debugDetail(
                            Base64DecryptUtils.decrypt(new byte[]{}, 73),
                            HexDecryptUtils.decrypt(new byte[]{},
                                    53) + e.toString()
                    );
                }
            }

            PluginTrackingManager.getInstance().event(
                    AdManager.getInstance().getContext(),
                    HexDecryptUtils.decrypt(new byte[]{},
                            207),
                    reyunParams
            );
        } else {
            DebugLog.debugDetail(
                    HexDecryptUtils.decrypt(new byte[]{},
                            29),
                    HexDecryptUtils.decrypt(new byte[]{},
                            51) + payCode
            );

            HashMap<String, String> extraParams = new HashMap<>();
            extraParams.put(
                    Base64DecryptUtils.decrypt(new byte[]{},
                            209),
                    payCode
            );
            PluginTrackingManager.getInstance().event(
                    AdManager.getInstance().getContext(),
                    HexDecryptUtils.decrypt(new byte[]{},
                            66),
                    extraParams
            );
        }
    }

    public void TJCustomEvent(String name) {
        PluginTrackingManager.getInstance().event(context, name);
    }

    public void TJEventValue(String name, HashMap<String, String> map, int extras) {
        PluginTrackingManager.getInstance().eventValue(context, name, map, extras);
    }

    public void TJPay(double cash, double coin, int source) {
        PluginTrackingManager.getInstance().pay(cash, coin, source);
    }

    public void TJPayAndBuy(
            double c, String i, int a, double p, int q) {
        PluginTrackingManager.getInstance().pay(c, i, a, p, q);
    }

    public void TJPayResult(
            String transId,
            int payMethod,
            String item,
            int unitPrice,
            String currency,
            int quantity,
            String imei,
            String uuid,
            int paidCash,
            String orderExtra,
            String pubExtra,
            int status) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        92),
                az.swvh());
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        116),
                az.OSGBcPgRWxKbXk());

        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        21),
                transId);
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        72),
                payMethod + "");
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        113),
                item);
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        85),
                currency);
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        202),
                unitPrice + "");
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        0),
                quantity + "");
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        4),
                imei + "");
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        164),
                uuid + "");
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        76),
                paidCash + ""
        );
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        175),
                orderExtra
        );
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        215),
                pubExtra
        );
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},
                        137),
                status + ""
        );
        params.put(
                HexDecryptUtils.decrypt(new byte[]{},
                        19),
                transId + ""
        );

        PluginTrackingManager.getInstance().event(
                AdManager.getInstance().getContext(),
                HexDecryptUtils.decrypt(new byte[]{},
                        78),
                params
        );
    }
}
