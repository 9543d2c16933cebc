// Stand-in for the host's extension of an order giving its calculation result view.
package com.cyrinor.component.orderprocess.capi.order;

public interface OrderBOCalculationResultViewExtension
{
}
