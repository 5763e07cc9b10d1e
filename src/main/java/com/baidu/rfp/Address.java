/*
 * Describes one RFP server endpoint as a host, a port and a read timeout in milliseconds, all
 * validated when the object is constructed.
 */
package com.baidu.rfp;

import org.apache.commons.lang.Validate;

public class Address {

    public static final int DEFAULT_TIMEOUT = 5000;

    public String ip;

    public int port;

    public int timeout;

    public Address(String ip, int port, int timeout) {
        Validate.notNull(ip);
        // Ports 1 through 65534 and strictly positive timeouts are accepted; anything else throws
        // IllegalArgumentException.
        Validate.isTrue(port > 0 && port < 65535, "illegal port " + port);
        Validate.isTrue(timeout > 0, "illegal timeout " + timeout);

        this.ip = ip;
        this.port = port;
        this.timeout = timeout;
    }

    public Address(String ip, int port) {
        this(ip, port, DEFAULT_TIMEOUT);
    }

    /**
     * Renders, for example, [host:8080 (timeout=5000ms)].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("[");
        sb.append(ip);
        sb.append(":");
        sb.append(port);
        sb.append(" (timeout=");
        sb.append(timeout);
        sb.append("ms)]");

        return sb.toString();
    }
}
