/*
 * Runs ShortConnectionRFPService against a PvPredictServer started on a free loopback port before
 * each test and closed after it. That server answers pv = 1000 per position id plus 1 per price
 * unit, and clk = base_price / 10000, so each expected PvPredictResponse follows from the request
 * built here. The tests cover a normal answer, an error reply, skipping addresses that refuse
 * connections, and a reply that arrives in small segments.
 */
package com.baidu.rfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.baidu.rfp.pvpredict.AuctionType;
import com.baidu.rfp.pvpredict.ChargeType;
import com.baidu.rfp.pvpredict.FavoritePriceUnit;
import com.baidu.rfp.pvpredict.PeoplePriceUnit;
import com.baidu.rfp.pvpredict.ProductLine;
import com.baidu.rfp.pvpredict.PvPredictRequest;
import com.baidu.rfp.pvpredict.PvPredictResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rfpserver.PvPredictServer;

public class ShortConnectionRFPServiceTest {

    private PvPredictServer server;

    @Before
    public void startServer() throws IOException {
        server = new PvPredictServer(0);
        Thread thread = new Thread(server);
        // A daemon thread lets the JVM exit while run is still looping; closing the server socket
        // in stopServer makes accept throw and ends that loop.
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws IOException {
        server.close();
    }

    private static ShortConnectionRFPService service() {
        ShortConnectionRFPService service = new ShortConnectionRFPService();
        service.setProvider("test");
        service.setVersion(1);
        return service;
    }

    private static PvPredictRequest request(int positionIds) {
        PvPredictRequest request = new PvPredictRequest();
        request.setAdId(1);
        request.setProductId(2);
        request.setProductLine(ProductLine.JUEJIN);
        request.setAuctionType(AuctionType.REAL_TIME);
        // The base price 2.5 is sent as 2500000, so the server answers clk = 2500000 / 10000 = 250
        // in every test here.
        request.setChargeType(ChargeType.CPM);
        request.setBasePrice(new BigDecimal("2.5"));
        request.addPriceUnit(new PeoplePriceUnit(1, BigDecimal.ZERO, BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.ONE));
        request.addPriceUnit(new FavoritePriceUnit(2, BigDecimal.ZERO, BigDecimal.ONE, BigDecimal.ZERO, BigDecimal.ONE));
        for (int i = 0; i < positionIds; i++) {
            request.addPositionId(300 + i);
        }
        return request;
    }

    /**
     * Binds a free port and closes the socket on return, leaving a port where nothing listens, so
     * a connection to it is normally refused.
     */
    private static int deadPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void predictReturnsPvAndClickOfItsRequest() {
        ShortConnectionRFPService service = service();
        service.addAddress("localhost", server.getPort());
        // Three position ids and two price units give pv = 3 * 1000 + 2 = 3002.
        assertEquals(new PvPredictResponse(3002, 250), service.pvPredict(request(3)));
    }

    @Test
    public void serverErrorIsThrown() {
        ShortConnectionRFPService service = service();
        service.addAddress("localhost", server.getPort());
        // With no position id the server replies under head id 1002 with result 1 and its message,
        // and pvPredict must turn that reply into an RFPException naming both.
        RFPException e = assertThrows(RFPException.class, () -> service.pvPredict(request(0)));
        assertTrue(e.getMessage(), e.getMessage().contains("error no: 1"));
        assertTrue(e.getMessage(), e.getMessage().contains("no position id"));
    }

    @Test
    public void deadAddressesAreSkipped() throws IOException {
        ShortConnectionRFPService service = service();
        service.addAddress("localhost", deadPort());
        service.addAddress("localhost", server.getPort());
        // The dead first address is passed over and the live second one answers: one position id
        // gives pv 1000 + 2 = 1002.
        assertEquals(new PvPredictResponse(1002, 250), service.pvPredict(request(1)));

        ShortConnectionRFPService dead = service();
        dead.addAddress("localhost", deadPort());
        assertThrows(RFPException.class, () -> dead.pvPredict(request(1)));
        assertThrows(RFPException.class, () -> service().pvPredict(request(1)));
    }

    @Test
    public void replyInSeveralSegmentsIsReadWhole() throws IOException {
        try (ServerSocket relay = new ServerSocket(0)) {
            // passes the request on to the server and its reply back in 20-byte pieces
            Thread thread = new Thread(() -> {
                try (Socket client = relay.accept(); Socket upstream = new Socket("localhost", server.getPort())) {
                    DataInputStream in = new DataInputStream(client.getInputStream());
                    byte[] head = new byte[NsHead.NSHEAD_LENGTH];
                    // The client does not close its side after sending, so the relay reads the
                    // head and then exactly getBodyLen bytes instead of waiting for end of stream.
                    in.readFully(head);
                    byte[] body = new byte[NsHead.parse(head).getBodyLen()];
                    in.readFully(body);
                    upstream.getOutputStream().write(head);
                    upstream.getOutputStream().write(body);
                    // readAllBytes returns because the server closes the socket after its single
                    // write.
                    byte[] reply = upstream.getInputStream().readAllBytes();
                    // Disabling Nagle's algorithm and pausing 50 ms after each flush makes the
                    // pieces arrive as separate segments, so pvPredict must keep reading until the
                    // whole reply is in.
                    client.setTcpNoDelay(true);
                    OutputStream out = client.getOutputStream();
                    for (int from = 0; from < reply.length; from += 20) {
                        out.write(reply, from, Math.min(20, reply.length - from));
                        out.flush();
                        Thread.sleep(50);
                    }
                } catch (IOException | InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
            thread.setDaemon(true);
            thread.start();
            ShortConnectionRFPService service = service();
            service.addAddress("localhost", relay.getLocalPort());
            assertEquals(new PvPredictResponse(3002, 250), service.pvPredict(request(3)));
        }
    }
}
