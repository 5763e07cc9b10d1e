package com.baidu.rfp.pvpredict;

import java.math.BigDecimal;

/**
 * 定向人群信息
 */
public class PeoplePriceUnit extends PriceUnit {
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
    public PeoplePriceUnit(int id, BigDecimal oldLow, BigDecimal oldHigh, BigDecimal newLow, BigDecimal newHigh) {
        // Type 0 marks a crowd unit; PriceUnit accepts only 0 or 1.
        super(id, 0, oldLow, oldHigh, newLow, newHigh);
    }
}
