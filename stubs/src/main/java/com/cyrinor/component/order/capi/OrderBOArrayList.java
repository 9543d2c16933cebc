// Stand-in for the host's list-backed order search result with the total count of the search.
package com.cyrinor.component.order.capi;

import java.util.ArrayList;

public class OrderBOArrayList extends ArrayList<OrderBO> implements OrderBOCollection
{
    private static final long serialVersionUID = 1L;

    private final Integer totalCount;

    public OrderBOArrayList(Integer totalCount)
    {
        this.totalCount = totalCount;
    }

    @Override
    public Integer getTotalCount()
    {
        return totalCount;
    }
}
