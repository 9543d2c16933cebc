package com.cyrinor.adapter.eureka.internal.registration;

import com.cyrinor.beehive.core.capi.environment.PropertyMgr;
import com.netflix.discovery.DefaultEurekaClientConfig;

import java.util.ArrayList;
import java.util.List;

public class CyrinorEurekaServerClientConfig extends DefaultEurekaClientConfig {

    /**
     * Constructor calling the super class constructor with an empty namespace.
     */
    public CyrinorEurekaServerClientConfig() {
        super("");
    }

    /**
     * Compute the list of Eureka servers for a given zone. Instead of allowing only a single String configuration
     * value, a comma-separated list is allowed in "eureka.serviceUrl.default" property. If present, it is added to the
     * list of eureka servers that are resolved through the regular lookup mechanism.
     *
     * @see EurekaClientConfig#getEurekaServerServiceUrls(String)
     */
    @Override
    public List<String> getEurekaServerServiceUrls(final String myZone) {
        // The regular lookup results come first, and the extra property URLs are only appended
        // after them.
        final List<String> urls = new ArrayList<>(super.getEurekaServerServiceUrls(myZone));

        final PropertyMgr propertyMgr = PropertyMgr.getInstance();
        final String eurekaURLs = propertyMgr.getProperty("eureka.serviceUrl.default");

        if (null != eurekaURLs && !eurekaURLs.isEmpty()) {
            final String[] eurekaURLsSplit = eurekaURLs.split(",");

            for (final String url : eurekaURLsSplit) {
                // Empty pieces from ",," are dropped, and a URL already in the list is not added
                // twice.
                if (0 < url.length() && !urls.contains(url)) {
                    urls.add(url);
                }
            }
        }

        return urls;
    }
}
