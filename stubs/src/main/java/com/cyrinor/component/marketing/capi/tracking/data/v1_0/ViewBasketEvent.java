// Stand-in for the host's tracking data: the view of the basket page.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class ViewBasketEvent extends ViewEvent
{
}
