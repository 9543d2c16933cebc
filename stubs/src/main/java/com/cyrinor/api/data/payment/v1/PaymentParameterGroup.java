// Stand-in for the host API's payment parameter group: the values of a @PropertyGroup interface (id = its name).
package com.cyrinor.api.data.payment.v1;

import com.cyrinor.api.data.common.v1.Attribute;
import java.util.Collection;

public interface PaymentParameterGroup
{
    String getId();

    Attribute<?> getParameter(String name);

    Collection<Attribute<?>> getParameters();
}
