// Stand-in for the host's remote order API attribute value types.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

public enum EnumAttributeTypes
{
    INTEGER, DOUBLE, STRING, LONG, BOOLEAN, DATE, DECIMAL, MONEY, QUANTITY, TEXT
}
