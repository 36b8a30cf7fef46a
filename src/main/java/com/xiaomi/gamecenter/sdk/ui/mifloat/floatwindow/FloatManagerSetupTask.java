/*
 * Builds the confirmation layer shown over the float window. The root layout is inflated once and
 * reused on later runs, and is detached from any old parent. A full-screen background view that
 * catches touches is added to the manager's container, followed by the root layout. The checkbox,
 * cancel and confirm controls are then wired to listeners that receive this task, with cancel and
 * confirm also getting the background view. Finally it starts an image's frame animation and drops
 * pending handler messages 1000 and 1012.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * @Description: 悬浮窗准备相关的任务
 */
public class FloatManagerSetupTask implements Runnable {

    public final MiFloatManager manager;

    public static ChangeQuickRedirect changeQuickRedirect;

    public FloatManagerSetupTask(MiFloatManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE);

        if(localPatchProxyResult.isSupported)
            return;

        // Inflation happens only when the manager has no root view yet, so repeated runs keep one
        // view instance.
        if (MiFloatManager.getRootView(manager) == null) {
            MiFloatManager.setRootView(manager,LayoutInflater.from(MiFloatManager.getContext(manager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(manager), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},94)), null));
        }

        // The reused root view may still be attached from an earlier run. Removing it first avoids
        // handing addView a child that already has a parent, which the platform rejects with an
        // exception.
        FloatViewUtils.removeFromParent(MiFloatManager.getRootView(manager));

        final View cancelView = new View(MiFloatManager.getContext(manager));
        cancelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        cancelView.setBackgroundResource(ResourceUtils.getBackgroundId(MiFloatManager.getContext(manager), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},152)));
        cancelView.setOnTouchListener(new FloatTouchListener(this));
        // The background view is added before the root layout, so it is drawn beneath it and its
        // touch listener receives touches outside the layout's controls.
        MiFloatManager.getContainer(manager).addView(cancelView);
        MiFloatManager.getContainer(manager).addView(MiFloatManager.getRootView(manager));

        int cbId = ResourceUtils.getViewId(MiFloatManager.getContext(manager), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 60));
        final CheckBox cb = (CheckBox) MiFloatManager.getRootView(manager).findViewById(cbId);
        // The checkbox is reset to unchecked on every run, so a choice made during an earlier
        // showing does not carry over.
        cb.setChecked(false);
        cb.setOnClickListener(new CheckBoxClickListener(this));
        int layId = ResourceUtils.getViewId(MiFloatManager.getContext(manager),com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},184));
        MiFloatManager.getRootView(manager).findViewById(layId).setOnClickListener(
                new CancelClickListener(this, cancelView));
        int confirmId = ResourceUtils.getViewId(MiFloatManager.getContext(manager),com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},48));
        MiFloatManager.getRootView(manager).findViewById(confirmId).setOnClickListener(
                new ConfirmClickListener(this, cancelView, cb));
        ImageView imageView = (ImageView) MiFloatManager.getRootView(manager).findViewById(
                ResourceUtils.getViewId(MiFloatManager.getContext(manager), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 73)));
        // The drawable set here must be an AnimationDrawable, because the next line casts to that
        // type and starts it; any other drawable type would throw ClassCastException.
        imageView.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(manager), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 180)));
        ((AnimationDrawable) imageView.getDrawable()).start();

        MiFloatManager.getHandler(manager).removeMessages(1000);
        MiFloatManager.getHandler(manager).removeMessages(1012);
    }

}
