// Stand-in for the host's service envelope: question, answer and error of one invocation.
package com.cyrinor.component.service.capi.chain.envelope;

import com.cyrinor.component.service.capi.ServiceException;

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
}
