/*
 * Turns notice dialog events into analytics records. Each callback builds a click event from a
 * page name, the notice id as page id and, for some, an event name, then sends it through
 * DataCollectFactory.trackClick. The show, positive, negative and close callbacks also send a
 * numeric counter through trackNum, with the notice id as its step. The counter comes from the
 * dialog type given by DialogUtils.getDialogType: types 0, 1 and 2 map to the 200, 210 and 220
 * ranges, and the last digit marks show (0), positive (1) or negative (2).
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class NoticeTrackListener implements NoticeDialogListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;

    public NoticeTrackListener(MiCommplatform miCommplatform) {
        this.commPlatform = miCommplatform;
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener
    public void onDialogShow(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 205, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        int dialogType = DialogUtils.getDialogType(noticeConfig);
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 39) + noticeConfig);
        // Called once for each shown dialog, before any of its events are sent.
        ReportData.startEvent();
        String eventName = null;
        int num = -1;
        // Type 0 gives 200, type 1 gives 210 and type 2 gives 220. Any other type leaves the event
        // name null and the counter at -1, and both are still sent below because this method has
        // no guard.
        if (dialogType != 0) {
            if (dialogType != 1) {
                if (dialogType == 2) {
                    eventName = HexDecryptUtils.decrypt(new byte[]{}, 39);
                    num = 220;
                }
            } else {
                eventName = HexDecryptUtils.decrypt(new byte[]{}, 17);
                num = 210;
            }
        } else {
            eventName = HexDecryptUtils.decrypt(new byte[]{}, 109);
            num = 200;
        }
        OneTrackEventBean build = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 83)).curpageId(noticeConfig.getId()).curpageEventName(eventName).build();
        DataCollectFactory.getInstance().trackClick(build);
        OneTrackNumBean build2 = new OneTrackNumBean.Builder().num(num).step(noticeConfig.getId()).build();
        DataCollectFactory.getInstance().trackNum(build2);
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener
    public void onPositiveClick(NoticeConfig noticeConfig, boolean checked) {
        // The boolean is boxed as a Byte of 1 or 0 for the redirect's argument array, while the
        // declared parameter class stays boolean.
        Object[] objArr = {noticeConfig, new Byte(checked ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 204, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean.Builder builder;
        String eventName;
        // The checked flag selects both the page name and the event name, so a checked and an
        // unchecked positive click are recorded under different pages.
        if (checked) {
            builder = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 238)).curpageId(noticeConfig.getId());
            eventName = HexDecryptUtils.decrypt(new byte[]{}, 130);
        } else {
            builder = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 83)).curpageId(noticeConfig.getId());
            eventName = Base64DecryptUtils.decrypt(new byte[]{}, 77);
        }
        OneTrackEventBean build = builder.curpageEventName(eventName).build();
        DataCollectFactory.getInstance().trackClick(build);
        int dialogType = DialogUtils.getDialogType(noticeConfig);
        int num = -1;
        // Unlike onDialogShow, the counter is sent only when the type is 0 or more. A type above 2
        // matches no branch and still sends -1; for example, type 2 gives 221.
        if (dialogType > -1) {
            if (dialogType == 0) {
                num = 201;
            } else if (dialogType == 2) {
                num = 221;
            } else if (dialogType == 1) {
                num = 211;
            }
            OneTrackNumBean build2 = new OneTrackNumBean.Builder().num(num).step(noticeConfig.getId()).build();
            DataCollectFactory.getInstance().trackNum(build2);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener
    public void onDialogClose(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 206, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean build = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 169)).curpageId(noticeConfig.getId()).curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 80)).build();
        DataCollectFactory.getInstance().trackClick(build);
        // Every known type sends the same counter 2020, so the type serves only as a guard here.
        if (DialogUtils.getDialogType(noticeConfig) > -1) {
            OneTrackNumBean build2 = new OneTrackNumBean.Builder().num(2020).step(noticeConfig.getId()).build();
            DataCollectFactory.getInstance().trackNum(build2);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener
    public void onNegativeClick(NoticeConfig noticeConfig, boolean checked) {
        // Boxes the flag the same way as onPositiveClick.
        Object[] objArr = {noticeConfig, new Byte(checked ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 207, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean.Builder builder;
        String eventName;
        // Mirrors onPositiveClick, using its own page and event names for the checked and
        // unchecked cases.
        if (checked) {
            builder = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 188)).curpageId(noticeConfig.getId());
            eventName = Base64DecryptUtils.decrypt(new byte[]{}, 233);
        } else {
            builder = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 110)).curpageId(noticeConfig.getId());
            eventName = Base64DecryptUtils.decrypt(new byte[]{}, 80);
        }
        OneTrackEventBean build = builder.curpageEventName(eventName).build();
        DataCollectFactory.getInstance().trackClick(build);
        int dialogType = DialogUtils.getDialogType(noticeConfig);
        int num = -1;
        // Type 0 gives 202, type 1 gives 212 and type 2 gives 222; the final 2 marks a negative
        // click.
        if (dialogType > -1) {
            if (dialogType == 0) {
                num = 202;
            } else if (dialogType == 2) {
                num = 222;
            } else if (dialogType == 1) {
                num = 212;
            }
            OneTrackNumBean build2 = new OneTrackNumBean.Builder().num(num).step(noticeConfig.getId()).build();
            DataCollectFactory.getInstance().trackNum(build2);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener
    public void onLinkClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 208, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Link, detail and more clicks send only a click event with a page name and id, with no
        // event name and no counter.
        OneTrackEventBean build = new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 81)).curpageId(noticeConfig.getId()).build();
        DataCollectFactory.getInstance().trackClick(build);
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener
    public void onDetailClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 209, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Differs from onLinkClick only in its page name.
        OneTrackEventBean build = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 32)).curpageId(noticeConfig.getId()).build();
        DataCollectFactory.getInstance().trackClick(build);
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener
    public void onMoreClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 210, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Differs from onLinkClick only in its page name.
        OneTrackEventBean build = new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 170)).curpageId(noticeConfig.getId()).build();
        DataCollectFactory.getInstance().trackClick(build);
    }
}
