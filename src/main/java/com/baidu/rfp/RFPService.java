package com.baidu.rfp;

import com.baidu.rfp.pvpredict.PvPredictRequest;
import com.baidu.rfp.pvpredict.PvPredictResponse;

import java.util.List;

/**
 * 访问RFP服务的Java客户端<br>
 * 该接口定义了访问下列RFP服务的方法：
 * <ul>
 * <li>获取pv预估的值</li>
 * </ul>
 * 
 */
public interface RFPService {

    /**
     * 添加一个RFP服务地址。
     * 
     * @param ip 服务地址
     * @param port 服务端口
     * @param timeout 超时时间，毫秒
     */
    void addAddress(String ip, int port, int timeout);

    /**
     * 添加一个RFP服务地址，其超时时间为默认值(5000毫秒)。
     * 
     * @param ip 服务地址
     * @param port 服务端口
     * @see #addAddress(String, int, int)
     * @see Address#DEFAULT_TIMEOUT
     */
    void addAddress(String ip, int port);

    /**
     * 一次性设置所有的RFP服务地址，优先级为从前往后。
     * 
     * @param addresses
     */
    void setAddresses(List<Address> addresses);

    /**
     * 获取当前提供者
     * 
     * @return
     */
    String getProvider();

    /**
     * 获取当前版本
     * 
     * @return
     */
    int getVersion();

    /**
     * 获取pv预估的值
     * <p>
     * 在调用此方法时将send一个nshead+mcpack格式的请求。如果服务端返回了一个nshead+mcpack格式的应答，则该方法将返回一个正常的PvPredictResponse对象，否则将抛出一个运行时异常RFPException。
     * </p>
     * 
     * @param request
     * @return
     * @throws RFPException
     * 
     */
    PvPredictResponse pvPredict(PvPredictRequest request) throws RFPException;
}
