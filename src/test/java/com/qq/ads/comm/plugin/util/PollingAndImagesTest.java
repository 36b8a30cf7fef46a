package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PollingAndImagesTest {

    @Test
    public void pollingTaskRunsOnePollAndClearsTheFlag() {
        int before = PairUtil.pollCount;
        new PollingTask().run();
        assertEquals(before + 1, PairUtil.pollCount);
        assertFalse(PairUtil.polling);
    }

    @Test
    public void base64ImageIsDecodedAndScaled() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String icon = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        Bitmap bitmap = BitmapUtils.decodeScaledBitmap(icon, 4, 4);
        assertEquals(4, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
        assertNull(BitmapUtils.decodeBitmap(""));
        // the resource type is hidden (""), so no drawable is found by name
        assertNull(BitmapUtils.getDrawableByName(RuntimeEnvironment.getApplication(), "ic_launcher"));
    }

    @Test
    public void reportBridgeBodiesAreNative() {
        ReportBridge bridge = ReportBridge.Holder.getInstance();
        assertNotNull(bridge);
        assertEquals(0, bridge.countOf("k"));
        assertNull(ReportBridge.getInstance());
    }
}
