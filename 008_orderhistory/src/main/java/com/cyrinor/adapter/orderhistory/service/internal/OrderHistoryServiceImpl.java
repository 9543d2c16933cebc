/*
 * Fetches order history from a remote REST service by HTTP GET and maps the JSON body to resource
 * objects. Each public method builds a request URI from the configured service URI plus a customer
 * path, passes it with query parameters to executeRequest, then hands the Response to
 * processResponse, which deserializes it with the injected mapper. The mapper and web target
 * factory are field-injected after construction, so members must be injected before either public
 * method is called. Errors while reading the response are logged and become null, while errors
 * while sending surface as ServiceFailedException.
 */
package com.cyrinor.adapter.orderhistory.service.internal;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cyrinor.adapter.orderhistory.service.capi.config.OrderHistoryServiceConfiguration;
import com.cyrinor.adapter.orderhistory.service.capi.historyimport.OrderHistoryService;
import com.cyrinor.api.remote.resource.object.common.error.v1.ErrorRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.OrderRO;
import com.cyrinor.api.remote.resource.object.order.history.summary.v1.OrderSummaryListRO;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.common.webinterface.capi.ServiceFailedException;
import com.cyrinor.common.webinterface.capi.WebTargetFactory;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.order.capi.OrderSearchContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

public class OrderHistoryServiceImpl implements OrderHistoryService
{

    /**
     * Passed to request() as the accepted response type of every call.
     */
    public static final String MEDIA_TYPE_JSON_V1 = "application/vnd.cyrinor.orderhistory.V1+json";

    @Inject
    @Named("API.REST.OrderHistory.V1")
    private ObjectMapper jsonMapper;

    @Inject
    private WebTargetFactory webTargetFactory;

    private OrderHistoryServiceConfiguration serviceConfiguration;

    /**
     * Constructor
     * 
     * @param serviceConfiguration config
     */
    public OrderHistoryServiceImpl(OrderHistoryServiceConfiguration serviceConfiguration)
    {
        this.serviceConfiguration = serviceConfiguration;
    }

    @Override
    public OrderSummaryListRO getOrderSummaries(OrderSearchContext orderSearchContext)
    {
        // check for arguments
        Objects.requireNonNull(orderSearchContext);
        // An empty customer Optional already fails inside get() with NoSuchElementException,
        // before the null check.
        Objects.requireNonNull(orderSearchContext.getCustomerBO().get());

        String dataAreaID = serviceConfiguration.getDataAreaID();
        // For data area A1 and customer number 1001 this gives urn:customer:MSDynamics365:A1:1001.
        String customerURN = "urn:customer:MSDynamics365:" + dataAreaID + ":"
                        + ((CustomerBO)orderSearchContext.getCustomerBO().get()).getCustomerNo();

        // create request url
        HashMap<String, String> additionalParameters = new HashMap<>();
        // Limit and offset become query parameters only when present, so absent values add nothing
        // to the request.
        orderSearchContext.getLimit().ifPresent(limit -> {
            additionalParameters.put("limit", String.valueOf(limit));
        });
        orderSearchContext.getOffset().ifPresent(offset -> {
            additionalParameters.put("offset", String.valueOf(offset));
        });
        String requestPath = "/orderHistory/customers/" + customerURN + "/orders/";
        String requestUri = serviceConfiguration.getServiceUri() + requestPath;

        // execute request
        Response response = executeRequest(requestUri, additionalParameters);

        // read response
        try
        {
            // Null is returned here both for a non-2xx status and, through the catch below, for an
            // unreadable body, so callers must handle null.
            return processResponse(response, OrderSummaryListRO.class);
        }
        catch (Exception e)
        {
            Logger.error(this, "Error while retrieving order summaries for customer '{}'.", new Object[] { customerURN, e });
            return null;
        }
    }

    @Override
    public OrderRO getOrderDetails(String customerURN, String orderURN)
    {
        // check for arguments
        Objects.requireNonNull(customerURN);
        Objects.requireNonNull(orderURN);

        // create request url
        String requestPath = "/orderHistory/customers/" + customerURN + "/orders/" + orderURN;
        String requestUri = serviceConfiguration.getServiceUri() + requestPath;

        // An empty map means executeRequest adds no query parameters.
        HashMap<String, String> additionalParameter = new HashMap<>();
        Response response = executeRequest(requestUri, additionalParameter);

        // read response
        try
        {
            return processResponse(response, OrderRO.class);
        }
        catch (Exception e)
        {
            Logger.error(this, "Error while retrieving order details for order '{}' of customer '{}'.", new Object[] { orderURN, customerURN, e });
            return null;
        }
    }

    /**
     * Helper methode to create a web target and execute a get request on the given url and return the response.
     * 
     * @return the response of the get request
     */
    private Response executeRequest(String requestUri, HashMap<String, String> queryParams)
    {
        WebTarget webTarget = webTargetFactory.createWebTarget(requestUri);

        // add query parameter to the web target
        for (Map.Entry<String, String> queryParam : queryParams.entrySet())
        {
            // WebTarget.queryParam returns a new target rather than changing this one, so the
            // reassignment is needed to keep each parameter.
            webTarget = webTarget.queryParam(queryParam.getKey(), queryParam.getValue());
        }

        // execute get request via response
        try
        {
            return webTarget.request(MEDIA_TYPE_JSON_V1).get();
        }
        catch (Exception e)
        {
            // Any failure while sending, such as a connection error, is wrapped and escapes the
            // public methods, unlike read failures.
            throw new ServiceFailedException("Order Import Service has not been accepted this request ", e);
        }
    }

    private <T> T processResponse(Response response, Class<T> roClass) throws JsonParseException, JsonMappingException, IOException
    {
        // Any status outside the 2xx family is read as an ErrorRO so its message can be logged.
        if ((response == null) || (!response.getStatusInfo().getFamily().equals(Response.Status.Family.SUCCESSFUL)))
        {
            try
            {
                ErrorRO errorRO = jsonMapper.readValue(response.readEntity(String.class), ErrorRO.class);

                Logger.error(this, "Orders has not been received by Order Import Service. ", new Object[] { errorRO.getMessage() });
            }
            finally
            {
                // Closing in finally releases the response even when the error body cannot be
                // parsed.
                response.close();
            }

            return null;
        }
        else
        {
            Logger.debug(this, "Order(s) has been received by Import Service.");

            // The body is read fully as a String, then mapped to the caller's class; mapping
            // errors propagate to the public method's catch.
            return jsonMapper.<T>readValue(response.readEntity(String.class), roClass);
        }
    }
}
