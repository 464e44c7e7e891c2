package com.elrevex.gcs.anancustom.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;

import com.ellara.Host;
import com.elrevex.gcs.anancustom.utils.CodeUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void aFrameWithAQrCodeAnswersItsText() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        hand(activity, Encoder.encode("contract=HT2024001&station=ZD0107", ErrorCorrectionLevel.M).getMatrix());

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
        hand(activity, m);

        assertTrue(activity.isFinishing());
        Bundle bun = shadowOf(activity).getResultIntent().getExtras();
        assertEquals(CodeUtils.RESULT_FAILED, bun.getInt(CodeUtils.RESULT_TYPE));
        assertNull(bun.getString(CodeUtils.RESULT_STRING));
    }

    /** Hands the frame to the scanner as the camera's preview callback does. */
    private static void hand(CaptureActivity activity, ByteMatrix code) {
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        shadowOf(camera).invokePreviewCallback(Host.frame(code));
    }
}
