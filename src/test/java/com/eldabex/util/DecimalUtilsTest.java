package com.eldabex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecimalUtilsTest {

    @Test
    public void amountsKeepTwoDecimalsAndDropTrailingZeros() {
        assertEquals("0.50", DecimalUtils.format2Decimal(0.5));
        assertEquals("3.46", DecimalUtils.format2Decimal(3.456));
        assertEquals("12.5", DecimalUtils.format2Decimal("12.50"));
        assertEquals("3", DecimalUtils.format2Decimal("3.00"));
        assertEquals("100", DecimalUtils.format2Decimal("100"));
        assertEquals("", DecimalUtils.format2Decimal(""));
    }

    @Test
    public void unparsableNumbersGiveMinusOne() {
        assertEquals(Integer.valueOf(-1), DecimalUtils.stringToInt("abc"));
        assertEquals(Double.valueOf(-1.0), DecimalUtils.stringToDouble("x"));
    }
}
