/*
 * Unchecked base type for RFP client errors; RFPIOException and RFPStructException extend it, so
 * catching it covers both.
 */
package com.baidu.rfp;

/**
 * 访问rfp引发的异常
 * 
 */
public class RFPException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * @param e
     */
    public RFPException(Exception e) {
        super(e);
    }

    /**
     * @param msg
     */
    public RFPException(String msg, Exception e) {
        super(msg, e);
    }

    /**
     * @param msg
     */
    public RFPException(String msg) {
        super(msg);
    }

}
