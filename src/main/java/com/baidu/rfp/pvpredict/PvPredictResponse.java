/*
 * Immutable result pair of predicted page views and clicks, with value-based equality.
 */
package com.baidu.rfp.pvpredict;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PvPredictResponse {

    public long getPv() {
        return pv;
    }

    public long getClick() {
        return click;
    }

    public PvPredictResponse(long pv, long click) {
        Validate.notNull(pv);
        Validate.notNull(click);
        this.pv = pv;
        this.click = click;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("pv", pv).append("click", click).toString();
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so responses (10, 2) and (10, 2) are equal and hash
        // alike, while (10, 3) differs.
        return new HashCodeBuilder().append(pv).append(click).toHashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuit skips building the comparison.
        if (o == this) {
            return true;
        }
        // A null argument fails instanceof and falls through to false.
        if (o instanceof PvPredictResponse) {
            PvPredictResponse t = (PvPredictResponse) o;
            return new EqualsBuilder().append(pv, t.pv).append(click, t.click).isEquals();
        }

        return false;
    }

    private long pv;
    private long click;
}
