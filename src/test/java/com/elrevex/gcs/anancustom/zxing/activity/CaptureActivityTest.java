package com.elrevex.gcs.anancustom.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;

import com.elrevex.gcs.anancustom.utils.CodeUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    // the camera shadow's preview size
    private static final int W = 640, H = 480;

    @Test
    public void aFrameWithAQrCodeAnswersItsText() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        // no code in view: the scanner keeps looking
        hand(activity, frame(null));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());

        hand(activity, frame(Encoder.encode("contract=HT2024001&station=ZD0107", ErrorCorrectionLevel.M).getMatrix()));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // read as MainActivity.onActivityResult reads it
        Bundle bun = shadowOf(activity).getResultIntent().getExtras();
        assertEquals(1000001, bun.getInt("RESULTTYPE"));
        assertEquals(CodeUtils.RESULT_SUCCESS, bun.getInt(CodeUtils.RESULT_TYPE));
        assertEquals("contract=HT2024001&station=ZD0107", bun.getString(CodeUtils.RESULT_STRING));
    }

    @Test
    public void aQrCodeThatCannotBeReadAnswersFailure() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        // a version 1 code whose data area (right of and below the format strips) is inverted:
        // finder, timing and format patterns stand, the codewords are past correcting
        ByteMatrix m = Encoder.encode("ZD0107", ErrorCorrectionLevel.L).getMatrix();
        for (int y = 9; y < m.getHeight(); y++) {
            for (int x = 9; x < m.getWidth(); x++) {
                m.set(x, y, 1 - m.get(x, y));
            }
        }
        hand(activity, frame(m));

        assertTrue(activity.isFinishing());
        Bundle bun = shadowOf(activity).getResultIntent().getExtras();
        assertEquals(CodeUtils.RESULT_FAILED, bun.getInt(CodeUtils.RESULT_TYPE));
        assertNull(bun.getString(CodeUtils.RESULT_STRING));
    }

    /** Hands the frame to the scanner as the camera's preview callback does. */
    private static void hand(CaptureActivity activity, byte[] nv21) {
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    /** An NV21 preview frame: a grey scene, with the code (8 px a module, dark 0, light 255) in the middle. */
    private static byte[] frame(ByteMatrix code) {
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, 0, W * H, (byte) 170);
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        if (code == null) {
            return nv21;
        }
        int n = code.getWidth() + 8, left = (W - n * 8) / 2, top = (H - n * 8) / 2;
        for (int y = 0; y < n * 8; y++) {
            for (int x = 0; x < n * 8; x++) {
                int mx = x / 8 - 4, my = y / 8 - 4;
                boolean dark = mx >= 0 && my >= 0 && mx < code.getWidth() && my < code.getHeight() && code.get(mx, my) == 1;
                nv21[(top + y) * W + left + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }
}
