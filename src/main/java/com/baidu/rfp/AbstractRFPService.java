/*
 * Holds the settings every RFP client shares: a provider name, a version number and an ordered
 * list of server addresses. The actual service call is left to subclasses. addAddress validates
 * and appends entries, setAddresses replaces the whole list, and subclasses read it through
 * getAddresses.
 */
package com.baidu.rfp;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractRFPService implements RFPService {
    private final Logger log = LoggerFactory.getLogger(AbstractRFPService.class);
    
    private String provider;

    private int version;

    /**
     * Entries keep insertion order and may repeat; ShortConnectionRFPService tries them front to
     * back.
     */
    private List<Address> addresses = new ArrayList<Address>();

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void addAddress(String ip, int port, int timeout) {
        Validate.notNull(ip);
        // Only ports 1 through 65534 pass; the Address constructor runs the same checks again.
        Validate.isTrue(port > 0 && port < 65535, "illegal port " + port);
        Validate.isTrue(timeout > 0, "illegal timeout " + timeout);

        Address address = new Address(ip, port, timeout);
        addresses.add(address);
        log.debug("add {}", address);
    }

    public void addAddress(String ip, int port) {
        addAddress(ip, port, Address.DEFAULT_TIMEOUT);
    }

    public void setAddresses(List<Address> addresses) {
        Validate.notNull(addresses);

        this.addresses = addresses;
    }

    protected List<Address> getAddresses() {
        return addresses;
    }
}
