// Stand-in for the host's service chain element: sees a service call's envelope before the executor runs;
// an element that added itself to the envelope (Envelope.addHandler) sees the answer or the error after it.
package com.cyrinor.component.service.capi.chain.handler;

import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;

public interface ServiceChainElement
{
    void onRequest(@SuppressWarnings("rawtypes") Envelope envelope) throws ServiceException;

    void onResponse(@SuppressWarnings("rawtypes") Envelope envelope) throws ServiceException;

    void onError(@SuppressWarnings("rawtypes") Envelope envelope) throws ServiceException;
}
