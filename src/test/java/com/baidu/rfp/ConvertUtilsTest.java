/*
 * Checks ConvertUtils in both directions: strings survive toBytes and fromBytes, malformed or
 * mismatched bytes raise exceptions, BigDecimal and long convert at six decimal places, and ints
 * map to four big-endian bytes.
 */
package com.baidu.rfp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.baidu.rfp.pvpredict.PvPredictResponseBody;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;

public class ConvertUtilsTest {

    @Test
    public void chineseStringSurvivesGbkRoundTrip() {
        String s = "推广单元的溢价";
        assertEquals(s, ConvertUtils.fromBytes(ConvertUtils.toBytes(s), String.class));
    }

    @Test
    public void badBytesAreRejected() {
        assertThrows(RFPStructException.class, () -> ConvertUtils.fromBytes(new byte[] {127, 1, 2}, String.class));
        // a well-formed tree that doesn't fit the class
        byte[] string = ConvertUtils.toBytes("not an object");
        assertThrows(RFPStructException.class, () -> ConvertUtils.fromBytes(string, PvPredictResponseBody.class));
        // Dropping the last byte leaves the encoding short, which must be reported as
        // RFPStructException; an empty array raises IllegalArgumentException instead.
        byte[] truncated = Arrays.copyOf(string, string.length - 1);
        assertThrows(RFPStructException.class, () -> ConvertUtils.fromBytes(truncated, String.class));
        assertThrows(IllegalArgumentException.class, () -> ConvertUtils.fromBytes(new byte[0], String.class));
    }

    @Test
    public void numbersConvertAtScaleSix() {
        // 1.2345678 gives 1234567, not 1234568, so digits past the sixth are cut rather than
        // rounded.
        assertEquals(1234567L, ConvertUtils.bigDecimal2Long(new BigDecimal("1.2345678")));
        assertEquals(new BigDecimal("1.234567"), ConvertUtils.long2BigDecimal(1234567L));
    }

    @Test
    public void intsAreBigEndian() {
        // 258 is 1 * 256 + 2, hence {0, 0, 1, 2}; {-1, -1, -1, -2} is 0xFFFFFFFE, which reads back
        // as -2 in two's complement.
        assertArrayEquals(new byte[] {0, 0, 1, 2}, ConvertUtils.int2bytes(258));
        assertEquals(-2, ConvertUtils.bytes2int(new byte[] {-1, -1, -1, -2}));
    }
}
