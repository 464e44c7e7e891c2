package com.fenvetia.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.eldabex.act.Code;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    /** The order forms refuse a contact number that is not a mainland mobile number. */
    @Test
    public void phoneNumbersAndPrices() {
        assertTrue(NormalUtils.isPhone("13812345678"));
        assertFalse(NormalUtils.isPhone("12812345678"));
        assertFalse(NormalUtils.isPhone("1381234567"));
        assertFalse(NormalUtils.isPhone("010-12345678"));
        assertFalse(NormalUtils.isPhone(null));
        assertEquals("300.00", NormalUtils.double2money(200 * 1.5));
        assertEquals("0.33", NormalUtils.double2money(1.0 / 3));
        assertTrue(NormalUtils.isEmpty("  "));
    }

    /** The password reset screen shows a captcha and compares the typed text with its code. */
    @Test
    public void captchaImageCarriesItsCode() {
        Bitmap first = Code.getInstance().createBitmap();
        String code = Code.getInstance().getCode();
        assertEquals(4, code.length());
        assertTrue(first.getWidth() > 0 && first.getHeight() > 0);
        assertEquals(code.toUpperCase(), Code.getInstance().getCode().toUpperCase());
        Code.getInstance().createBitmap();
        assertNotEquals(code, Code.getInstance().getCode());
    }
}
