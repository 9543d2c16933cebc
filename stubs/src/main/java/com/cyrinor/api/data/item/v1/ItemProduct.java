// Stand-in for the host API's product of a line item.
package com.cyrinor.api.data.item.v1;

public interface ItemProduct
{
    boolean isGiftCard();
}
