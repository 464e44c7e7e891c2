/*
 * Checks how amounts are formatted and parsed for the pay, wallet and invoice screens.
 */
package com.eldabex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The amounts the pay, wallet and invoice screens show and compare. */
@RunWith(RobolectricTestRunner.class)
public class DecimalUtilsTest {

    @Test
    public void amountsKeepTwoDecimalsTrailingZerosGoAndUnparsableOnesGiveMinusOne() {
        // A double gets two decimals; numeric strings lose their trailing zeros, an empty string
        // stays empty, and text that cannot be parsed gives -1.0.
        assertEquals("0.50", DecimalUtils.format2Decimal(0.5));
        assertEquals("12.5", DecimalUtils.format2Decimal("12.50"));
        assertEquals("3", DecimalUtils.format2Decimal("3.00"));
        assertEquals("", DecimalUtils.format2Decimal(""));
        assertEquals(Double.valueOf(-1.0), DecimalUtils.stringToDouble("x"));
    }
}
