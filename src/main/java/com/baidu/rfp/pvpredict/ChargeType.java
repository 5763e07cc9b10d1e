/*
 * Billing types; value() gives the number narrowed into the request's charge_type byte.
 */
package com.baidu.rfp.pvpredict;

public enum ChargeType {
    /** CPC */
    CPC(0),
    /** CPM */
    CPM(1), ;

    private ChargeType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    private int value;
}
