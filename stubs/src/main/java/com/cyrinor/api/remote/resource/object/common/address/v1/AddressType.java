// Stand-in for the host's remote order API address type.
package com.cyrinor.api.remote.resource.object.common.address.v1;

public enum AddressType
{
    POSTAL, STORE, DIGITAL
}
