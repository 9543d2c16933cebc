// Stand-in for the host API's payable (basket or order) as payment services see it.
package com.cyrinor.api.service.payment.v1;

import com.cyrinor.api.data.address.v1.Address;
import com.cyrinor.api.data.document.v1.Header;
import com.cyrinor.api.data.document.v1.Totals;
import com.cyrinor.api.data.shipping.v1.Bucket;
import java.util.Collection;

public interface Payable
{
    Header getHeader();

    Totals getTotals();

    Collection<Bucket> getBuckets();

    default Address getInvoiceToAddress()
    {
        return null;
    }
}
