package com.baidu.rfp;

/**
 * 表示对象可以被转化成body
 * 
 */
public interface CanToBody {

    /**
     * 将对象转换成body表示形式
     * 
     * @return
     */
    CanToBytes toBody();
}
