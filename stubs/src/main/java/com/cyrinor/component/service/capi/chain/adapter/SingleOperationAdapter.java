// Stand-in for the host's adapter base with one operation: a call runs the configured chain elements'
// onRequest, then the executor, then onResponse or onError of the elements that added themselves as handlers.
package com.cyrinor.component.service.capi.chain.adapter;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.ServiceChainMgr;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.chain.handler.ServiceChainElement;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.service.ExecutorService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SingleOperationAdapter<Q, A>
{
    private final ServiceConfigurationBO serviceConfiguration;
    private final List<ServiceChainElement> chain = new ArrayList<>();
    private ExecutorService<Q, A> executor;

    /** Builds the configuration's chain elements with their (Configuration) constructor from their parameters. */
    protected SingleOperationAdapter(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface, String operation)
    {
        this.serviceConfiguration = serviceConfiguration;
        ServiceChainMgr chainMgr = NamingMgr.getManager(ServiceChainMgr.class);
        for (Map.Entry<String, Configuration> element : serviceConfiguration.getChainElements())
        {
            Class<? extends ServiceChainElement> type = chainMgr.getChainElement(element.getKey());
            if (type == null)
            {
                throw new ConfigurationException("No chain element " + element.getKey());
            }
            try
            {
                chain.add(type.getConstructor(Configuration.class).newInstance(element.getValue()));
            }
            catch(InvocationTargetException e)
            {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException)e.getCause()
                                : new IllegalStateException(e.getCause());
            }
            catch(ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    public abstract String getServiceID();

    public ServiceConfigurationBO getServiceConfiguration()
    {
        return serviceConfiguration;
    }

    public ExecutorService<Q, A> getExecutor()
    {
        return executor;
    }

    public void setExecutor(ExecutorService<Q, A> executor)
    {
        this.executor = executor;
    }

    /** One call for the configuration's domain; the envelope holds the answer or the error. */
    protected Envelope<Q, A> invoke(Q question)
    {
        Envelope<Q, A> envelope = new Envelope<>(question);
        envelope.setDomain(serviceConfiguration.getDomain());
        try
        {
            for (ServiceChainElement element : chain)
            {
                element.onRequest(envelope);
            }
            executor.invoke(envelope);
        }
        catch(ServiceException e)
        {
            envelope.receiveError(e);
        }
        for (ServiceChainElement handler : new ArrayList<>(envelope.getHandlers()))
        {
            try
            {
                if (envelope.getServiceException() != null)
                {
                    handler.onError(envelope);
                }
                else
                {
                    handler.onResponse(envelope);
                }
            }
            catch(ServiceException e)
            {
                envelope.receiveError(e);
            }
        }
        return envelope;
    }
}
