// Stand-in for the host's search custom value: a named value or list of values.
package com.cyrinor.component.search.capi;

import java.util.Iterator;

public interface CustomValue
{
    String getName();

    /** The single value, or an Iterator over the values of a multi-valued custom value. */
    Object getValue();

    Iterator createValuesIterator();
}
