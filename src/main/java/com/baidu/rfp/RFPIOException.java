/*
 * Wraps a socket or stream IOException as an unchecked RFPException.
 */
package com.baidu.rfp;

import java.io.IOException;

/**
 * RFP网络调用时的IO异常
 * 
 */
public class RFPIOException extends RFPException {

    private static final long serialVersionUID = 1L;

    /**
     * @param e
     */
    public RFPIOException(IOException e) {
        super(e);
    }
}
