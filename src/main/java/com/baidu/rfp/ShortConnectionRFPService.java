/*
 * Makes the pv-predict call over a fresh TCP connection for each request. pvPredict assembles the
 * request with the configured provider and version and a logId from a shared counter. send writes
 * the request to the first configured address that answers, and the raw reply goes with the same
 * logId to the response analyzer. Addresses are tried in list order, IO failures move on to the
 * next one, and an RFPException is thrown once all have failed.
 */
package com.baidu.rfp;

import com.baidu.rfp.pvpredict.PvPredictRequest;
import com.baidu.rfp.pvpredict.PvPredictRequestAssembler;
import com.baidu.rfp.pvpredict.PvPredictResponse;
import com.baidu.rfp.pvpredict.PvPredictResponseAnalyzer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShortConnectionRFPService extends AbstractRFPService implements RFPService {

    private final Logger log = LoggerFactory.getLogger(ShortConnectionRFPService.class);
    
    /**
     * Connect timeout in milliseconds, the same for every address; each address's own timeout
     * applies only to reads.
     */
    private static final int CONNECT_TIMEOUT = 500;
    
    /**
     * id计数器
     */
    private AtomicInteger logIdCount = new AtomicInteger(0);
    
    public ShortConnectionRFPService() {
    }

    @Override
    public PvPredictResponse pvPredict(PvPredictRequest request) throws RFPException {
        log.info("start pv predict");
        
        // 处理请求
        Validate.notNull(request);
        log.debug("build request {}", request);
        PvPredictRequestAssembler assembler = new PvPredictRequestAssembler();
        assembler.setProvider(getProvider());
        assembler.setVersion(getVersion());
        // getAndIncrement gives each call a distinct logId, starting at 0, even across threads;
        // the same value goes to both the assembler and the analyzer.
        int logId = logIdCount.getAndIncrement();
        log.debug("logId {}", logId);
        byte[] msg = assembler.assemble(request, logId);
        log.debug("sending message {}", msg);

        // 发送请求
        byte[] result = send(msg);
        log.debug("receive message {}", result);

        PvPredictResponseAnalyzer analyser = new PvPredictResponseAnalyzer();
        analyser.setVersion(getVersion());
        PvPredictResponse response = analyser.analyze(result, logId);
        log.debug("return response {}", response);

        return response;
    }

    /**
     * Connects within CONNECT_TIMEOUT, then sets the read timeout from the address so a silent
     * server raises SocketTimeoutException; connect failures become RFPIOException.
     */
    static Socket openSocket(Address address) {
        Socket socket = new Socket();
        SocketAddress sa = new InetSocketAddress(address.ip, address.port);
        try {
            socket.connect(sa, CONNECT_TIMEOUT);
            socket.setSoTimeout(address.timeout);
            return socket;

        } catch (IOException e) {
            throw new RFPIOException(e);
        }
    }

    private byte[] send(byte[] msg) {
        // 设置连接超时, 一旦失败则尝试下一个地址。
        for (Address address : getAddresses()) {
            Socket socket = null;
            OutputStream os = null;
            InputStream is = null;

            try {
                // 发送数据请求
                socket = openSocket(address);
                os = socket.getOutputStream();
                os.write(msg);
                os.flush();

                // 接受返回数据
                is = socket.getInputStream();
       
                byte[] buffer = new byte[1024];
                List<Byte> resultLst = new ArrayList<Byte>();
                
                int length = 0;
                // Ends at end of stream or once the ns head and the body length it gives have arrived.
                while ((length = is.read(buffer)) >= 0) {
                    for (int i = 0; i < length; i++) {
                        resultLst.add(buffer[i]);
                    }
                    // Stops once the 36 header bytes plus the body length they declare have
                    // arrived. The header is parsed again after every chunk, and a bad magic
                    // number throws RFPStructException, which is not caught here and ends the call
                    // without trying other addresses.
                    if (resultLst.size() >= NsHead.NSHEAD_LENGTH && resultLst.size() >= NsHead.NSHEAD_LENGTH
                            + NsHead.parse(toBytes(resultLst.subList(0, NsHead.NSHEAD_LENGTH))).getBodyLen()) {
                        break;
                    }
                }
                
                // Reached on a complete message or at end of stream, so a short reply is returned
                // as it is.
                return toBytes(resultLst);
            } catch (RFPIOException e) {
                log.error("failed in send", e);
            } catch (IOException e) {
                log.error("failed in send", e);
            } finally {
                // Closes the socket whether the attempt returned or failed.
                if (socket != null && !socket.isClosed()) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        log.error("failed in close socket", e);
                    }
                }
            }
        }

        // 如果所有地址都不可用，则抛出异常
        throw new RFPException("no avialable connection");
    }
    
    /**
     * Unboxes the collected bytes into an array, keeping their order.
     */
    private byte[] toBytes(List<Byte> bs) {
        byte[] result = new byte[bs.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = bs.get(i);
        }
        return result;
    }

}
