/*
 * Flattens a PvPredictRequest into the fields handed to ConvertUtils.toBytes: enums become their
 * value() bytes, the base price becomes a long, and each PriceUnit is wrapped in a PriceUnitBody.
 */
package com.baidu.rfp.pvpredict;

import com.baidu.rfp.CanToBytes;
import com.baidu.rfp.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.Validate;

public class PvPredictRequestBody implements CanToBytes {
    public byte[] toBytes() {
        return ConvertUtils.toBytes(this);
    }

    /**
     * 推广单元
     */
    int gid;
    /**
     * 物料id
     */
    int aid;
    /**
     * 产品线
     */
    byte prod;
    /**
     * 竞争类型：0:不竞争 1、实时竞争 2、非实时竞争
     */
    byte auction_type;
    /**
     * 扣费类型 0、cpc 1、cpm
     */
    byte charge_type;

    /**
     * Base price as produced by ConvertUtils.bigDecimal2Long from the request's BigDecimal.
     */
    long base_price;
    /**
     * 溢价单元
     */
    List<PriceUnitBody> price_units = new ArrayList<PriceUnitBody>();
    /**
     * 广告位
     */
    List<Integer> src_ids = new ArrayList<Integer>();

    public PvPredictRequestBody(PvPredictRequest request) {
        Validate.notNull(request);
        // adId goes to aid and productId goes to gid.
        this.aid = request.getAdId();
        this.gid = request.getProductId();
        this.prod = (byte) request.getProductLine().value();
        this.auction_type = (byte) request.getAuctionType().value();
        this.charge_type = (byte) request.getChargeType().value();
        this.base_price = ConvertUtils.bigDecimal2Long(request.getBasePrice());
        // Both lists are filled into this body's own lists, so later additions to the request do
        // not change it.
        for (PriceUnit unit : request.getPriceunits()) {
            this.price_units.add(new PriceUnitBody(unit));
        }
        this.src_ids.addAll(request.getPositionIds());
    }
}
