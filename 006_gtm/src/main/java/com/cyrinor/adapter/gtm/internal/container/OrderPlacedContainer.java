package com.cyrinor.adapter.gtm.internal.container;

/**
 * Container class for an order placed tracking event, has the same properties as a standard checkout. 
 *
 */
public class OrderPlacedContainer extends CheckOutContainer
{

}
