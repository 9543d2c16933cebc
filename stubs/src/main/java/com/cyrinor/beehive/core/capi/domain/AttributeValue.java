// Stand-in for the host's named attribute value.
package com.cyrinor.beehive.core.capi.domain;

public interface AttributeValue
{
}
