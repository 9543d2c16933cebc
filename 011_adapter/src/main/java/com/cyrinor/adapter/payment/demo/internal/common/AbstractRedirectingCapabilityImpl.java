/*
 * Builds an absolute URL to a named pipeline from values stored on the current request. Missing
 * values get defaults before everything is passed to the URL composition service. Subclasses call
 * createURL with the managers, request and domain they hold.
 */
package com.cyrinor.adapter.payment.demo.internal.common;

import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.url.Action;
import com.cyrinor.beehive.core.capi.url.Parameters;
import com.cyrinor.beehive.core.capi.url.URLComposition;

/**
 * Base implementation of redirecting capabilities.
 */
public abstract class AbstractRedirectingCapabilityImpl

{
    /**
     * Reads the host, scheme, port, server group, locale and currency from request objects. The
     * scheme falls back to https and the port to an empty string. Locale and currency fall back to
     * the lead values. A null host or server group is only logged and is passed on as null.
     */
    protected String createURL(LocaleMgr localeMgr, CurrencyMgr currencyMgr, URLComposition urlComposition,
                    Request pipelineRequest, Domain domain, String callThisPipeline, Parameters params)
    {

        // get the host name
        String host = (String) pipelineRequest.getObject("_HOST");
        if (host == null)
        {
            Logger.debug(this, "RequestInformation.HOST is null, using default.");
        }

        // get the request scheme
        String protocol = (String) pipelineRequest.getObject("_SCHEME");
        if (protocol == null)
        {
            protocol = "https";
            Logger.debug(this, "RequestInformation.SCHEME is null! use default: {}", protocol);
        }

        // get the server port
        String port = (String) pipelineRequest.getObject("_SERVER_PORT");
        if (port == null)
        {
            port = "";
            Logger.debug(this, "RequestInformation.PORT is null!");
        }

        // get the server group
        String servergroup = (String) pipelineRequest.getObject("cyrinor.serverGroup");
        if (servergroup == null)
        {
            Logger.debug(this, "RequestInformation.SERVER_GROUP is null, using default.");
        }

        // get the locale
        String localeId = (String) pipelineRequest.getObject("_REQUESTED_LOCALE");
        if (localeId == null)
        {
            // Needs a lead locale to be configured, because its ID is read with no null check.
            localeId = localeMgr.getLeadLocale().getLocaleID();
            Logger.debug(this, "RequestInformation.REQUESTED_LOCALE is null! Use lead locale: {}", localeId);
        }

        // get the currency
        String currency = (String) pipelineRequest.getObject("_REQUESTED_CURRENCY");
        if (currency == null)
        {
            currency = currencyMgr.getLeadCurrencyMnemonic();
            Logger.debug(this, "RequestInformation.REQUESTED_CURRENCY is null! use default: {}", currency);
        }

        // The Action holds the pipeline name, server group, domain name, locale and currency.
        // Protocol, host and port go separately to the URL composition, together with the caller's
        // parameters.
        Action action = new Action(callThisPipeline, servergroup, domain.getDomainName(), localeId, currency);
        return urlComposition.createURL(protocol, host, port, action, params);
    }
}
