/*
 * Checks that NsHead.parse reads back what toBytes writes, that the provider is limited to sixteen
 * bytes, and that parse refuses a head whose byte at offset 24 has been changed.
 */
package com.baidu.rfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class NsHeadTest {

    @Test
    public void parseReadsWhatToBytesWrites() {
        NsHead head = new NsHead(3, 2, 52, "provider");
        head.setLogId(70000);
        NsHead parsed = NsHead.parse(head.toBytes());
        assertEquals(3, parsed.getId());
        assertEquals(2, parsed.getVersion());
        assertEquals(70000, parsed.getLogId());
        assertEquals("provider", parsed.getProvider());
        assertEquals(52, parsed.getBodyLen());
    }

    @Test
    public void providerIsCutToSixteenBytes() {
        // The provider has 21 letters; only the first 16, a to p, survive toBytes.
        NsHead head = new NsHead(3, 1, 0, "abcdefghijklmnopqrstu");
        assertEquals("abcdefghijklmnop", NsHead.parse(head.toBytes()).getProvider());
    }

    @Test
    public void wrongMagicNumberIsRejected() {
        byte[] bytes = new NsHead(3, 1, 0, "p").toBytes();
        bytes[24]++;
        assertThrows(RFPStructException.class, () -> NsHead.parse(bytes));
    }
}
