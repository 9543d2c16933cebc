// Stand-in for the host API's named value.
package com.cyrinor.api.data.common.v1;

public interface Attribute<T>
{
    String getName();

    T getValue();
}
