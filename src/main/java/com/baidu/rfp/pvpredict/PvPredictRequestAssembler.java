/*
 * Builds the full request frame: an NsHead with id 3, the configured version and provider and the
 * caller's logId, then the 12-byte pv-predict head, then the encoded request body, copied in that
 * order into one array.
 */
package com.baidu.rfp.pvpredict;

import com.baidu.rfp.NsHead;

public class PvPredictRequestAssembler {
    private static final int PV_PREDICT_NS_HEAD_ID = 3;

    public static final int RFP_MESSGE_HEAD_LENGTH = PvPredictHeadBody.LENGTH;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public byte[] assemble(PvPredictRequest request, int logId) {
        byte[] bodys = request.toBody().toBytes();
        NsHead nsHead = new NsHead(PV_PREDICT_NS_HEAD_ID, version, 0, provider);
        nsHead.setLogId(logId);
        // The length counts the pv head and the body but not the NsHead itself; e.g. a 40-byte
        // body gives 52.
        nsHead.setBodyLen(bodys.length + RFP_MESSGE_HEAD_LENGTH);
        byte[] nsHeads = nsHead.toBytes();
        // Always id 1 with debug output disabled, so debug_disabled is sent as 1.
        PvPredictHead requestHead = new PvPredictHead(1, true);
        byte[] pvHeads = requestHead.toBody().toBytes();
        byte[] allData = new byte[nsHeads.length + pvHeads.length + bodys.length];
        System.arraycopy(nsHeads, 0, allData, 0, nsHeads.length);
        System.arraycopy(pvHeads, 0, allData, nsHeads.length, pvHeads.length);
        System.arraycopy(bodys, 0, allData, pvHeads.length + nsHeads.length, bodys.length);
        return allData;
    }

    private int version;
    private String provider;
}
