/*
 * Handles the timeout dialog's third button. A click records tracking event 2206 and builds an
 * implicit intent whose data is HyUtils' prefix plus a context-derived suffix. It starts that
 * intent when an activity resolves it, and otherwise shows a short toast.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public class OpenHyPageListener implements View.OnClickListener{

    public final Context context;
    public final ConnectionDialogManager manager;

    public OpenHyPageListener(ConnectionDialogManager manager, Context context){
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
            .num(2206)
            .build();
        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        // The action is set in the constructor and the data afterwards through setData. This
        // builds the same action and data as passing both to the constructor.
        Intent it = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 99));
        it.setData(Uri.parse(HyUtils.URI_PREFIX + HyUtils.getUriSuffix(context)));
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolution first avoids the ActivityNotFoundException that startActivity throws
        // when no activity matches.
        if (it.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(it);
        } else {
            Toast.makeText(context, Base64DecryptUtils.decrypt(new byte[]{}, 143),
                Toast.LENGTH_SHORT).show();
        }
    }
}
