/*
 * Mutable builder for one pv-prediction request: setters and add methods validate their input as
 * it arrives, and toBody hands the current state to PvPredictRequestBody for encoding. Product
 * line, auction type and charge type start at JINZHUN, NO_AUCTION and CPC, and both ids start at
 * 0.
 */
package com.baidu.rfp.pvpredict;

import com.baidu.rfp.CanToBody;
import com.baidu.rfp.CanToBytes;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class PvPredictRequest implements CanToBody {
    /**
     * Both caps are checked before adding, so at size 255 an add still succeeds and at size 256
     * the next add throws IllegalArgumentException.
     */
    public static final int MAX_PRICE_UNIT_COUNT = 256;
    public static final int MAX_POSITION_ID_COUNT = 256;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public ProductLine getProductLine() {
        return productLine;
    }

    public void setProductLine(ProductLine productLine) {
        Validate.notNull(productLine);
        this.productLine = productLine;
    }

    public AuctionType getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(AuctionType auctionType) {
        Validate.notNull(auctionType);
        this.auctionType = auctionType;
    }

    public ChargeType getChargeType() {
        return chargeType;
    }

    public void setChargeType(ChargeType chargeType) {
        Validate.notNull(chargeType);
        this.chargeType = chargeType;
    }

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(BigDecimal basePrice) {
        Validate.notNull(basePrice);
        // compareTo ignores scale, so 0.00 passes just like 0, while a value such as -0.01 throws
        // IllegalArgumentException.
        Validate.isTrue(basePrice.compareTo(BigDecimal.ZERO) >= 0, "base price must be greater than or equal 0");
        this.basePrice = basePrice;
    }

    /**
     * Returns a read-only view, so callers must go through addPriceUnit, which enforces the null
     * check and the cap.
     */
    public List<PriceUnit> getPriceunits() {
        return Collections.unmodifiableList(priceunits);
    }

    public void addPriceUnit(PriceUnit priceUnit) {
        Validate.notNull(priceUnit);
        Validate.isTrue(priceunits.size() < MAX_PRICE_UNIT_COUNT, "more than "
                + MAX_PRICE_UNIT_COUNT + " units");
        priceunits.add(priceUnit);
    }

    public List<Integer> getPositionIds() {
        return Collections.unmodifiableList(positionIds);
    }

    public void addPositionId(Integer positionId) {
        Validate.notNull(positionId);
        Validate.isTrue(positionIds.size() < MAX_POSITION_ID_COUNT, "more than "
                + MAX_POSITION_ID_COUNT + " positionIds");
        this.positionIds.add(positionId);
    }

    /**
     * Builds a new body from the current state on each call, so later changes to this request do
     * not reach a body already built.
     */
    public CanToBytes toBody() {
        return new PvPredictRequestBody(this);
    }

    @Override
    public String toString() {
        // basePrice and positionIds are not included in this text.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("adId", adId).append("productId", productId)
                .append("productLine", productLine)
                .append("auctionType", auctionType)
                .append("chargeType", chargeType)
                .append("priceunits", priceunits)
                .toString();
    }

    private int adId;
    private int productId;
    private ProductLine productLine = ProductLine.JINZHUN; // 产品线
    private AuctionType auctionType = AuctionType.NO_AUCTION; // 竞争类型
    private ChargeType chargeType = ChargeType.CPC; // 扣费类型
    /**
     * No default; only setBasePrice assigns it, and toBody passes it to
     * ConvertUtils.bigDecimal2Long as it stands.
     */
    private BigDecimal basePrice;
    private List<PriceUnit> priceunits = new ArrayList<PriceUnit>();
    private List<Integer> positionIds = new ArrayList<Integer>();
}
