// Stand-in for the host's base of services that push business objects to a remote system; the host's
// export job hands each object to pushObject.
package com.cyrinor.component.service.capi.push;

public abstract class AbstractDataPushService<T>
{
    /** @deprecated replaced by {@link #exportObject(Object)} */
    @Deprecated
    protected abstract void export(T object);

    /** Pushes one object; true when the remote system took it. */
    protected abstract boolean exportObject(T object);

    /** The host's export job: pushes one object and tells whether it was taken. */
    public boolean pushObject(T object)
    {
        return exportObject(object);
    }
}
