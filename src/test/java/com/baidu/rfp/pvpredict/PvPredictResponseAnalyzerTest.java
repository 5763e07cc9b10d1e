/*
 * Checks PvPredictResponseAnalyzer on replies assembled here byte for byte. A reply that matches
 * the expected log id and the analyzer's version is accepted, and each variant that differs in a
 * single respect is rejected.
 */
package com.baidu.rfp.pvpredict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.baidu.rfp.ConvertUtils;
import com.baidu.rfp.NsHead;
import com.baidu.rfp.RFPException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class PvPredictResponseAnalyzerTest {

    private static byte[] reply(int id, int logId, int version, int bodyLenChange, long pv) throws IOException {
        PvPredictResponseBody body = new PvPredictResponseBody();
        body.gid = 1;
        body.pv = pv;
        body.clk = 5;
        byte[] bodyBytes = ConvertUtils.toBytes(body);
        // bodyLenChange lets a test declare a body length that differs from the real
        // PvPredictHeadBody.LENGTH plus body bytes; 0 gives a consistent head.
        NsHead head = new NsHead(id, version, PvPredictHeadBody.LENGTH + bodyBytes.length + bodyLenChange, "test");
        head.setLogId(logId);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(head.toBytes());
        all.write(new PvPredictHeadBody().toBytes());
        all.write(bodyBytes);
        return all.toByteArray();
    }

    @Test
    public void badRepliesAreRejected() throws IOException {
        PvPredictResponseAnalyzer analyzer = new PvPredictResponseAnalyzer();
        analyzer.setVersion(1);
        // Head id 4, log id 7 matching the expected 7, version 1 matching the analyzer, pv 10 and
        // clk 5 give PvPredictResponse(10, 5).
        assertEquals(new PvPredictResponse(10, 5), analyzer.analyze(reply(4, 7, 1, 0, 10), 7));

        byte[] otherLogId = reply(4, 8, 1, 0, 10);
        byte[] otherVersion = reply(4, 7, 2, 0, 10);
        byte[] wrongBodyLength = reply(4, 7, 1, 1, 10);
        byte[] otherId = reply(5, 7, 1, 0, 10);
        byte[] negativePv = reply(4, 7, 1, 0, -1);
        for (byte[] bytes : new byte[][] {otherLogId, otherVersion, wrongBodyLength, otherId, negativePv}) {
            assertThrows(RFPException.class, () -> analyzer.analyze(bytes, 7));
        }
    }
}
