package com.cyrinor.adapter.ordersubmission.service.internal.callback;

import com.google.inject.ConfigurationException;
import com.google.inject.Injector;
import com.cyrinor.api.remote.resource.object.order.submission.callback.v1.SubmissionAcknowledgeRO;
import com.cyrinor.beehive.core.capi.domain.ApplicationContext;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.common.webinterface.capi.ServiceNotAvailableException;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.rest.capi.RestException;

import io.swagger.annotations.Api;

import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Application;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * This is a resource class that provides a callback endpoint to change the order-status
 * after remote order submission. Therefore, the interplay might contain different services.
 */
@Api(value = "Order Submission Service")
@Path("/sites/{siteID}/applications/{applicationID}/orders")
public class OrderSubmissionCallback
{
    public static final String URN_PREFIX = "urn:order:ICM:";

    @Context
    private UriInfo uriInfo;

    /**
     * The current Application.
     */
    @Context
    private Application application;

    /**
     * The siteID path parameter.
     */
    @PathParam("siteID")
    private String site;

    /**
     * The applicationID path parameter.
     */
    @PathParam("applicationID")
    private String applicationID;

    /**
     * The application UrlId from URI Path Segment.
     */
    private String applicationName;

    /**
     * The organization from URI Path Segment.
     */
    private String organization;

    /**
     * Injector object.
     */
    private Injector injector = null;

    /**
     * Process the callback response data.
     *
     * @param orderUrn the order urn.
     * @param submissionAcknowledgeRO the submission acknowledgement.
     * @return the response including HttpStatus 204.
     */
    @POST
    @Consumes({ MediaType.APPLICATION_JSON })
    @Produces({ MediaType.APPLICATION_JSON })
    @Path("/{orderUrn}")
    public Response processCallback(@PathParam("orderUrn") String orderUrn, SubmissionAcknowledgeRO submissionAcknowledgeRO)
    {
        if (orderUrn == null)
        {
            throw new RestException().badRequest().message("Missing parameter 'orderUrn'.");
        }

        if (submissionAcknowledgeRO == null)
        {
            throw new RestException().badRequest().message("Missing submission acknowledgement.");
        }

        OrderBO order = resolveOrder(orderUrn);
        if (order == null)
        {
            throw new RestException().badRequest().message("Order could not be found. ");
        }

        TransactionManager transactionManager = getInstance(TransactionManager.class);
        try (TransactionContext tctx = transactionManager.getTransactionContext())
        {
            if(submissionAcknowledgeRO.isOrderExported())
            {
                //update the order status to EXPORTED
                order.setStatus("EXPORTED");
            }
            else
            {
                //update the order status to EXPORTFAILED
                order.setStatus("EXPORTFAILED");
            }
        }

        return Response.status(Response.Status.NO_CONTENT).build();
    }

    /**
     * Returns the application specific OrderBO.
     *
     * @param orderURN The URN of an OrderBO object.
     * @return the order, or null if the URN is malformed.
     */
    protected OrderBO resolveOrder(String orderURN)
    {
        if (orderURN.length() < URN_PREFIX.length())
        {
            Logger.error(this, "Order URN '{}' is malformed.", orderURN);
            return null;
        }
        String tmp = orderURN.substring(URN_PREFIX.length());

        int index = tmp.indexOf(':');
        if (index < 0)
        {
            Logger.error(this, "Order URN '{}' is malformed.", orderURN);
            return null;
        }
        organization = tmp.substring(0, index);
        tmp = tmp.substring(index + 1);
        index = tmp.indexOf(':');
        if (index < 0)
        {
            Logger.error(this, "Order URN '{}' is malformed.", orderURN);
            return null;
        }
        applicationName = tmp.substring(0, index);
        index = orderURN.lastIndexOf(':');
        String orderID = orderURN.substring(index + 1);

        OrderBO orderBO = null;
        try (ApplicationContext ctx = getApplication().forceApplicationContext())
        {
            orderBO = getOrderBORepository().getOrderBOByDocumentNo(orderID);
        }
        return orderBO;
    }

    /**
     * Returns the current {@link OrderBORepository} object.
     *
     * @return the current {@link OrderBORepository} object.
     */
    private OrderBORepository getOrderBORepository()
    {
        return (OrderBORepository) getApplicationBO().getRepository("OrderBORepository");
    }

    /**
     * Returns {@link com.cyrinor.component.application.capi.ApplicationBO}.
     *
     * @return the current application.
     */
    private ApplicationBO getApplicationBO()
    {
        CurrentApplicationBOProvider currentApplicationBOProvider = getInstance(CurrentApplicationBOProvider.class);
        return currentApplicationBOProvider.get();
    }

    /**
     * @param classOfT the class of requested instance.
     * @param <T> the type of class.
     * @return requested instance of class.
     */
    private <T> T getInstance(Class<T> classOfT)
    {
        try
        {
            return getInjector().getInstance(classOfT);
        }
        catch (ConfigurationException ex)
        {
            return null;
        }
    }

    /**
     * @return the current Injector instance.
     */
    private synchronized Injector getInjector()
    {
        if (injector == null)
        {
            Set<Object> singletons = application.getSingletons();
            for (Object object : singletons)
            {
                if (object instanceof Injector)
                {
                    injector = (Injector) object;
                    break;
                }
            }
            if (injector == null)
            {
                throw new IllegalStateException("No injector found in application");
            }
        }
        return injector;
    }

    /**
     * @return the application instance.
     */
    private com.cyrinor.beehive.core.capi.domain.Application getApplication()
    {
        ApplicationMgr amgr = getInstance(ApplicationMgr.class);
        DomainMgr domainMgr = getInstance(DomainMgr.class);
        Domain siteDomain = domainMgr.getDomainByName(organization);
        if (siteDomain == null || (siteDomain.getSite() == null))
        {
            throw new ServiceNotAvailableException("Site '" + organization + "' not found or not active");
        }
        else
        {
            com.cyrinor.beehive.core.capi.domain.Application application =
                            amgr.getApplicationByUrlID(siteDomain.getSite(), applicationName);
            if (application == null)
            {
                throw new ServiceNotAvailableException("Application '" + applicationName + "' not found or not active.");
            }
            return application;
        }
    }
}
