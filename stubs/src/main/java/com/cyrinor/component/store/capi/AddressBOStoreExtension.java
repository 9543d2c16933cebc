// Stand-in for the host's extension marking an address as a store's address.
package com.cyrinor.component.store.capi;

public interface AddressBOStoreExtension
{
}
