package com.baidu.rfp;

/**
 * 表示对象可以被转化成字节
 * 
 */
public interface CanToBytes {

    /**
     * 将对象转换成字节
     * 
     * @return
     */
    byte[] toBytes();
}
