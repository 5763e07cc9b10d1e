/*
 * Static helpers for the RFP wire format. An object is turned into a Gson JSON tree and then
 * packed as mcpack with GBK strings; fromBytes runs the reverse path into a typed object. Decimals
 * are scaled to fixed-point longs and back using a shared scale, and an int is packed into four
 * big-endian bytes and back. Library failures surface as RFPStructException or RFPIOException.
 */
package com.baidu.rfp;

import com.baidu.gson.Gson;
import com.baidu.gson.GsonBuilder;
import com.baidu.gson.JsonElement;
import com.baidu.gson.JsonParseException;
import com.baidu.mcpack.Mcpack;
import com.baidu.mcpack.McpackException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

import org.apache.commons.lang.Validate;

public abstract class ConvertUtils {

    /**
     * With HTML escaping off, characters such as < and = pass through unchanged, and NaN or
     * Infinity values are written instead of rejected.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeSpecialFloatingPointValues()
                    .create();

    private static final Mcpack mcpack = new Mcpack();

    /**
     * Charset mcpack uses for strings in both directions.
     */
    public static final String RFP_ENCODING = "GBK";

    /**
     * long和BigDecimal之间的转化精度
     */
    public static int NUMBER_SCALE = 6;

    /**
     * Convert an object to bytes
     * 
     * @param o
     * @return
     */
    public static byte[] toBytes(Object o) {
        Validate.notNull(o);

        JsonElement oje = gson.toJsonElement(o);

        try {
            return mcpack.toMcpack(RFP_ENCODING, oje);
        } catch (McpackException e) {
            throw new RFPStructException(e);
        }
    }

    public static <T> T fromBytes(byte[] bytes, Class<T> clz) {
        Validate.notNull(bytes);
        Validate.notNull(clz);
        // Empty input is rejected before mcpack sees it, and any parse failure is rethrown
        // unchecked as RFPStructException.
        Validate.isTrue(bytes.length > 0, "incorrect bytes length " + bytes.length);

        try {
            return gson.fromJson(mcpack.toJsonElement(RFP_ENCODING, bytes), clz);
        } catch (JsonParseException e) {
            throw new RFPStructException(e);
        } catch (McpackException e) {
            throw new RFPStructException(e);
        }
    }

    public static long bigDecimal2Long(BigDecimal bd, int scale) {
        Validate.notNull(bd);
        // Multiplies by 10^scale and truncates toward zero: 1.2345678 at scale 6 gives 1234567.8,
        // and longValue keeps 1234567.
        Validate.isTrue(scale >= 0 && scale <= 10);

        BigDecimal amp = bd.multiply(BigDecimal.valueOf(Math.pow(10d, scale)));

        return amp.longValue();
    }

    /**
     * big decimal --> long value.
     * 
     * @param bd
     * @return
     * @see #NUMBER_SCALE
     * @see #bigDecimal2Long(BigDecimal, int)
     */
    public static long bigDecimal2Long(BigDecimal bd) {
        return bigDecimal2Long(bd, NUMBER_SCALE);
    }

    /**
     * long value --> big decimal
     * 
     * @param value
     * @param scale
     * @return
     * @see #long2BigDecimal(long)
     */
    public static BigDecimal long2BigDecimal(long value, int scale) {
        Validate.isTrue(scale >= 0 && scale <= 10);

        BigDecimal bd = new BigDecimal(value);
        // Divides by ten once per scale step, and each division is exact, so 1234567 at scale 6
        // becomes 1.234567.
        for (int i = scale; i > 0; i--) {
            bd = bd.divide(BigDecimal.TEN);
        }

        return bd;
    }

    /**
     * long value --> big decimal
     * 
     * @param value
     * @return
     * @see #long2BigDecimal(long, int)
     * @see #NUMBER_SCALE
     */
    public static BigDecimal long2BigDecimal(long value) {
        return long2BigDecimal(value, NUMBER_SCALE);
    }

    /**
     * DataOutputStream writes big-endian, so 1 becomes {0,0,0,1}; NsHead.int2Byte uses the
     * opposite byte order.
     */
    public static byte[] int2bytes(int i) {
        ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        DataOutputStream doutput = new DataOutputStream(boutput);
        try {
            doutput.writeInt(i);
        } catch (IOException e) {
            throw new RFPIOException(e);
        }

        return boutput.toByteArray();
    }

    public static int bytes2int(byte[] buf) {
        Validate.notNull(buf);
        // Requires exactly four bytes and reads them big-endian, mirroring int2bytes.
        Validate.isTrue(buf.length == 4);

        ByteArrayInputStream binput = new ByteArrayInputStream(buf);
        DataInputStream dinput = new DataInputStream(binput);
        int i = 0;
        try {
            i = dinput.readInt();
        } catch (IOException e) {
            throw new RFPIOException(e);
        }

        return i;
    }
}
