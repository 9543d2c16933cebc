/*
 * Binds the GiftCardUtils interface to GiftCardUtilImpl, so injection points asking this naming
 * module for GiftCardUtils receive that implementation.
 */
package com.cyrinor.adapter.giftcard_std.internal;

import com.cyrinor.adapter.giftcard_std.GiftCardUtils;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;

/**
 * Naming Code
 * 
 * 
 */
public class AcGiftcardStdNamingModule extends AbstractNamingModule
{
	protected void configure()
    {
        bind(GiftCardUtils.class).to(GiftCardUtilImpl.class);
    }
}
