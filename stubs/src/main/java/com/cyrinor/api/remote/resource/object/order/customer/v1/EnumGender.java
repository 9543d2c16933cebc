// Stand-in for the host's remote order API gender of a buyer.
package com.cyrinor.api.remote.resource.object.order.customer.v1;

public enum EnumGender
{
    MALE, FEMALE
}
