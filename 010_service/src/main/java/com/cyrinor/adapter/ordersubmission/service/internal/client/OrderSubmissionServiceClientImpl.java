/*
 * Submits an order to a remote order submission service as JSON over HTTP. submitOrder maps the
 * OrderBO to an OrderRO and wraps it with a callback URI built from the order's site domain and
 * URN. It serializes that wrapper with the injected Jackson mapper and posts it to the configured
 * service URI. A serialization failure, a null response or a non-success response yields false. A
 * missing web target or any exception during the POST is thrown as a service exception instead, so
 * callers must handle both outcomes.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.client;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.assistedinject.Assisted;
import com.cyrinor.adapter.ordersubmission.service.capi.client.OrderSubmissionServiceClient;
import com.cyrinor.adapter.ordersubmission.service.capi.config.OrderSubmissionServiceConfiguration;
import com.cyrinor.api.remote.resource.object.common.error.v1.ErrorRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.OrderRO;
import com.cyrinor.api.remote.resource.object.order.submission.client.v1.OrderSubmissionRO;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.common.webinterface.capi.ServiceFailedException;
import com.cyrinor.common.webinterface.capi.ServiceNotAvailableException;
import com.cyrinor.common.webinterface.capi.WebTargetFactory;
import com.cyrinor.component.order.capi.OrderBO;

import java.net.URI;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

public class OrderSubmissionServiceClientImpl implements OrderSubmissionServiceClient
{
    public static final String MEDIA_TYPE_JSON_V1 = "application/vnd.cyrinor.ordersubmission.V1+json";

    @Inject
    private WebTargetFactory webTargetFactory;

    @Inject
    private ObjectMapper<OrderBO, OrderRO> orderROMapper;

    @Inject
    @Named("API.REST.Order.V1")
    private com.fasterxml.jackson.databind.ObjectMapper jsonMapper;

    /**
     * Set per instance through assisted injection, so each client is tied to one service
     * configuration, while the other fields come from the injector.
     */
    private OrderSubmissionServiceConfiguration serviceConfiguration;

    @Inject
    public OrderSubmissionServiceClientImpl(@Assisted OrderSubmissionServiceConfiguration serviceConfiguration)
    {
        this.serviceConfiguration = serviceConfiguration;
    }

    @Override
    public boolean submitOrder(OrderBO orderBO)
    {
        Objects.requireNonNull(orderBO);

        OrderRO orderRO = orderROMapper.resolve(orderBO);
        // The factory turns the relative callback path into an absolute URI, which is carried in
        // the request body as a string.
        URI callbackUri = webTargetFactory.createCallbackURI(getCallbackPath(orderBO));
        OrderSubmissionRO orderSubmissionRO = new OrderSubmissionRO(orderRO, callbackUri.toString());

        String json;
        try
        {
            json = jsonMapper.writeValueAsString(orderSubmissionRO);
        }
        catch (JsonProcessingException ex)
        {
            Logger.error(this, "Error while serializing order '{}' to JSON.", orderBO.getID(), ex);
            // A serialization failure ends the call here, before any request is sent.
            return false;
        }

        String requestUri = serviceConfiguration.getServiceUri() + "/orderSubmission/orders/";
        WebTarget webTarget = webTargetFactory.createWebTarget(requestUri);

        if (webTarget == null)
        {
            throw new ServiceNotAvailableException("Could not create webResource for URI " + requestUri);
        }

        Response response;
        try
        {
            // The media type constant is passed as the accepted response type, while Entity.json
            // sends the body itself as application/json.
            response = webTarget.request(MEDIA_TYPE_JSON_V1).post(Entity.json(json));
        }
        catch (Exception e)
        {
            // Connection and other errors raised while sending are wrapped and rethrown rather
            // than reported as false.
            throw new ServiceFailedException("Order Transport Service has not been accepted order " + orderBO.getID(), e);
        }

        // Only the 2xx family counts as accepted; a null response, or a status such as 400 or 503,
        // goes to the false branch.
        if (response != null && response.getStatusInfo().getFamily().equals(Response.Status.Family.SUCCESSFUL))
        {
            Logger.debug(this, "Order '{}' has been accepted by Transport Service.", orderBO.getID());
            response.close();
            return true;
        }
        else
        {
            if (response != null)
            {
                try
                {
                    // An error body that cannot be read as ErrorRO is only logged at debug level
                    // and does not change the result; the finally block closes the response either
                    // way.
                    ErrorRO errorRO = response.readEntity(ErrorRO.class);
                }
                catch (ProcessingException e)
                {
                    Logger.debug(this, "Error response for order '{}' could not be read.", orderBO.getID(), e);
                }
                finally
                {
                    response.close();
                }
            }

            Logger.error(this, "Order '{}' has not been accepted by Transport Service.", orderBO.getID());
            return false;
        }
    }

    /**
     * Returns the callback URI path for the given order.
     **/
    private String getCallbackPath(OrderBO orderBO)
    {
        // For a site domain name "shop" and an order URN "x1" this builds
        // "/order/sites/shop/applications/-/orders/x1".
        StringBuilder uri = new StringBuilder("/order")
                .append("/").append("sites")
                .append("/").append(getSite(orderBO).getDomainName())
                .append("/").append("applications")
                .append("/").append("-")
                .append("/").append("orders")
                .append("/").append(orderBO.getURN());

        return uri.toString();
    }

    private Domain getSite(OrderBO orderBO)
    {
        // The site is the domain of the order's persistent object, reached through the order's
        // PersistentObjectBOExtension.
        Order orderPO = ((PersistentObjectBOExtension<Order>) orderBO.getExtension(PersistentObjectBOExtension.class))
                .getPersistentObject();

        return orderPO.getDomain();
    }
}
