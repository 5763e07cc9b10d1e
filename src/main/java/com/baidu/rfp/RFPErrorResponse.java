package com.baidu.rfp;

/**
 * 调用RFP服务时，服务端的错误响应。
 * 
 */
public class RFPErrorResponse {

    /**
     * No setters or constructor, so result and message stay 0 and null unless filled reflectively.
     */
    private int result;
    private String message;

    /**
     * get error code
     * 
     * @return
     */
    public int errorNo() {
        return result;
    }

    /**
     * get error message
     * 
     * @return
     */
    public String errorMsg() {
        return message;
    }

}
