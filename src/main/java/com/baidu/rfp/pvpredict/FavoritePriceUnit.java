package com.baidu.rfp.pvpredict;

import java.math.BigDecimal;

/**
 * 定向喜好信息
 */
public class FavoritePriceUnit extends PriceUnit {
    /**
     * @param id
     * @param oldLow
     *            老定价区间下限
     * @param oldHigh
     *            老定价区间上限
     * @param newLow
     *            新定价区间下限
     * @param newHigh
     *            新定价区间上限
     */
    public FavoritePriceUnit(int id, BigDecimal oldLow, BigDecimal oldHigh, BigDecimal newLow, BigDecimal newHigh) {
        // Type 1 marks a preference unit; PriceUnit accepts only 0 or 1.
        super(id, 1, oldLow, oldHigh, newLow, newHigh);
    }
}
