package com.cyrinor.adapter.search_solr.server;

import java.io.Serializable;

public interface ServerExceptionCause extends Serializable
{
    /**
     * returns an enum type which encode the reason of the ServerException.
     * 
     * @see Values
     * @param enumType
     * @return
     */
    <T extends Enum<T>> T value(Class<T> enumType);
    
    /**
     * ServerException's default cause looks up UNKNOWN by name in the requested enum type.
     */
    enum Values
    {
        UNKNOWN
    }
}
