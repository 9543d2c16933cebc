package com.cyrinor.adapter.orderexport.xml.builder.impl;

import com.cyrinor.beehive.core.capi.log.Logger;

/**
 * Checks of the values the builders write.
 */
public final class Assert
{
	private Assert()
	{
	}

	/**
	 * Returns the value of a required element.
	 *
	 * @throws IllegalArgumentException with the message when the value is null or empty
	 */
	public static String assertRequiredNotNullOrEmpty(String message, String value)
	{
		if(null == value || value.isEmpty())
		{
			throw new IllegalArgumentException(message);
		}
		return value;
	}

	/**
	 * Returns whether the value of an optional element is set; logs the message when it is not.
	 */
	public static boolean assertOptionalIsNotNull(String message, Object value)
	{
		if(null == value)
		{
			Logger.debug(Assert.class, message);
			return false;
		}
		return true;
	}
}
