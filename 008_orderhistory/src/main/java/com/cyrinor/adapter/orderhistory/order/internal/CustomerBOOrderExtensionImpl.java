/*
 * Gives a customer an order repository that reads orders from an external order history service
 * when a runnable service configuration for that service exists, and otherwise from the
 * application's own order repository. Single-order lookups and searches first resolve the first
 * runnable configuration and then its service adapter, and fall back to the application repository
 * if either is missing. Orders from the service are wrapped in OrderBOImpl objects whose members
 * are injected before they are returned. Order creation and all status queries go straight to the
 * application repository, which, like the configuration repository, is fetched from the current
 * application on first use and kept in a field.
 */
package com.cyrinor.adapter.orderhistory.order.internal;

import com.google.inject.Injector;
import com.cyrinor.adapter.orderhistory.service.capi.historyimport.OrderHistoryService;
import com.cyrinor.api.remote.resource.object.order.document.v1.OrderRO;
import com.cyrinor.api.remote.resource.object.order.history.summary.v1.OrderSummaryListRO;
import com.cyrinor.api.remote.resource.object.order.history.summary.v1.OrderSummaryRO;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.order.capi.CustomerBOOrderExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBOArrayList;
import com.cyrinor.component.order.capi.OrderBOCollection;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderSearchContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;
import com.cyrinor.component.service.capi.service.ConfigurationProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class CustomerBOOrderExtensionImpl
    extends AbstractBusinessObjectExtension<CustomerBO>
    implements CustomerBOOrderExtension
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;
    /**
     * Both repositories start null and are filled lazily by their getters, so always read them
     * through those getters.
     */
    private OrderBORepository delegateOrderBORepository;
    private ServiceConfigurationBORepository serviceConfigurationBORepository;

    @Inject
    private Injector injector;

    /**
     * Only stores the ID and customer; the injected fields are filled afterwards, as the factory
     * does, and every method other than this one needs them.
     */
    public CustomerBOOrderExtensionImpl(String extensionID, CustomerBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public OrderCreationResult createOrderBO(OrderCreationContext orderCreationContext)
    {
        // Creation never uses the order history service, even when one is configured.
        return getOrderBORepository().createOrderBO(orderCreationContext);
    }

    @Override
    public OrderBO getOrderBO(String orderID)
    {
        // A missing configuration and a configuration without an adapter both fall back to the
        // repository with the same order ID, which gives only this customer's order.
        ServiceConfigurationBO serviceConfigurationBO = getServiceConfigurationBO();
        if (serviceConfigurationBO == null)
        {
            Logger.debug(this,
                "No runnable '{}' configured, falling back to '{}' for order search.",
                OrderHistoryService.class,
                OrderBORepository.class);
            return getOwnOrderBO(orderID);
        }
        OrderHistoryService orderHistoryService = getOrderHistoryService(serviceConfigurationBO);
        if (orderHistoryService == null)
        {
            Logger.debug(this,
                "No runnable '{}' configured, falling back to '{}' for order search.",
                OrderHistoryService.class,
                OrderBORepository.class);
            return getOwnOrderBO(orderID);
        }

        // The DataAreaID key is read from the managed configuration that belongs to the same
        // service configuration the adapter came from.
        Configuration serviceConfiguration =
            getManagedServiceConfiguration(serviceConfigurationBO);

        String dataAreaID = serviceConfiguration.getString("OrderHistory.DataAreaID");

        // With data area ID "A1" and customer number "42", the URN ends in ":A1:42"; a missing
        // DataAreaID key yields whatever getString returns, concatenated as text.
        String customerURN = "urn:customer:MSDynamics365:" + dataAreaID + ":"
            + getExtendedObject().getCustomerNo();
        OrderRO orderRO  = orderHistoryService.getOrderDetails(customerURN, orderID);
        // An order the service does not know is reported as null, the same as an order missing
        // from the fallback repository.
        if (orderRO == null)
        {
            return null;
        }
        // The order is built from the full order document, with this extension as its repository.
        OrderBOImpl orderBOImpl = new OrderBOImpl(
                orderRO,
                getContext(),
                this);
        injector.injectMembers(orderBOImpl);

        return orderBOImpl;
    }

    /**
     * The repository serves every customer's orders, so an order of another customer is not found here.
     */
    private OrderBO getOwnOrderBO(String orderID)
    {
        OrderBO orderBO = getOrderBORepository().getOrderBO(orderID);
        // Null is returned both when the order does not exist and when it belongs to another
        // customer, so callers cannot tell these cases apart.
        return orderBO != null && getExtendedObject().equals(orderBO.getCustomerBO()) ? orderBO : null;
    }

    public OrderBO getOrderBOByDocumentNo(String documentNo)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public OrderBOCollection getOrderBOs(OrderSearchContext orderSearchContext)
    {
        // A null context fails at once with NullPointerException, before any customer check.
        Objects.requireNonNull(orderSearchContext);
        if (!orderSearchContext.getCustomerBO().isPresent())
        {
                // A context with no customer is narrowed to this customer, so the search below
                // never spans all customers.
                orderSearchContext.setCustomerBO(getExtendedObject());
        }
        else if (!getExtendedObject().getID().equals(orderSearchContext.getCustomerBO().get().getID()))
        {
            // The customer given in the context is compared by ID, so a different object for the
            // same customer passes.
            throw new IllegalArgumentException(
                    "Order repository belongs to customer with ID '"
                    + getExtendedObject().getID()
                    + "' and cannot access orders of customer with ID '"
                    + orderSearchContext.getCustomerBO().get().getID()
                    + "' for security reasons.");
        }
        // The user check runs even when the customer check passed, and compares the user's
        // customer with equals rather than by ID.
        if (orderSearchContext.getUserBO().isPresent())
        {
            UserBOCustomerExtension userBOCustomerExtension =
                orderSearchContext.getUserBO().get().getExtension(UserBOCustomerExtension.class);
            CustomerBO customerBO = userBOCustomerExtension.getCustomerBO();
            if (!getExtendedObject().equals(customerBO))
            {
                throw new IllegalArgumentException(
                        "Order repository belongs to customer with ID '"
                        + getExtendedObject().getID()
                        + "' and cannot access orders of user with ID '"
                        + orderSearchContext.getUserBO().get().getID()
                        + "' (customer ID '" + customerBO.getID() + "') for security reasons.");
            }
        }

        // Both the service search and the fallback receive the context after the customer has been
        // set on it.
        ServiceConfigurationBO serviceConfigurationBO = getServiceConfigurationBO();
        if (serviceConfigurationBO == null)
        {
            Logger.debug(this,
                "No runnable '{}' configured, falling back to '{}' for order search.",
                OrderHistoryService.class,
                OrderBORepository.class);
            return getOrderBORepository().getOrderBOs(orderSearchContext);
        }
        OrderHistoryService orderHistoryService = getOrderHistoryService(serviceConfigurationBO);
        if (orderHistoryService == null)
        {
            Logger.debug(this,
                "No runnable '{}' configured, falling back to '{}' for order search.",
                OrderHistoryService.class,
                OrderBORepository.class);
            return getOrderBORepository().getOrderBOs(orderSearchContext);
        }
        OrderSummaryListRO orderSummaryList = orderHistoryService.getOrderSummaries(orderSearchContext);
        // A missing total count from the service is passed on as null rather than as the size of
        // the returned page.
        OrderBOArrayList result = new OrderBOArrayList(orderSummaryList.getTotalCount().orElse(null));
        // Each summary becomes its own OrderBOImpl, built from summary data rather than a full
        // order document, with members injected before it is added.
        for (OrderSummaryRO orderSummaryRO : orderSummaryList.getOrderSummaries())
        {
            OrderBOImpl orderBOImpl = new OrderBOImpl(
                    orderSummaryRO,
                    getContext(),
                    this);
            injector.injectMembers(orderBOImpl);

            result.add(orderBOImpl);
        }
        return result;
    }

    /**
     * Status definitions always come from the application repository, whatever order source is
     * configured.
     */
    @Override
    public List<StateDefinition> getOrderStatuses()
    {
        return getOrderBORepository().getOrderStatuses();
    }

    @Override
    public List<StateDefinition> getPLIFulfillmentStatuses()
    {
        return getOrderBORepository().getPLIFulfillmentStatuses();
    }

    @Override
    public List<StateDefinition> getPaymentTransactionStatuses()
    {
        return getOrderBORepository().getPaymentTransactionStatuses();
    }

    @Override
    public boolean isOrderStatusAvailable(String orderStatus)
    {
        return getOrderBORepository().isOrderStatusAvailable(orderStatus);
    }

    @Override
    public boolean isPLIFulfillmentStatusAvailable(String pliFulfillmentStatus)
    {
        return getOrderBORepository().isPLIFulfillmentStatusAvailable(pliFulfillmentStatus);
    }

    @Override
    public boolean isPaymentTransactionStatusAvailable(String paymentStatus)
    {
        return getOrderBORepository().isPaymentTransactionStatusAvailable(paymentStatus);
    }

    /**
     * The repository ID is the customer's ID, so each customer's extension reports a distinct ID.
     */
    @Override
    public String getRepositoryID()
    {
        return getExtendedObject().getID();
    }

    /**
     * Looked up by the name "OrderBORepository" on first call; if the application returns null,
     * the field stays null and the lookup is repeated on the next call.
     */
    private OrderBORepository getOrderBORepository()
    {
        if (delegateOrderBORepository == null)
        {
            ApplicationBO applicationBO = applicationBOProvider.get();
            delegateOrderBORepository = applicationBO.getRepository("OrderBORepository");
        }
        return delegateOrderBORepository;
    }

    /**
     * Fetched once per extension by the name "ServiceConfigurationBORepository"; a null result
     * makes getServiceConfigurationBO return null and triggers the fallback.
     */
    private ServiceConfigurationBORepository getServiceConfigurationBORepository()
    {
        if (serviceConfigurationBORepository == null)
        {
            ApplicationBO applicationBO = applicationBOProvider.get();
            serviceConfigurationBORepository = applicationBO.getRepository("ServiceConfigurationBORepository");
        }
        return serviceConfigurationBORepository;
    }

    private OrderHistoryService getOrderHistoryService(ServiceConfigurationBO serviceConfigurationBO)
    {
        // The adapter is cast to OrderHistoryService; a null adapter passes the cast and tells the
        // callers to fall back.
        return (OrderHistoryService) serviceConfigurationBO.getServiceAdapter(OrderHistoryService.class);
    }

    /**
     * Returns null when there is no configuration repository or no runnable configuration of the
     * order history type, which the callers treat as "use the application repository".
     */
    private ServiceConfigurationBO getServiceConfigurationBO() {
        ServiceConfigurationBORepository serviceConfigurationBORepository =
            getServiceConfigurationBORepository();
        if (serviceConfigurationBORepository != null) {
            Collection<ServiceConfigurationBO> serviceConfigurationBOs =
                serviceConfigurationBORepository.getRunnableServiceConfigurationBOs(OrderHistoryService.class);
            if (serviceConfigurationBOs.isEmpty())
            {
                return null;
            }
            if (serviceConfigurationBOs.size() > 1)
            {
                Logger.warn(this,
                    "Multiple service configurations of type '{}' found, only the first one will be used.",
                    OrderHistoryService.class);
            }
            // With several runnable configurations, the one returned is whichever the collection's
            // iterator yields first.
            return serviceConfigurationBOs.iterator().next();
        } else {
            return null;
        }
    }

    /**
     * The configuration comes from the ConfigurationProvider extension of the service
     * configuration, so the DataAreaID value is specific to that service configuration.
     */
    private Configuration getManagedServiceConfiguration(ServiceConfigurationBO serviceConfigurationBO) {
        ConfigurationProvider configProviderExtension =
            serviceConfigurationBO
                .getExtension(ConfigurationProvider.class);
        return configProviderExtension.getConfiguration();
    }
}
