// Stand-in for the host's address repository.
package com.cyrinor.component.address.capi;

public interface AddressBORepository
{
}
