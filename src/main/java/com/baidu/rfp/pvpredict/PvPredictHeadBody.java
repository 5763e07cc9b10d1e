/*
 * Fixed 12-byte pv-predict head: the constructor copies the id and flattens the debug flag to an
 * int, and toBytes writes id, debug flag and a reserved zero as three 4-byte ints.
 */
package com.baidu.rfp.pvpredict;

import com.baidu.rfp.CanToBytes;
import com.baidu.rfp.ConvertUtils;

public class PvPredictHeadBody implements CanToBytes {
    /**
     * Must equal the three 4-byte slots toBytes writes; the assembler adds it to the NsHead body
     * length and the analyzer skips this many bytes.
     */
    public static final int LENGTH = 12;

    public PvPredictHeadBody() {
    }

    public PvPredictHeadBody(PvPredictHead pvHead) {
        this.id = pvHead.getId();
        this.debug_disabled = pvHead.isDebugDisabled() ? 1 : 0;
        this.reserve1 = 0;
    }

    public int getId() {
        return id;
    }

    public int getDebugDisabled() {
        return debug_disabled;
    }

    public int getReserve1() {
        return reserve1;
    }

    public byte[] toBytes() {
        byte[] buf = new byte[LENGTH];
        System.arraycopy(ConvertUtils.int2bytes(id), 0, buf, 0, 4);
        System.arraycopy(ConvertUtils.int2bytes(debug_disabled), 0, buf, 4, 4);
        System.arraycopy(ConvertUtils.int2bytes(reserve1), 0, buf, 8, 4);
        return buf;
    }

    /**
     * pv预估接口，id值为1
     */
    private int id;
    /**
     * debug是否不输出,0:输出，1：不输出
     */
    private int debug_disabled;
    private int reserve1;
}
