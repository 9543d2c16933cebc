// Stand-in for the host ORM's transaction manager: one database transaction per thread, nested contexts join it.
package com.cyrinor.beehive.orm.capi.transaction;

import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import java.sql.SQLException;

public class TransactionManager
{
    private final ORMEngine engine;
    private final ThreadLocal<int[]> depth = ThreadLocal.withInitial(() -> new int[1]);

    public TransactionManager(ORMEngine engine)
    {
        this.engine = engine;
    }

    /** Begins (or joins) this thread's transaction; closing the context commits it. */
    public TransactionContext getTransactionContext()
    {
        begin();
        return new TransactionContext(this);
    }

    /** This thread's transaction (active while begun and not yet committed or rolled back). */
    public Transaction getCurrentTransaction()
    {
        return new Transaction(this);
    }

    public void begin()
    {
        if (depth.get()[0]++ == 0) setAutoCommit(false);
    }

    /** Commits when the outermost transaction ends. */
    public void commit()
    {
        if (--depth.get()[0] == 0)
        {
            try
            {
                engine.getConnection().commit();
            }
            catch(SQLException e)
            {
                throw new IllegalStateException(e);
            }
            finally
            {
                setAutoCommit(true);
            }
        }
    }

    /** Rolls the whole transaction back. */
    public void rollback()
    {
        depth.get()[0] = 0;
        try
        {
            engine.getConnection().rollback();
        }
        catch(SQLException e)
        {
            throw new IllegalStateException(e);
        }
        finally
        {
            setAutoCommit(true);
        }
    }

    public boolean isActive()
    {
        return depth.get()[0] > 0;
    }

    private void setAutoCommit(boolean autoCommit)
    {
        try
        {
            engine.getConnection().setAutoCommit(autoCommit);
        }
        catch(SQLException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
