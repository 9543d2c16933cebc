package com.cyrinor.adapter.eureka.internal.servlet;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.internal.environment.ServerEnvironment;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;

/**
 * This servlet provides the endpoint for the healthcheck to tell the health status of the
 * appserver. In this context the healthcheck is the verification if requests can be send to the
 * appserver; it is not an application specific healthcheck.
 */
public class AppServerHealthCheckServlet extends HttpServlet
{
    @Inject
    ServerEnvironment serverEnvironment;

    /**
     * Overriding service() makes every HTTP method, not only GET, get the same answer.
     */
    @Override
    public void service(HttpServletRequest req, HttpServletResponse resp)
    {
        // A null status makes the switch below throw NullPointerException, so no status code is
        // set.
        String appserverStatus = serverEnvironment.getServerStatus();
        Response.Status responseStatus = mapAppserverToHttpStatus(appserverStatus);
        int statusCode = responseStatus.getStatusCode();

        if (Logger.isDebugEnabled())
        {
            Logger.debug(this, "Healthcheck - HttpStatus set to: {}", statusCode);
        }

        // write result http status
        resp.setStatus(statusCode);

        // create http header field
        if (appserverStatus.equals("starting"))
        {
            // Only "starting" gets Retry-After, although "stopping" also returns 503. The
            // configured string is sent unchecked; the default becomes "10", which HTTP clients
            // read as seconds.
            resp.setHeader("Retry-After",
                            ConfigurationMgr.getInstance().getConfiguration().getString(AppServerServletConstants.PROPERTY_HEALTHCHECK_SUGGESTED_RETRY_TIME,
                                            String.valueOf(AppServerServletConstants.HEALTHCHECK_SUGGESTED_RETRY_TIME_DEFAULT)));
        }
    }

    /**
     * Matching is exact and case-sensitive. "running" gives 204 with no body, "starting" and
     * "stopping" give 503, and any other value gives 500.
     */
    protected Response.Status mapAppserverToHttpStatus(String appserverStatus)
    {
        Response.Status result;

        switch (appserverStatus)
        {
            case "running":
                result = Response.Status.NO_CONTENT;
                break;
            case "starting":
                result = Response.Status.SERVICE_UNAVAILABLE;
                break;
            case "stopping":
                result = Response.Status.SERVICE_UNAVAILABLE;
                break;
            default:
                result = Response.Status.INTERNAL_SERVER_ERROR;
        }

        return result;
    }

    public void setServerEnvironment(ServerEnvironment serverEnvironment)
    {
        this.serverEnvironment = serverEnvironment;
    }
}
