// Stand-in for the host's payment instrument business object.
package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

public interface PaymentInstrumentBO extends BusinessObject
{
}
