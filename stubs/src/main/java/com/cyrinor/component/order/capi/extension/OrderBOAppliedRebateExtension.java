// Stand-in for the host's order extension with the rebates applied to the order (members only consumers
// call are default methods).
package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;
import java.util.Collection;
import java.util.Collections;

public interface OrderBOAppliedRebateExtension<T extends OrderBO> extends BusinessObjectExtension<T>
{
    /** The promotion codes the customer entered and the order applied. */
    default Collection<String> getAssignedPromoCodes()
    {
        return Collections.emptyList();
    }
}
