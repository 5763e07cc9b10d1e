/*
 * Checks and decodes a pv-prediction reply frame, mirroring what PvPredictRequestAssembler sends:
 * it parses the NsHead, checks it against the caller's logId and the configured version, skips the
 * 12-byte pv head and decodes the rest. A reply with NsHead id 1002 is decoded as an error and
 * thrown; any id other than 4 also throws, as do negative pv or click values.
 */
package com.baidu.rfp.pvpredict;

import com.baidu.rfp.ConvertUtils;
import com.baidu.rfp.NsHead;
import com.baidu.rfp.RFPErrorResponse;
import com.baidu.rfp.RFPException;
import com.baidu.rfp.RFPStructException;

import org.apache.commons.lang.Validate;

public class PvPredictResponseAnalyzer {
    public static final int NS_ID_1002 = 1002;
    public static final int NS_ID_4 = 4;
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public PvPredictResponse analyze(byte[] bytes, int logId) {
        Validate.notNull(bytes, "bytes can not be null");
        // Requires at least one byte after the NsHead; an array of exactly NsHead size throws
        // IllegalArgumentException.
        Validate.isTrue(bytes.length > NsHead.NSHEAD_LENGTH, "incorrect length of bytes, expected " + NsHead.NSHEAD_LENGTH +
                ",actually " + bytes.length);
        byte[] heads = new byte[NsHead.NSHEAD_LENGTH];
        System.arraycopy(bytes, 0, heads, 0, NsHead.NSHEAD_LENGTH);
        int bodyLength = bytes.length - heads.length;
        NsHead nsHead = NsHead.parse(heads);
        if(nsHead.getLogId() != logId) {
            throw new RFPStructException("incorrect logId, expected " + logId +
                    ",actually " + nsHead.getLogId());
        }
        if(nsHead.getVersion() != this.getVersion()) {
            throw new RFPStructException("incorrect version, expected " + getVersion() +
                      ",actually " + nsHead.getVersion());
        }
        if(nsHead.getMagicNum() != NsHead.NSHEAD_MAGICNUM) {
            throw new RFPStructException("incorrect magicNum, expected " + NsHead.NSHEAD_MAGICNUM +
                      ",actually " + nsHead.getMagicNum());
        }
        // The declared length must equal every byte after the NsHead, so truncated or padded
        // frames are rejected here.
        if(nsHead.getBodyLen() != bodyLength) {
            throw new RFPStructException("incorrect bodyLength, expected " + bodyLength +
                      ",actually " + nsHead.getBodyLen());
        }
        // The pv head is skipped, not parsed; e.g. if bodyLength is 12 + n, the n bytes starting
        // at NSHEAD_LENGTH + 12 are decoded.
        byte[] bodys = new byte[bodyLength - PvPredictHeadBody.LENGTH];
        System.arraycopy(bytes, NsHead.NSHEAD_LENGTH + PvPredictHeadBody.LENGTH, bodys, 0, bodys.length);
        PvPredictResponseBody responseBody = ConvertUtils.fromBytes(bodys,PvPredictResponseBody.class);
        // The id check follows the header checks, so an error reply must still match logId,
        // version, magic number and length before its number and message are reported.
        if(nsHead.getId() == NS_ID_1002) {
            // error
            RFPErrorResponse error = ConvertUtils.fromBytes(bodys, RFPErrorResponse.class);
            throw new RFPException("error no: " + error.errorNo()
                    + ", description:" + error.errorMsg());
        } else if(nsHead.getId() != NS_ID_4) {
            throw new RFPException("incorrect nshead.id, expected 4, actually "
                    + nsHead.getId());
        }
        PvPredictResponse response = responseBody.toResponse();
        if(response.getClick() < 0) {
            throw new RFPException("incorrect click:" + response.getClick());
        }
        if(response.getPv() < 0) {
            throw new RFPException("incorrect pv:" + response.getPv());
        }
        return response;
    }

    private int version;
}
