// Stand-in for the host's service envelope: question, answer and error of one invocation, its
// domain, options and the chain elements that handle its outcome.
package com.cyrinor.component.service.capi.chain.envelope;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.handler.ServiceChainElement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Envelope<Q, A>
{
    private final Q question;
    private A answer;
    private ServiceException serviceException;

    public Envelope(Q question)
    {
        this.question = question;
    }

    public Q getQuestion()
    {
        return question;
    }

    public A getAnswer()
    {
        return answer;
    }

    public ServiceException getServiceException()
    {
        return serviceException;
    }

    /** The answer; an error received before stays. */
    public void receive(A answer)
    {
        this.answer = answer;
    }

    public void receiveError(ServiceException exception)
    {
        this.serviceException = exception;
    }

    private Domain domain;
    private final Map<String, Object> options = new HashMap<>();
    private final List<ServiceChainElement> handlers = new ArrayList<>();

    /** The domain the call is made for (the service configuration's). */
    public Domain getDomain()
    {
        return domain;
    }

    public void setDomain(Domain domain)
    {
        this.domain = domain;
    }

    /** A value chain elements and the executor hand on to each other. */
    public Object getOption(String name)
    {
        return options.get(name);
    }

    public void setOption(String name, Object value)
    {
        options.put(name, value);
    }

    /** A chain element that wants to see the answer or the error (onResponse / onError) after the executor. */
    public void addHandler(ServiceChainElement handler)
    {
        handlers.add(handler);
    }

    public List<ServiceChainElement> getHandlers()
    {
        return handlers;
    }
}
