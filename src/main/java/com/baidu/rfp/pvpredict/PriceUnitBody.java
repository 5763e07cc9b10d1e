/*
 * Copies a PriceUnit into the flat field form used inside a pv-predict request body, converting
 * each BigDecimal bound to a long through ConvertUtils.bigDecimal2Long.
 */
package com.baidu.rfp.pvpredict;

import com.baidu.rfp.ConvertUtils;

import org.apache.commons.lang.Validate;

/**
 * 定向喜好和定向人群定价对象
 */
public class PriceUnitBody {
    public PriceUnitBody(PriceUnit priceUnit) {
        Validate.notNull(priceUnit);
        this.id = priceUnit.getId();
        // Narrowing to byte loses nothing here because PriceUnit only accepts type 0 or 1.
        this.type = (byte)priceUnit.getType();
        this.old_low = ConvertUtils.bigDecimal2Long(priceUnit.getOldLow());
        this.old_high = ConvertUtils.bigDecimal2Long(priceUnit.getOldHigh());
        this.new_low = ConvertUtils.bigDecimal2Long(priceUnit.getNewLow());
        this.new_high = ConvertUtils.bigDecimal2Long(priceUnit.getNewHigh());
    }
    int id;  // 提词id；infoId；人群id
    byte type; // 0:人群 1:预定喜好
    long old_low; // 老定向溢价区间下限
    long old_high; // 老定向溢价区间上限
    long new_low; // 新定向溢价区间下限
    long new_high; // 新定向溢价区间上限
}
