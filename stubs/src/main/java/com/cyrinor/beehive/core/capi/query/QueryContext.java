// Stand-in for the host's query execution context (nothing to hold here).
package com.cyrinor.beehive.core.capi.query;

public class QueryContext
{
}
