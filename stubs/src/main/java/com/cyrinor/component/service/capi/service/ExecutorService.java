// Stand-in for the host's executor of one service operation.
package com.cyrinor.component.service.capi.service;

import com.cyrinor.component.service.capi.chain.envelope.Envelope;

public interface ExecutorService<Q, A>
{
    void invoke(Envelope<Q, A> envelope);
}
