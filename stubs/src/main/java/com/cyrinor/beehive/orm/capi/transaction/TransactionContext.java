// Stand-in for the host ORM's transaction context: closing it commits, unless it was rolled back.
package com.cyrinor.beehive.orm.capi.transaction;

public class TransactionContext implements AutoCloseable
{
    private final TransactionManager manager;
    private boolean done;

    TransactionContext(TransactionManager manager)
    {
        this.manager = manager;
    }

    public void rollback()
    {
        if (!done)
        {
            done = true;
            manager.rollback();
        }
    }

    @Override
    public void close()
    {
        if (!done)
        {
            done = true;
            manager.commit();
        }
    }
}
