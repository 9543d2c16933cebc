/*
 * Creates semantic-ID extensions for payment transactions of type PaymentTransactionBOImpl, under
 * the shared extension ID. Once this factory is registered, BOIDHelper returns a transaction's ID
 * built from its payment service and UUID.
 */
package com.cyrinor.adapter.orderstatusimport.xml.internal.boid;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.orderprocess.internal.payment.PaymentTransactionBOImpl;

public class PaymentTransactionBOSemanticIDExtensionFactory
    extends AbstractBusinessObjectExtensionFactory<PaymentTransactionBOImpl> 
{
    private static final Class<?> EXTENSION_CLASS = PaymentTransactionBOSemanticIDExtensionImpl.class;
    /**
     * The same shared ID is used by every factory in this package.
     */
    private static final String EXTENSION_ID = BOSemanticIDExtension.EXTENSION_ID;
    
    @Override
    public BusinessObjectExtension<PaymentTransactionBOImpl> createExtension(PaymentTransactionBOImpl object) 
    {
        // Each call wraps the given transaction in a new extension instance.
        return new PaymentTransactionBOSemanticIDExtensionImpl(EXTENSION_ID, object);
    }

    /**
     * Declares PaymentTransactionBOImpl as the type this factory extends.
     */
    public Class<PaymentTransactionBOImpl> getExtendedType() 
    {
        return PaymentTransactionBOImpl.class;
    }
}
