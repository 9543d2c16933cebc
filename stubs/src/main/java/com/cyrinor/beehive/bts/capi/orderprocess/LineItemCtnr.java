// Stand-in for the host's line item container (basket or order), implemented by the stand-in's LineItemCtnrPO.
package com.cyrinor.beehive.bts.capi.orderprocess;

public interface LineItemCtnr
{
    String getUUID();

    String getDocumentNo();
}
