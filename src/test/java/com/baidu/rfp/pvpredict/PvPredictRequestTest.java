/*
 * Checks how PvPredictRequest turns caller values into the wire body by decoding
 * toBody().toBytes() back into PvPredictRequestBody. It also checks which caller values the
 * setters, adders and constructors refuse.
 */
package com.baidu.rfp.pvpredict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.baidu.rfp.ConvertUtils;
import com.baidu.rfp.ShortConnectionRFPService;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;

public class PvPredictRequestTest {

    @Test
    public void bodyComesBackFromBytesWithItsValues() {
        PvPredictRequest request = new PvPredictRequest();
        request.setAdId(11);
        request.setProductId(22);
        request.setProductLine(ProductLine.JIEJING);
        request.setAuctionType(AuctionType.REAL_TIME);
        request.setChargeType(ChargeType.CPM);
        request.setBasePrice(new BigDecimal("1.5"));
        request.addPriceUnit(new PeoplePriceUnit(7, new BigDecimal("0.1"), new BigDecimal("0.2"),
                        new BigDecimal("0.3"), new BigDecimal("0.4")));
        request.addPriceUnit(new FavoritePriceUnit(8, BigDecimal.ZERO, BigDecimal.ONE, BigDecimal.ONE,
                        BigDecimal.TEN));
        request.addPositionId(101);
        request.addPositionId(102);

        byte[] bytes = request.toBody().toBytes();
        PvPredictRequestBody body = ConvertUtils.fromBytes(bytes, PvPredictRequestBody.class);

        // productId goes to gid and adId to aid; JIEJING becomes prod 2, and REAL_TIME and CPM
        // both become 1.
        assertEquals(22, body.gid);
        assertEquals(11, body.aid);
        assertEquals(2, body.prod);
        assertEquals(1, body.auction_type);
        assertEquals(1, body.charge_type);
        // Prices are scaled by 10^6 into longs: 1.5 gives 1500000, 0.1 gives 100000 and TEN gives
        // 10000000.
        assertEquals(1500000L, body.base_price);
        assertEquals(Arrays.asList(101, 102), body.src_ids);
        assertEquals(2, body.price_units.size());
        // Price units keep the order they were added in. A PeoplePriceUnit is type 0 and a
        // FavoritePriceUnit is type 1, and the first price argument lands in old_low and the last
        // in new_high.
        PriceUnitBody people = body.price_units.get(0);
        assertEquals(7, people.id);
        assertEquals(0, people.type);
        assertEquals(100000L, people.old_low);
        assertEquals(400000L, people.new_high);
        PriceUnitBody favorite = body.price_units.get(1);
        assertEquals(1, favorite.type);
        assertEquals(10000000L, favorite.new_high);
    }

    @Test
    public void callerRulesAreEnforced() {
        PvPredictRequest request = new PvPredictRequest();
        assertThrows(IllegalArgumentException.class, () -> request.setBasePrice(new BigDecimal("-0.01")));
        PriceUnit unit = new PeoplePriceUnit(1, BigDecimal.ZERO, BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.ONE);
        // The same unit object may be added repeatedly; exactly MAX_PRICE_UNIT_COUNT additions
        // succeed and the next one is refused.
        for (int i = 0; i < PvPredictRequest.MAX_PRICE_UNIT_COUNT; i++) {
            request.addPriceUnit(unit);
        }
        assertThrows(IllegalArgumentException.class, () -> request.addPriceUnit(unit));
        // A null price in a price unit constructor and port 0 in addAddress are both refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                        () -> new FavoritePriceUnit(1, BigDecimal.ZERO, null, BigDecimal.ZERO, BigDecimal.ONE));
        assertThrows(IllegalArgumentException.class, () -> new ShortConnectionRFPService().addAddress("localhost", 0));
    }
}
