/*
 * Gives a payment transaction a semantic ID built from its persistent object: the payment service
 * ID and the transaction UUID joined by '-'.
 */
package com.cyrinor.adapter.orderstatusimport.xml.internal.boid;

import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.orderprocess.internal.payment.PaymentTransactionBOImpl;

public class PaymentTransactionBOSemanticIDExtensionImpl 
    extends AbstractBusinessObjectExtension<PaymentTransactionBOImpl> 
    implements BOSemanticIDExtension<PaymentTransactionBOImpl> 
{
    public PaymentTransactionBOSemanticIDExtensionImpl(String extensionID, PaymentTransactionBOImpl extendedObject) 
    {
        super(extensionID, extendedObject);
    }

    @Override
    public String getSemanticID() 
    {
        PaymentTransaction pt = getExtendedObject().getPersistentObject();
        // A service ID "CC" with UUID "u1" gives "CC-u1".
        return pt.getPaymentService().getID() + "-" + pt.getUUID();
    }
}
