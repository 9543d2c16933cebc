// Stand-in for the host's product taxation service.
package com.cyrinor.component.taxation.capi.product;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.taxation.capi.SingleItemTaxRecord;
import com.cyrinor.component.taxation.capi.TaxationContext;
import com.cyrinor.component.taxation.capi.TaxationService;

public interface ProductTaxationService extends TaxationService
{
    SingleItemTaxRecord getTaxRecord(ProductTaxationSubject subject, Money price, TaxationContext context);
}
