/*
 * Product lines; value() is the number narrowed into the request's prod byte.
 */
package com.baidu.rfp.pvpredict;

public enum ProductLine {
    JINZHUN(0), JUEJIN(1), JIEJING(2);

    private ProductLine(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    private int value;
}
