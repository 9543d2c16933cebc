// Stand-in for the host's calculation result view of a basket or order.
package com.cyrinor.component.basket.capi;

public interface LineItemCtnrCalculationResultView
{
}
