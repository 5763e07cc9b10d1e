/*
 * Stand-in for the remote RFP pv-predict service, which can't be had here. It answers each
 * request by rules of its own, not by any real prediction:
 *   pv  = 1000 for each position id (src_ids) + 1 for each price unit
 *   clk = base_price / 10000, base_price as sent (scaled by 10^6)
 * A request with no position id gets ns head id 1002 and {result: 1, message: "no position id"}.
 * Connections are served one at a time; each reply is written in one write, then the socket is
 * closed.
 */
package rfpserver;

import com.baidu.rfp.ConvertUtils;
import com.baidu.rfp.NsHead;
import com.baidu.rfp.pvpredict.PvPredictHeadBody;
import com.baidu.rfp.pvpredict.PvPredictResponseAnalyzer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PvPredictServer implements Runnable {

    /**
     * The request body, by its field names.
     */
    static class RequestBody {
        int gid;
        int aid;
        byte prod;
        byte auction_type;
        byte charge_type;
        long base_price;
        List<Object> price_units = new ArrayList<Object>();
        List<Integer> src_ids = new ArrayList<Integer>();
    }

    private final ServerSocket serverSocket;

    /**
     * Listens on the loopback address; port 0 takes a free one.
     */
    public PvPredictServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                answer(socket);
            } catch (IOException | RuntimeException e) {
                if (!serverSocket.isClosed()) {
                    System.err.println("failed to answer: " + e);
                }
            }
        }
    }

    private static void answer(Socket socket) throws IOException {
        // the client doesn't close its side: read by length
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] head = new byte[NsHead.NSHEAD_LENGTH];
        in.readFully(head);
        NsHead request = NsHead.parse(head);
        in.readFully(new byte[PvPredictHeadBody.LENGTH]);
        byte[] bodyBytes = new byte[request.getBodyLen() - PvPredictHeadBody.LENGTH];
        in.readFully(bodyBytes);
        RequestBody body = ConvertUtils.fromBytes(bodyBytes, RequestBody.class);

        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        int id;
        if (body.src_ids.isEmpty()) {
            id = PvPredictResponseAnalyzer.NS_ID_1002;
            reply.put("result", 1);
            reply.put("message", "no position id");
        } else {
            id = PvPredictResponseAnalyzer.NS_ID_4;
            reply.put("gid", body.gid);
            reply.put("pv", 1000L * body.src_ids.size() + body.price_units.size());
            reply.put("clk", body.base_price / 10000);
        }
        byte[] replyBytes = ConvertUtils.toBytes(reply);
        NsHead response = new NsHead(id, request.getVersion(), PvPredictHeadBody.LENGTH + replyBytes.length,
                        request.getProvider());
        response.setLogId(request.getLogId());

        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(response.toBytes());
        all.write(new PvPredictHeadBody().toBytes());
        all.write(replyBytes);
        OutputStream out = socket.getOutputStream();
        out.write(all.toByteArray());
        out.flush();
    }

    public static void main(String[] args) throws IOException {
        PvPredictServer server = new PvPredictServer(Integer.parseInt(args[0]));
        System.out.println("pv-predict stand-in listening on localhost:" + server.getPort());
        server.run();
    }
}
