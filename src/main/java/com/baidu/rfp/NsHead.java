/*
 * Models the fixed 36-byte nshead header that precedes each RFP message body. toBytes lays the
 * fields out little-endian in this order: id, version, logId, a 16-byte provider, magic number,
 * reserved and body length. parse reads the same offsets back and rejects any header whose magic
 * number differs from NSHEAD_MAGICNUM. ShortConnectionRFPService parses the first 36 received
 * bytes to learn how many body bytes to wait for.
 */
package com.baidu.rfp;

import java.nio.ByteBuffer;

import org.apache.commons.lang.Validate;

/**
 * nshead体格式
 * 
 */
public class NsHead implements CanToBytes {

    /**
     * 魔数
     */
    public static int NSHEAD_MAGICNUM = 0xfb709394;

    /**
     * Must equal the sum of the field widths written by toBytes: 2+2+4+16+4+4+4.
     */
    public static int NSHEAD_LENGTH = 36;

    /**
     * id
     */
    private int id = 0;

    /**
     * 版本号
     */
    private int version = 1;

    /**
     * logid
     */
    private int logId = 0;

    /**
     * 提供者
     */
    private String provider;

    /**
     * 魔数
     */
    public int magicNum = NSHEAD_MAGICNUM;

    /**
     * 保留字段
     */
    private int reserved = 0;

    /**
     * body体部分长度
     */
    private int bodyLen = 0;

    NsHead() {
    }

    /**
     * @param id
     * @param version
     * @param bodyLen
     */
    public NsHead(int id, int version, int bodyLen, String provider) {
        this.id = id;
        this.version = version;
        this.bodyLen = bodyLen;
        this.provider = provider;
    }

    /**
     * Copies all seven fields one by one.
     */
    public NsHead(NsHead head) {
        this.id = head.id;
        this.version = head.version;
        this.logId = head.logId;
        this.provider = head.provider;
        this.magicNum = head.magicNum;
        this.reserved = head.reserved;
        this.bodyLen = head.bodyLen;
    }

    @Override
    public byte[] toBytes() {
        // Provider is the only field without a default, so a header built with the no-argument
        // constructor needs it set before serializing.
        Validate.notNull(provider);

        ByteBuffer bb = ByteBuffer.allocate(NSHEAD_LENGTH);

        // Each put advances the buffer position, and the widths 2,2,4,16,4,4,4 fill the 36 bytes
        // exactly, so array() returns the whole header.
        bb.put(int2Byte(id, 2));
        bb.put(int2Byte(version, 2));
        bb.put(int2Byte(logId, 4));
        bb.put(str2Byte(provider, 2));
        bb.put(int2Byte(magicNum, 4));
        bb.put(int2Byte(reserved, 4));
        bb.put(int2Byte(bodyLen, 4));

        return bb.array();
    }

    /**
     * Called with len 2, so it returns 16 bytes. It copies at most the first 16 bytes of the
     * string in the platform default charset, zero-pads the rest and cuts longer providers off.
     */
    private byte[] str2Byte(String str, int len) {

        byte[] pb = str.getBytes();
        byte[] tmp = new byte[len * 8];
        for (int i = 0; i < 16 && i < pb.length; i++) {
            tmp[i] = pb[i];
        }
        return tmp;
    }

    public static NsHead parse(byte[] bytes) {
        Validate.notNull(bytes);
        Validate.isTrue(bytes.length == NSHEAD_LENGTH, "bytes length: expected " + NSHEAD_LENGTH + ", "
                        + bytes.length + " actually");

        NsHead nsHead = new NsHead();

        // The low byte comes first, and & 0xff stops sign extension when a byte above 0x7f is
        // widened to int.
        int id = bytes[0] & 0xff;
        id |= ((bytes[1] & 0xff) << 8);
        nsHead.setId(id);

        int version = bytes[2] & 0xff;
        version |= ((bytes[3] & 0xff) << 8);
        nsHead.setVersion(version);

        int logId = bytes[4] & 0xff;
        logId |= ((bytes[5] & 0xff) << 8);
        logId |= ((bytes[6] & 0xff) << 16);
        logId |= ((bytes[7] & 0xff) << 24);
        nsHead.setLogId(logId);
        
        // Provider occupies bytes 8 to 23, and trailing zero padding is stripped first, so "abc"
        // padded to 16 bytes reads back as "abc".
        byte[] pb = copyOfRangeTrimRightZero(bytes, 8, 16);
        String provider  = new String(pb);
        nsHead.setProvider(provider);
        
        int magicNum = bytes[24] & 0xff;
        magicNum |= ((bytes[25] & 0xff) << 8);
        magicNum |= ((bytes[26] & 0xff) << 16);
        magicNum |= ((bytes[27] & 0xff) << 24);
        
        // The magic number is checked before the remaining fields are read, so a foreign header
        // fails at once with RFPStructException.
        if (magicNum != NsHead.NSHEAD_MAGICNUM) {
            throw new RFPStructException("wrong magicNum " + magicNum);
        }
        nsHead.setMagicNum(magicNum);
        
        int reserved = bytes[28] & 0xff;
        reserved |= ((bytes[29] & 0xff) << 8);
        reserved |= ((bytes[30] & 0xff) << 16);
        reserved |= ((bytes[31] & 0xff) << 24);
        nsHead.setReserved(reserved);
        
        int bodyLen = bytes[32] & 0xff;
        bodyLen |= ((bytes[33] & 0xff) << 8);
        bodyLen |= ((bytes[34] & 0xff) << 16);
        bodyLen |= ((bytes[35] & 0xff) << 24);
        nsHead.setBodyLen(bodyLen);

        return nsHead;
    }

    /**
     * @return
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return
     */
    public int getVersion() {
        return version;
    }

    /**
     * @param version
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * @return
     */
    public int getLogId() {
        return logId;
    }

    /**
     * @param logId
     */
    public void setLogId(int logId) {
        this.logId = logId;
    }

    /**
     * @return
     */
    public String getProvider() {
        return provider;
    }

    /**
     * @param provider
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * @return
     */
    public long getMagicNum() {
        return magicNum;
    }

    /**
     * @param magicNum
     */
    public void setMagicNum(int magicNum) {
        this.magicNum = magicNum;
    }

    /**
     * @return
     */
    public int getReserved() {
        return reserved;
    }

    /**
     * @param reserved
     */
    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    /**
     * @return
     */
    public int getBodyLen() {
        return bodyLen;
    }

    /**
     * @param bodyLen
     */
    public void setBodyLen(int bodyLen) {
        this.bodyLen = bodyLen;
    }

    /**
     * Walks back from from+len-1 to the last non-zero byte and copies up to it. Zeros before that
     * byte are kept, and an all-zero range yields an empty array.
     */
    private static byte[] copyOfRangeTrimRightZero(byte[] original, int from, int len) {
        Validate.isTrue(from >= 0, "incorrect from " + from);
        Validate.isTrue(len > 0, "incorrect len " + len);
        
        int to = from + len - 1;
        while(to >= from && original[to] == 0) {
            to--;
        }
        
        len = to - from + 1;
        
        byte[] copy = new byte[len];
        System.arraycopy(original, from, copy, 0, Math.min(original.length - from, len));
        
        return copy;
    }
    
    
    /**
     * Writes the low len bytes of i, least significant first: int2Byte(0x0102, 2) gives {0x02,
     * 0x01}, and higher bytes are dropped when len is below 4.
     */
    public static byte[] int2Byte(int i, int len) {
        byte[] buf = new byte[len];
        for (int j = 0; j < len; j++) {
            buf[j] = (byte) ((i >> (8 * j)) & 0xff);
        }
        return buf;
    }
}
