/*
 * Invocation handler behind the repository proxy. It answers the external-ID lookup itself and
 * forwards every other call to the wrapped extension. The lookup splits the ID into document
 * number and domain, resolves the domain and the order through managers from NamingMgr, and maps
 * the order to its business object with the delegate, which must also be an ObjectMapper.
 */
package com.cyrinor.adapter.orderstatusimport.xml.internal.boid;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invocation handler that delegates all calls to the wrapped
 * repository extension, but adds the method <tt>getStatusImportOrderBO</tt>.
 */
public class ExtendedOrderBORepositoryImpl implements InvocationHandler 
{
    /**
     * Receives every call that is not the external-ID lookup.
     */
    private BusinessObjectExtension<RepositoryBO> delegate;
    
    private ObjectMapper<Order,OrderBO> po2BOMapper;

    public ExtendedOrderBORepositoryImpl(BusinessObjectExtension<RepositoryBO> delegate)
    {
        this.delegate = delegate;
        // The same delegate acts as the order-to-BO mapper; a delegate that is not an ObjectMapper
        // fails here, when the handler is constructed.
        this.po2BOMapper = (ObjectMapper) delegate;
    }

    public OrderBO getStatusImportOrderBO(String externalID)
    {
        // the external ID has the form documentNo@domainName
        if (externalID == null) 
        {
            // abort
            //
            return null;
        }
        // The split is at the first '@', so "4711@Shop" gives document "4711" and domain "Shop",
        // while "a@b@c" gives document "a" and domain "b@c".
        int separatorIndex = externalID.indexOf('@');
        if (separatorIndex < 0) 
        {
            // abort
            //
            return null;
        }
        String documentNo = externalID.substring(0, separatorIndex);
        String domainName = externalID.substring(separatorIndex+1);
        
        DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class); 
        Domain domain = domainMgr.getDomainByName(domainName);
        if (domain == null) 
        {
            // abort
            //
            return null;
        }
        FulfillmentMgr fulfillmentMgr = NamingMgr.getManager(FulfillmentMgr.class);
        // Looks up the order by document number within the resolved domain.
        Order order = (Order) fulfillmentMgr.getOrder(documentNo, 0, domain);
        // Maps the persistent order to its business object through the delegate.
        return po2BOMapper.resolve(order);
    }
    
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable 
    {
        String methodName = method.getName();
        
        // Both method names are routed here, but only when there is exactly one argument and it is
        // a String; a null argument fails the instanceof test and is forwarded to the delegate.
        if ((methodName.equals("getStatusImportOrderBO") || methodName.equals("getStatusImportOrder"))
             && (args != null && args.length == 1 && args[0] instanceof String)) 
        {
            return getStatusImportOrderBO((String)args[0]);
        } 
        else 
        {
            // args is null for no-argument methods, which Method.invoke accepts. Exceptions from
            // the delegate come back wrapped in InvocationTargetException and are rethrown unwrapped.
            try
            {
                return method.invoke(delegate, args);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
        }
    }
}
