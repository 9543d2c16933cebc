// Stand-in for the host's payment instrument info business object.
package com.cyrinor.component.payment.capi;

public interface PaymentInstrumentInfoBO
{
}
