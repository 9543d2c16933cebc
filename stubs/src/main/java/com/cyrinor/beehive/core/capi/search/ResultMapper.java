// Stand-in for the host's result mapper: maps a result element to another object.
package com.cyrinor.beehive.core.capi.search;

import java.util.NoSuchElementException;

public interface ResultMapper
{
    Object resolve(Object source) throws NoSuchElementException;
}
