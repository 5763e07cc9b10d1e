/*
 * Competition types; value() supplies the number PvPredictRequestBody narrows into its
 * auction_type byte.
 */
package com.baidu.rfp.pvpredict;

public enum AuctionType {
    // 无竞争
    NO_AUCTION(0),
    // 实时竞争
    REAL_TIME(1),
    // 非实时竞争
    NON_REAL_TIME(2),
    ;
    private AuctionType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    private int value;
}
