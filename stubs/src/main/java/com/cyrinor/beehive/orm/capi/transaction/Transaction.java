// Stand-in for the host ORM's transaction: this thread's database transaction of a TransactionManager.
package com.cyrinor.beehive.orm.capi.transaction;

public class Transaction
{
    private final TransactionManager manager;

    Transaction(TransactionManager manager)
    {
        this.manager = manager;
    }

    public boolean isActive()
    {
        return manager.isActive();
    }

    public void begin()
    {
        manager.begin();
    }

    public void commit()
    {
        manager.commit();
    }

    public void rollback()
    {
        manager.rollback();
    }
}
