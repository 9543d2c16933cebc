/*
 * Unchecked exception for the Solr adapter that also carries a ServerExceptionCause; every
 * constructor except the one taking a cause object leaves the default cause, which reports
 * UNKNOWN.
 */
package com.cyrinor.adapter.search_solr.server;

public class ServerException extends RuntimeException
{
    
    private static final long serialVersionUID = -7689001758850925054L;
    
    /**
     * Default cause: it looks up the constant named UNKNOWN in whatever enum type the caller
     * passes, so Enum.valueOf throws IllegalArgumentException for an enum that has no such
     * constant.
     */
    private ServerExceptionCause sec = new ServerExceptionCause()
    {
        private static final long serialVersionUID = 1L;
        
        public <T extends Enum<T>> T value(Class<T> enumType)
        {
            return Enum.valueOf(enumType, Values.UNKNOWN.name());
        }
    };
    
    public ServerException()
    {
        super();
    }
    
    public ServerException(String msg, Throwable t)
    {
        super(msg, t);
    }
    
    public ServerException(String msg)
    {
        super(msg);
    }
    
    public ServerException(String msg, ServerExceptionCause ec)
    {
        super(msg);
        // Replaces the default cause, so a null argument makes getServerExceptionCause return
        // null.
        sec = ec;
    }
    
    public ServerException(Throwable cause)
    {
        super(cause);
    }
    
    public ServerExceptionCause getServerExceptionCause()
    {
        return sec;
    }
    
}
