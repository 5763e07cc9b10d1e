/*
 * Decoded reply fields filled by ConvertUtils.fromBytes in the analyzer; toResponse keeps pv and
 * clk and drops gid.
 */
package com.baidu.rfp.pvpredict;

public class PvPredictResponseBody {

    public int getGid() {
        return gid;
    }

    public long getPv() {
        return pv;
    }

    public long getClk() {
        return clk;
    }

    public PvPredictResponse toResponse() {
        return new PvPredictResponse(this.pv, this.clk);
    }

    int gid;
    long pv;
    long clk;
}
