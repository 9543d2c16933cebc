package com.cyrinor.adapter.payment_demo.internal.creditcard;

import com.cyrinor.platform.property.capi.annotation.PropertyGroup;
import com.cyrinor.platform.property.capi.annotation.Secret;

import javax.validation.constraints.NotNull;

/**
 * Member definition including PII for cards that are verified against
 * 3D Secure.
 * 
 */
@Deprecated
@PropertyGroup
public interface CreditCard3DSResult
{
	/**
	 * E-Commerce Indicator
	 */
	@NotNull(message = "{shopping_cart.payment.ECI.missing.error}")
	String getECI();
	
	/**
	 * Cardholder's Authentication Verification Value
	 */
	@Secret
	@NotNull(message = "{shopping_cart.payment.CAVV.missing.error}")
	String getCAVV();	
	
	/**
	 * Unique Transaction Identifier
	 */
	@Secret
	@NotNull(message = "{shopping_cart.payment.XID.missing.error}")
	String getXID();	
}
