/*
 * Signals a message that could not be converted or whose structure is invalid, such as a wrong
 * nshead magic number. It takes a plain message or an mcpack or JSON parse cause.
 */
package com.baidu.rfp;

import com.baidu.gson.JsonParseException;
import com.baidu.mcpack.McpackException;

/**
 * RFP结构异常<br>
 * 对象转换和对象结构不符合规定时抛出
 * 
 */
public class RFPStructException extends RFPException {

    private static final long serialVersionUID = 1L;

    /**
     * @param msg
     */
    public RFPStructException(String msg) {
        super(msg);
    }

    /**
     * @param e
     */
    public RFPStructException(McpackException e) {
        super(e);
    }

    /**
     * @param e
     */
    public RFPStructException(JsonParseException e) {
        super(e);
    }
}
