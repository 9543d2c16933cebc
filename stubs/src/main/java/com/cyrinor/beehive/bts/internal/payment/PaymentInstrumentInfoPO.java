// Stand-in for the host's persistent payment instrument info (table PAYMENTINSTRUMENTINFO of the host schema):
// its payment service id and named values (table PAYMENTINSTRUMENTINFO_AV), where the property engine keeps the
// instrument's payment parameters.
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

public class PaymentInstrumentInfoPO extends ExtensibleObjectPO implements PaymentInstrumentInfo
{
    public static final AttributeDescription paymentServiceIDAttribute = new AttributeDescription("paymentServiceID");

    public PaymentInstrumentInfoPO(ORMObjectFactory factory, PaymentInstrumentInfoPOKey key)
    {
        super(factory, key);
    }

    @Override
    public PaymentService getPaymentService()
    {
        return NamingMgr.getManager(PaymentServiceMgr.class).getPaymentService((String)getAttributeValue(paymentServiceIDAttribute));
    }
}
