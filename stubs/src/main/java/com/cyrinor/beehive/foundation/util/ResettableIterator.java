// Stand-in for the host's resettable iterator.
package com.cyrinor.beehive.foundation.util;

import java.util.Iterator;

public interface ResettableIterator<E> extends Iterator<E>
{
    void reset();

    ResettableIterator<E> cloneIterator();
}
