// Stand-in for the host API's shipping bucket: its items.
package com.cyrinor.api.data.shipping.v1;

import com.cyrinor.api.data.address.v1.Address;
import com.cyrinor.api.data.item.v1.Item;
import java.util.Collection;

public interface Bucket
{
    Collection<Item> getItems();

    default Address getShipToAddress()
    {
        return null;
    }
}
