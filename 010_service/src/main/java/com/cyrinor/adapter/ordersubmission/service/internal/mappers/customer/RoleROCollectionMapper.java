/*
 * Wraps the user's buyer mapping in a new list, so every result holds exactly one entry: the
 * BuyerRO returned by the injected mapper.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.customer;

import com.cyrinor.api.remote.resource.object.order.customer.v1.BuyerRO;
import com.cyrinor.api.remote.resource.object.order.customer.v1.RoleRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Maps a {@link UserBO} to a collection of {@link RoleRO}.
 */
public class RoleROCollectionMapper implements ObjectMapper<UserBO, Collection<RoleRO>>
{

    @Inject
    private ObjectMapper<UserBO, BuyerRO> buyerROMapper;

    @Override
    public Collection<RoleRO> resolve(UserBO source)
    {
        // A null user is rejected here with a NullPointerException before the buyer mapper is
        // called.
        Objects.requireNonNull(source);

        Collection<RoleRO> roleROS = new ArrayList<>();

        roleROS.add(buyerROMapper.resolve(source));
        return roleROS;
    }

}
