/*
 * Immutable premium range for one targeting id, holding old and new low/high bounds as BigDecimal;
 * the constructor validates them and the getters expose the values that PriceUnitBody later
 * converts to wire form. Concrete subclasses fix the type, PeoplePriceUnit passing 0 and
 * FavoritePriceUnit passing 1.
 */
package com.baidu.rfp.pvpredict;

import java.math.BigDecimal;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public abstract class PriceUnit {
    /**
     * @param id 提词id；infoId；人群id
     * @param type 0:人群 1:预定喜好
     * @param oldLow 老定向溢价区间下限
     * @param oldHigh 老定向溢价区间上限
     * @param newLow 新定向溢价区间下限
     * @param newHigh 新定向溢价区间上限
     */
    public PriceUnit(int id,int type,BigDecimal oldLow,BigDecimal oldHigh,
            BigDecimal newLow, BigDecimal newHigh) {
        // Any other type, e.g. 2, makes Validate.isTrue throw IllegalArgumentException before a
        // field is set; for the four bounds only nullness is checked, their values are kept as
        // given.
        Validate.isTrue(type == 0 || type == 1,"[type] expected: 0 or 1, actually:" + type);
        Validate.notNull(oldLow,"oldLow can not be null");
        Validate.notNull(oldHigh,"oldHigh can not be null");
        Validate.notNull(newLow,"newLow can not be null");
        Validate.notNull(newHigh,"newHigh can not be null");
        this.id = id;
        this.type = type;
        this.oldLow = oldLow;
        this.oldHigh = oldHigh;
        this.newLow = newLow;
        this.newHigh = newHigh;
    }

    public int getId() {
        return id;
    }
    public int getType() {
        return type;
    }
    public BigDecimal getOldLow() {
        return oldLow;
    }
    public BigDecimal getOldHigh() {
        return oldHigh;
    }
    public BigDecimal getNewLow() {
        return newLow;
    }
    public BigDecimal getNewHigh() {
        return newHigh;
    }

    @Override
    public String toString() {
        // Short prefix style prints the runtime class's short name, e.g.
        // PeoplePriceUnit[id=5,type=0,oldLow=...].
        return new ToStringBuilder(this,ToStringStyle.SHORT_PREFIX_STYLE)
            .append("id",id)
            .append("type",type)
            .append("oldLow",oldLow)
            .append("oldHigh",oldHigh)
            .append("newLow",newLow)
            .append("newHigh",newHigh)
            .toString();
    }

    private int id;
    private int type;

    private BigDecimal oldLow;
    private BigDecimal oldHigh;
    private BigDecimal newLow;
    private BigDecimal newHigh;

}
