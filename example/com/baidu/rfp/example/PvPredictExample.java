/*
 * Builds a pv prediction request for one ad with two price units and two position ids. It sends
 * the request through a ShortConnectionRFPService aimed at the host and port given as the first
 * two arguments, then prints either the response or the message of the RFPException. The service
 * gets its provider, version and address before pvPredict is called.
 */
package com.baidu.rfp.example;

import com.baidu.rfp.RFPException;
import com.baidu.rfp.ShortConnectionRFPService;
import com.baidu.rfp.pvpredict.AuctionType;
import com.baidu.rfp.pvpredict.ChargeType;
import com.baidu.rfp.pvpredict.FavoritePriceUnit;
import com.baidu.rfp.pvpredict.PeoplePriceUnit;
import com.baidu.rfp.pvpredict.ProductLine;
import com.baidu.rfp.pvpredict.PvPredictRequest;

import java.math.BigDecimal;

/**
 * Asks the service at host and port for a pv prediction and prints the response.
 */
public class PvPredictExample {

    public static void main(String[] args) {
        ShortConnectionRFPService service = new ShortConnectionRFPService();
        service.setProvider("example");
        service.setVersion(1);
        service.addAddress(args[0], Integer.parseInt(args[1]));

        PvPredictRequest request = new PvPredictRequest();
        request.setAdId(1001);
        request.setProductId(2002);
        request.setProductLine(ProductLine.JUEJIN);
        request.setAuctionType(AuctionType.REAL_TIME);
        request.setChargeType(ChargeType.CPC);
        // Prices are built from strings, so 2.5 is exact; the request tests show such a price is
        // sent scaled by 10^6, so 2.5 becomes 2500000.
        request.setBasePrice(new BigDecimal("2.5"));
        request.addPriceUnit(new PeoplePriceUnit(11, new BigDecimal("0.1"), new BigDecimal("0.2"),
                        new BigDecimal("0.15"), new BigDecimal("0.3")));
        request.addPriceUnit(new FavoritePriceUnit(12, new BigDecimal("0.05"), new BigDecimal("0.1"),
                        new BigDecimal("0.05"), new BigDecimal("0.2")));
        request.addPositionId(301);
        request.addPositionId(302);

        try {
            System.out.println(service.pvPredict(request));
        } catch (RFPException e) {
            System.out.println(e.getMessage());
        }
    }
}
