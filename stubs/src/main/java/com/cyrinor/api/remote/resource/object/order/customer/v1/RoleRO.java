// Stand-in for the host's remote order API role of a customer's user (e.g. the buyer); the JSON names the kind.
package com.cyrinor.api.remote.resource.object.order.customer.v1;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "role")
@JsonSubTypes({ @JsonSubTypes.Type(value = BuyerRO.class, name = "buyer") })
public abstract class RoleRO
{
}
