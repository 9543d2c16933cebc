// Stand-in for the host's current request: per-thread, with the servlet request and named request objects.
package com.cyrinor.beehive.core.capi.request;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.http.HttpServletRequest;

public class Request
{
    private static final ThreadLocal<Request> CURRENT = new ThreadLocal<>();

    private final Map<String, Object> objects = new ConcurrentHashMap<>();
    private HttpServletRequest servletRequest;
    private Session session;
    private Application requestApplication;
    private Currency currency;
    private LocaleInformation locale;
    private Domain executionSite;

    /** The request of this thread, or null outside a request. */
    public static Request getCurrent()
    {
        return CURRENT.get();
    }

    /** Host side: makes a request current on this thread (null ends it). */
    public static void setCurrent(Request request)
    {
        CURRENT.set(request);
    }

    public Object getObject(String name)
    {
        return objects.get(name);
    }

    public void putObject(String name, Object value)
    {
        if (value == null) objects.remove(name); else objects.put(name, value);
    }

    public HttpServletRequest getServletRequest()
    {
        return servletRequest;
    }

    public void setServletRequest(HttpServletRequest servletRequest)
    {
        this.servletRequest = servletRequest;
    }

    /** The client's address as the web server saw it. */
    public String getOriginalRemoteAddress()
    {
        return servletRequest == null ? null : servletRequest.getRemoteAddr();
    }

    public Session getSession()
    {
        return session;
    }

    public void setSession(Session session)
    {
        this.session = session;
    }

    /** The application the request was made to. */
    public Application getRequestApplication()
    {
        return requestApplication;
    }

    public void setRequestApplication(Application requestApplication)
    {
        this.requestApplication = requestApplication;
    }

    /** The currency of this request (the session's currency). */
    public Currency getCurrency()
    {
        return currency;
    }

    public void setCurrency(Currency currency)
    {
        this.currency = currency;
    }

    /** The locale of this request, or null. */
    public LocaleInformation getLocale()
    {
        return locale;
    }

    public void setLocale(LocaleInformation locale)
    {
        this.locale = locale;
    }

    /** The site the request runs in. */
    public Domain getExecutionSite()
    {
        return executionSite;
    }

    public void setExecutionSite(Domain executionSite)
    {
        this.executionSite = executionSite;
    }
}
