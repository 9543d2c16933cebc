// Stand-in for the host API's line item.
package com.cyrinor.api.data.item.v1;

public interface Item
{
    ItemProduct getItemProduct();
}
